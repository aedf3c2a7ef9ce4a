/*
 * Records a manual check-out on this screen. A Play services client streams fused GPS fixes into
 * mCurrentLocation, and each fix is reverse-geocoded to fill the address, date and time fields.
 * The screen also shows the user's last stored check-in for reference. The client is built in
 * onCreate, connected in onStart and disconnected in onStop; updates start on connect or resume
 * and stop on pause. Pressing check-out either shows the progress dialog while the fields are
 * still empty or runs a background task that builds a one-element JSON payload (time, coordinates,
 * address, site match, overtime flag) and posts it. On success the payload is stored locally, the
 * check-in/out preference flags are reset and the home screen opens as a fresh task.
 */
package com.dratevan.lodha.ManualCheckInCheckOut;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.common.view.Md_CustomProgressDialog;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.home.model.LatLongModel;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.notification.view.NotificationActivity;
import com.dratevan.network.communication.Response;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualCheckOutActivity extends BaseActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "LocationActivity";
	/**
	 * 1000 * 10 = 10 000 ms, so a fix is requested about every 10 seconds; FASTEST_INTERVAL lets
	 * fixes arrive as often as every 5 000 ms.
	 */
	private static final long INTERVAL = 1000 * 10;
	private static final long FASTEST_INTERVAL = 1000 * 5;
	GoogleApiClient mGoogleApiClient;
	/**
	 * Latest fused fix, null until onLocationChanged first runs; updateUI, getDataArray and both
	 * radius checks read it.
	 */
	Location mCurrentLocation;
	LocationRequest mLocationRequest;
	/**
	 * Built in the background task and read again in onPostExecute, so the locally stored record
	 * matches what was sent.
	 */
	JSONArray dataArray = null;
	TextView Textview_location, textview_time, textview_date_from, textview_date_to,check_in_data_date_and_time_textView2,check_in_data_remark_textView2;
	ImageView backImage;
	EditText remark_editText;
	JSONObject userjson;
	private IFeedbackFacade feedbackFacade;
	DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
	/**
	 * lat and lng hold the string form of the latest fix's coordinates and stay empty until the
	 * first fix; userTableId and employeeCode are filled in initialization.
	 */
	String userTableId = "", lat = "", lng = "",employeeCode="";
	private ILoginFacade loginFacade;
	private Md_CustomProgressDialog progressDialog;
	Context context;
		/**
		 * Reused for every site in the radius checks; only its latitude and longitude are
		 * overwritten on each pass.
		 */
		Location dest_location = new Location("");

		ArrayList<LatLongModel> destinationCoodinatesList;
		/**
		 * Site name written by isNonLodhaLocationCheckOutWorkAround; after an "inside" result it
		 * names the site that contains the fix.
		 */
		String addrWorkAround = "";
		TextView check_in_data_location_textView2;
		/**
		 * distance and radius are overwritten on every loop pass of both radius checks, so they
		 * only hold the values of the last site examined.
		 */
		float distance;
		private String nonLodhaLocation = "N";
		private int radius = 0;
		private boolean isGPSEnabled = false;
		/**
		 * Sub-locality of the latest geocoded fix; it is sent as shortAddress when no site matches
		 * and saved under location_flag after a successful check-out.
		 */
		private String shortAddress = "";
		LocationManager locationManager;
		private DratevanSecurePreferences securePreferences;



	/**
	 * Builds the high-accuracy request that startLocationUpdates passes to the fused provider; it
	 * must exist before the client connects, because onConnected uses it.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DratevanLogger.info(TAG, "onCreate ...............................");
		context = this;
		// Encrypted preference store where the check-in/out flags are written after a successful
		// submit.
		securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "<SECURE_PREFERENCES_KEY>", true);
		// When Play services is missing, isGooglePlayServicesAvailable has already shown the error
		// dialog and the screen is closed.
		if (isGooglePlayServicesAvailable()) {
		} else {
			finish();
		}
		createLocationRequest();
		// The client is only built here; onStart connects it, and onConnected then starts the
		// updates.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
		setContentView(R.layout.activity_manual_checkout);
		// initialization must run before populateCheckInData, because it creates
		// defaultFeedbackPersistenceService, reads userTableId and binds the text views that
		// method fills.
		initialization();
		clickEvent();

		populateCheckInData();

	}

	/**
	 * Shows the last stored check-in for userTableId: address, remarks and time from the first
	 * element of a JSON array string. A missing key still sets its view, to an empty string.
	 */
	private void populateCheckInData() {
		JSONArray dataArray = null;
		JSONObject dataObject = null;
		String checkInData = ""; // stores last inserted checkin data
		checkInData = defaultFeedbackPersistenceService.getLastCheckInData(userTableId);
		try
		{ // initializing the json array
			// A string that is not valid JSON leaves dataArray null, and the next check returns
			// without touching the views.
			dataArray = new JSONArray(checkInData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// No check-in stored yet: nothing to show.
		if (dataArray == null || dataArray.length() == 0) {
			return;
		}
		try
		{
			dataObject = dataArray.getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String address = "", remark = "", formatedDate = "";
		Long milliSeconds = 0L;
		if (dataObject.has("address")) {
			try {
				address = dataObject.getString("address");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			check_in_data_location_textView2.setText(address);
		} else {
			check_in_data_location_textView2.setText(address);
		}
		if (dataObject.has("remarks")) {
			try {
				remark = dataObject.getString("remarks");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			check_in_data_remark_textView2.setText(remark);
		} else {
			check_in_data_remark_textView2.setText(remark);
		}
		if (dataObject.has("actualDateTime")) {
			try {
				milliSeconds = dataObject.getLong("actualDateTime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// changed the long date value to string to display on screen
			Date itemDate = new Date(milliSeconds);
			// Uses dashes and day-month-year with a 24-hour clock, unlike the dotted "dd.MM.yyyy"
			// form used for the current-fix fields.
			formatedDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(itemDate);
			check_in_data_date_and_time_textView2.setText(formatedDate);
		} else {
			check_in_data_date_and_time_textView2.setText(formatedDate);
		}
	}

	/**
	 * Resolves both facades from IOCContainer, reads employeeCode from the stored user data and
	 * binds the views. The four current-fix fields are disabled so the user cannot type into them
	 * and only updateUI fills them.
	 */
	private void initialization() {
		setToolBar();
		setTitle("Manual Check In/Out");
		feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", this);
		loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(this);
		userTableId = defaultFeedbackPersistenceService.getUserTableId();
		progressDialog = new Md_CustomProgressDialog(this);
		JSONObject userdata = new JSONObject();
		try {
			userdata = loginFacade.getUserData();
			if (userdata != null) {
				if (userdata.has("employeeCode")) {
					employeeCode = userdata.getString("employeeCode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// EditText and TextView objects
		Textview_location = (TextView) findViewById(R.id.Textview_location);

		remark_editText = (EditText) findViewById(R.id.remark_editText);

		// textView objects
		textview_date_from = (TextView) findViewById(R.id.textview_date_from);
		textview_date_to = (TextView) findViewById(R.id.textview_date_to);
		textview_time = (TextView) findViewById(R.id.textview_time);
		backImage = (ImageView) findViewById(R.id.ivMenu);
		check_in_data_location_textView2 = (TextView)findViewById(R.id.check_in_data_location_textView2);
		check_in_data_date_and_time_textView2 = (TextView)findViewById(R.id.check_in_data_date_and_time_textView2);
		check_in_data_remark_textView2 = (TextView)findViewById(R.id.check_in_data_remark_textView2);
		Textview_location.setEnabled(false);
		textview_date_from.setEnabled(false);
		textview_date_to.setEnabled(false);
		textview_time.setEnabled(false);
		findViewById(R.id.ivNotofication).setVisibility(View.GONE);
		backImage.setImageResource(R.drawable.back);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManualCheckOutActivity.this, MainHomeScreenActivity.class);

				// CLEAR_TOP reuses an existing home screen by removing the activities above it,
				// and finish then closes this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

	}

	private void clickEvent() {
		findViewById(R.id.ivNotofication).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
			}
		});
		// on click of check out button do validation
		findViewById(R.id.button_check_out).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// updateUI fills all four fields together, so any empty field means no fix has
				// been handled yet. The dialog stays up until updateUI dismisses it on the next
				// fix.
				if (Textview_location.getText().toString().equals("") || textview_date_from.getText().toString().equals("") || textview_date_to.getText().toString().equals("") || textview_time.getText().toString().equals("")) {

					// location details are not available yet, keep the progress dialog showing
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}


				} else {
					submitCheckInDetails();
				}
			}
		});

	}

	// Sends the check out request to the server on a background thread.
	// BaseTask is a custom AsyncTask implementation that has additional benefits we
	// have created for our apps
	private void submitCheckInDetails() {
		new BaseTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {

			// this is what is displayed on screen to the user when we call the BaseTask
			// execute method.
			@Override
			public void setProcessingMessage(String message) {
				super.setProcessingMessage(message);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Response doInBackground(Void... params) {
				// The header, the site flag and the payload are all built off the main thread.
				// nonLodhaLocation must be assigned before getDataArray, because getDataArray
				// copies that field into the payload.
				userjson = createUserJSON();
				nonLodhaLocation = isNonLodhaLocation();
				dataArray = getDataArray();
				// The request type string is "checkin"; the out direction is carried inside the
				// payload as checkinType.
				return feedbackFacade.checkInOutRequest("checkin", userjson, dataArray);
			}

			@Override
			protected void onPostExecute(com.dratevan.network.communication.Response response) {
				// A null response gets only the base handling: no local save, no flags and no
				// toast.
				if (response == null) {
					super.onPostExecute(response);
				} else {
					if (response.isSuccess()) {

						// on success stores the data locally and returns to the home screen
						defaultFeedbackPersistenceService.addManualCheckInOutDetails(dataArray.toString(), userTableId, "out", textview_date_from.getText().toString() + " " + textview_time.getText().toString());
						// Marks check-out as the current state and clears the check-in flag and
						// both cancel flags.
						securePreferences.put("CheckOut","true");
						securePreferences.put("CheckIn","");
						securePreferences.put("CheckInCancel","");
						securePreferences.put("CheckOutCancel","");
						securePreferences.put("location_flag",shortAddress);

		                Toast.makeText(ManualCheckOutActivity.this,"Checked out successfully." , Toast.LENGTH_SHORT).show();
		                Intent intent = new Intent(ManualCheckOutActivity.this,MainHomeScreenActivity.class);
		                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the
		                // home screen cannot return here.
		                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);
		                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

					} else {
						// On a server-side failure the server's message is shown and the user
						// stays on this screen; + "" turns a null message into the text "null".
						Toast.makeText(ManualCheckOutActivity.this, response.getMessage() + "", Toast.LENGTH_SHORT).show();
					}
					super.onPostExecute(response);
				}
			}
		}.execute();
	}

	/**
	 * Builds a one-element array describing this check-out. An exception stops the filling, and
	 * every key after the failing step is missing, but the partly filled object is still added and
	 * returned.
	 */
	private JSONArray getDataArray() {
		JSONArray dataArray = new JSONArray();
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("userTableId", userTableId);
			dataObject.put("employeeCode", employeeCode);
			dataObject.put("checkinType", "out");
			dataObject.put("date",textview_date_from.getText().toString());

			// Date Format
			String lstDate  = "00:00:00", morningDate = "07:00:00";
			final  SimpleDateFormat sr = new SimpleDateFormat("HH:mm:ss");
			Date lstDate1 = sr.parse(lstDate);
			Date morningDate1 = sr.parse(morningDate);
			Time sqlTime3 = new Time(lstDate1.getTime());
			Time sqlTime4 = new Time(morningDate1.getTime());

			// Formatting to "HH:mm:ss" and parsing back drops the date part, so currTime and both
			// bounds share one base day and compare by time of day only.
			Time currTime  = new Time(sr.parse(sr.format(new Date(mCurrentLocation.getTime()))).getTime());
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(mCurrentLocation.getTime());
			cal.add(Calendar.DATE, -1);
			DratevanLogger.info("ManualCheckOutActivity inside if1"+new SimpleDateFormat("dd:MM:yyyy").format(cal.getTime()));
			DratevanLogger.info("ManualCheckOutActivity currnt checkout time"+currTime);

			if(currTime.after(sqlTime3) && currTime.before(sqlTime4)){

				// Only the day moves back; the clock time is kept. A 02:15 fix is reported as
				// 02:15 on the previous day.
				dataObject.put("actualDateTime", cal.getTimeInMillis());
				DratevanLogger.info("ManualCheckOutActivity inside if"+cal.getTime());
			}else {
				dataObject.put("actualDateTime", mCurrentLocation.getTime());
				DratevanLogger.info("ManualCheckOutActivity inside else" + mCurrentLocation.getTime());
				DratevanLogger.info("ManualCheckOutActivity inside else" + new SimpleDateFormat("dd:MM:yyyy").format(mCurrentLocation.getTime()));
			}



			dataObject.put("checkinMode", "manual");
			dataObject.put("latitude", lat);
			dataObject.put("longitude", lng);
			dataObject.put("address", Textview_location.getText().toString());
			dataObject.put("remarks", remark_editText.getText().toString());
			dataObject.put("nonLodhaLocation", nonLodhaLocation);


			// When a site contains the fix, the site's name replaces the geocoded sub-locality.
			// This call reloads the site list and scans it a second time.
			if(isNonLodhaLocationCheckOutWorkAround().equalsIgnoreCase("inside")){

				dataObject.put("shortAddress", addrWorkAround);
				DratevanLogger.info("ManualCheckInActivity : shortAddress inside"+addrWorkAround);
			}
			else{
				dataObject.put("shortAddress", shortAddress);
				DratevanLogger.info("ManualCheckInActivity : shortAddress outside"+shortAddress);
			}



			 String strCurrentDate = "", strDate = "";
			SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
			Date currentdate = new Date();
			// overtime compares the stored check-in "date" with today's device date in
			// "dd.MM.yyyy". Equal gives "N", different gives "Y", and no stored date gives "N".
			// Example: a check-in dated the previous day and a check-out after midnight gives "Y".
			String lastCheckDetails = defaultFeedbackPersistenceService.getFirstCheckInData(userTableId);

			if (!lastCheckDetails.equalsIgnoreCase("")) {
				JSONArray detailsArray = new JSONArray(lastCheckDetails);
				// When several records carry a date, the last one in the array wins.
				for (int i = 0; i < detailsArray.length(); i++) {
					JSONObject objDetails = detailsArray.getJSONObject(i);
					if (objDetails != null) {
						if (objDetails.has("date")) {
							strDate = objDetails.getString("date");

						}

					}
				}
			}
			if (!strDate.equalsIgnoreCase("")) {
				strCurrentDate = format.format(currentdate);
				DratevanLogger.info("strCurrentDate : " + strCurrentDate);

				if (strDate.equalsIgnoreCase(strCurrentDate)) {
					dataObject.put("overtime", "N");
				}
				else {
					dataObject.put("overtime", "Y");
				}
			}
			else {
				// user goes for check out without check in
				dataObject.put("overtime", "N");
			}
			DratevanLogger.info("ManualCheckOutActivity strCurrentDate : " + strCurrentDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dataArray.put(dataObject);
		return dataArray;
	}

	/**
	 * Client header sent with every request: platform name, a version-check flag and the installed
	 * app version.
	 */
	private JSONObject createUserJSON() {
		JSONObject userdata = new JSONObject();
		try {
			userdata.put("client", "android");
			userdata.put("checkVersion", "true");
			userdata.put("version", DratevanUtilityManager.getApplicationVersion(this));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return userdata;
	}

	@Override
	public void onStart() {
		super.onStart();
		DratevanLogger.info(TAG, "onStart fired ..............");
		// Connecting here triggers onConnected, which starts location updates.
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		DratevanLogger.info(TAG, "onStop fired ..............");
		// Disconnecting also ends any fused updates still registered through this client.
		mGoogleApiClient.disconnect();
		DratevanLogger.info(TAG, "isConnected ...............: " + mGoogleApiClient.isConnected());
	}

	/**
	 * Returns true only on ConnectionResult.SUCCESS; any other status shows Play services' own
	 * error dialog with request code 0 and returns false.
	 */
	private boolean isGooglePlayServicesAvailable() {
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (ConnectionResult.SUCCESS == status) {
			return true;
		} else {
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
			return false;
		}
	}

	@Override
	public void onConnected(Bundle arg0) {
		DratevanLogger.info(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
		// requestLocationUpdates needs a connected client, so this callback is the first point
		// where updates can start.
		startLocationUpdates();

	}

	protected void startLocationUpdates() {
		// The connection check makes the call do nothing from onResume before connect; onConnected
		// covers that case.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
			DratevanLogger.info(TAG, "Location update started ..............: ");
		}
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		DratevanLogger.info(TAG, "Connection failed: " + connectionResult.toString());
	}

	@Override
	public void onLocationChanged(Location location) {
		DratevanLogger.info(TAG, "Firing onLocationChanged..............................................");
		// Each new fix replaces the previous one, so submit always uses the newest fix.
		mCurrentLocation = location;
		updateUI();
	}

	/**
	 * Runs on every fix: it dismisses the dialog, stores the coordinates, geocodes the address and
	 * fills the date and time. If geocoding fails, the previous address and shortAddress stay in
	 * place, but the date and time still update.
	 */
	private void updateUI() {
		try {
			DratevanLogger.info(TAG, "UI update initiated .............");
			if (null != mCurrentLocation) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				lat = String.valueOf(mCurrentLocation.getLatitude());
				lng = String.valueOf(mCurrentLocation.getLongitude());
				Geocoder geocoder;
				geocoder = new Geocoder(this, Locale.getDefault());

				try {
					// Asks for at most one result; an empty list makes get(0) throw, and the inner
					// catch absorbs it.
					List<Address> addresses = geocoder.getFromLocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1);
					Textview_location.setText(addresses.get(0).getAddressLine(0));
					shortAddress = addresses.get(0).getSubLocality();
				}
				catch (Exception e) {
					e.printStackTrace();
					DratevanLogger.info("trackGpsLocation: IN Catch");
				}


				String lstDate  = "00:00:00", morningDate = "07:00:00";
				final  SimpleDateFormat sr = new SimpleDateFormat("HH:mm:ss");
				Date lstDate1 = sr.parse(lstDate);
				Date morningDate1 = sr.parse(morningDate);
				Time sqlTime3 = new Time(lstDate1.getTime());
				Time sqlTime4 = new Time(morningDate1.getTime());

				Time currTime  = new Time(sr.parse(sr.format(new Date(mCurrentLocation.getTime()))).getTime());
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(mCurrentLocation.getTime());
				cal.add(Calendar.DATE, -1);

				// Applies the same midnight-to-07:00 rule as getDataArray, so the shown date
				// matches the one that is sent. Both date fields always receive the same value.
				if(currTime.after(sqlTime3) && currTime.before(sqlTime4)){
					textview_date_from.setText(new SimpleDateFormat("dd.MM.yyyy").format(cal.getTime()));
					textview_date_to.setText(new SimpleDateFormat("dd.MM.yyyy").format(cal.getTime()));
					textview_time.setText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));

					DratevanLogger.info("ManualCheckOutActivity UupdateUI if"+cal.getTime());
				}else {
					textview_date_from.setText(new SimpleDateFormat("dd.MM.yyyy").format(mCurrentLocation.getTime()));
					textview_date_to.setText(new SimpleDateFormat("dd.MM.yyyy").format(mCurrentLocation.getTime()));
					textview_time.setText(new SimpleDateFormat("HH:mm:ss").format(mCurrentLocation.getTime()));
				}

			} else {
				// A null fix closes the dialog and tells the user to retry later.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(this, "Unable to fetch GPS location. Please try after sometime.", Toast.LENGTH_SHORT).show();
				DratevanLogger.info(TAG, "location is null ...............");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Updates stop while the screen is hidden; onResume restarts them if the client is still
		// connected.
		stopLocationUpdates();
	}

	protected void stopLocationUpdates() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
			DratevanLogger.info(TAG, "Location update stopped .......................");
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// If the client is not connected yet, onConnected starts the updates later instead.
		if (mGoogleApiClient.isConnected()) {
			startLocationUpdates();
			DratevanLogger.info(TAG, "Location update resumed .....................");
		}
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


		// When GPS is off, the user is prompted to turn it on. When GPS is on, the dialog stays up
		// until the first fix reaches updateUI.
		isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!isGPSEnabled) {
			EnableGPSAutoMatically();

		} else {
			if(progressDialog != null && !progressDialog.isShowing()){
	        	progressDialog.show();
	        }

		}
	}

	

		/**
		 * Any site with a positive radius that contains the fix gives "N", and sites with radius
		 * zero or less are skipped. The test is strict, so a distance exactly equal to the radius
		 * counts as outside. An empty site list gives "Y", and a non-numeric coordinate string
		 * throws NumberFormatException.
		 */
		public String isNonLodhaLocation() {
		destinationCoodinatesList = new ArrayList<LatLongModel>();

		// The site list is reloaded on every call. Example: a site with radius 150 and a fix 149.9
		// m away gives "N".
		destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();


		for (int i = 0; i < destinationCoodinatesList.size(); i++) {
			dest_location.setLatitude(Double.parseDouble(destinationCoodinatesList.get(i).getLatitude()));
			dest_location.setLongitude(Double.parseDouble(destinationCoodinatesList.get(i).getLongitude()));

			distance = mCurrentLocation.distanceTo(dest_location);
			radius = destinationCoodinatesList.get(i).getRadius();

			if (radius > 0) {
				if (distance < radius) {
					DratevanLogger.info("inside radius::>" + distance + "::" + radius);
					return "N";
				}
				else {
					DratevanLogger.info("outside radius::>" + distance + "::" + radius);
				}
			}

		}

		return "Y";
	}

	/**
	 * Runs the same scan as isNonLodhaLocation but returns "inside" or "outside" and records the
	 * site name in addrWorkAround. The name is written before the radius test, so after "outside"
	 * it holds the last site's name; getDataArray reads it only after "inside". An empty list
	 * returns "outside" and leaves addrWorkAround unchanged.
	 */
	public String isNonLodhaLocationCheckOutWorkAround() {

		destinationCoodinatesList = new ArrayList<LatLongModel>();

		destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();


		for (int i = 0; i < destinationCoodinatesList.size(); i++) {
			dest_location.setLatitude(Double.parseDouble(destinationCoodinatesList.get(i).getLatitude()));
			dest_location.setLongitude(Double.parseDouble(destinationCoodinatesList.get(i).getLongitude()));

			distance = mCurrentLocation.distanceTo(dest_location);
			radius = destinationCoodinatesList.get(i).getRadius();
			addrWorkAround = destinationCoodinatesList.get(i).getLocationName();

			if (radius > 0) {
				if (distance < radius) {
					DratevanLogger.info("inside radius::>" + distance + "::" + radius);
					return "inside";
				}
				else {
					DratevanLogger.info("outside radius::>" + distance + "::" + radius);
				}
			}

		}

		return "outside";



	}





	/**
	 * Uses a separate one-shot client to check the location settings against a high-accuracy
	 * request. RESOLUTION_REQUIRED opens the system dialog to turn location on, with request code
	 * 1000; any other status is ignored.
	 */
	private void EnableGPSAutoMatically() {
		GoogleApiClient googleApiClient = null;
		final int REQUEST_LOCATION = 1000;

		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
			googleApiClient.connect();
			final GoogleApiClient settingsClient = googleApiClient;

			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(30 * 1000);
			locationRequest.setFastestInterval(5 * 1000);

			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

			builder.setAlwaysShow(true); //this is the key ingredient

			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					// The one-shot client is disconnected as soon as the settings result arrives,
					// so it does not outlive the check.
					settingsClient.disconnect();
					result.getLocationSettingsStates();
					switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						// Location settings are not satisfied. But could be fixed by showing the user a dialog.
						try {
							// Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
							status.startResolutionForResult(ManualCheckOutActivity.this, REQUEST_LOCATION);
						} catch (IntentSender.SendIntentException e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}
			});
		}
	}



}
