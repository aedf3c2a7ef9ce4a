/*
 * Runs a manual attendance check-in from the device's current GPS fix. A fused-location client
 * started in onStart delivers fixes to onLocationChanged, and updateUI turns each fix into an
 * address, date and time on the screen. Pressing check-in sends those values, a geofence verdict
 * and the remarks to feedbackFacade on a background task. On success the record and several
 * preference flags are stored locally. The result then steers a follow-up chain: straight to the
 * home screen, or through manager dialogs about associates and employee leave/OD prompts. Those
 * dialogs chain through dialogCount and the static profileCode.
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
import android.view.WindowManager;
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
import com.dratevan.lodha.common.Utility;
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
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.AutoCheckInLeaveOdDialog;
import com.dratevan.lodha.odleave.ManagerTeamODLeadveDialog;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualCheckInActivity extends BaseActivity implements LocationListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

    // LogCat tag
    private static final String TAG = "LocationActivity";

    // Location updates intervals in milliseconds
    private static final long INTERVAL = 1000 * 10;
    /**
     * Only the two update intervals of the main location request. EnableGPSAutoMatically builds
     * its own request with a 30-second interval.
     */
    private static final long FASTEST_INTERVAL = 1000 * 5;
    ImageView backImage;

    // Google client to interact with Google API
    GoogleApiClient mGoogleApiClient;

    /**
     * Built by createLocationRequest before the client is built. onConnected uses it straight
     * away, so it must exist before connect() runs in onStart.
     */
    LocationRequest mLocationRequest;

    EditText remark_editText;
    /**
     * The date and time views are filled only by updateUI from a fix's timestamp. The check-in
     * button treats them being non-empty as proof that a fix has arrived.
     */
    TextView textview_date_from,textview_date_to,textview_time;
    TextView Textview_location;
    Context context;
    LocationManager locationManager;
	private DratevanSecurePreferences securePreferences;
	/**
	 * The latest fix from onLocationChanged. The geofence methods, getDataArray and the success
	 * path all read its time or position.
	 */
	Location mCurrentLocation;
	JSONArray dataArray = null;
    DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
    String userTableId = "";

	
	private IFeedbackFacade feedbackFacade;
	JSONObject userjson;
    String lat = "";
    String lng = "";
    /**
     * A scratch Location that both geofence methods reuse for each destination by overwriting its
     * latitude and longitude.
     */
    Location dest_location = new Location("");
    /**
     * Set as a side effect of isNonLodhaLocationCheckOutWorkAround. It becomes the short address
     * whenever that method answers "inside".
     */
    String addrWorkAround = "";
    private String employeeCode = "";
    private String employeeName="";
    /**
     * Replaced with a fresh list from local storage on every geofence call.
     */
    ArrayList<LatLongModel> destinationCoodinatesList;
    private String nonLodhaLocation = "N";
    /**
     * distance and radius hold the values for the last destination checked. They are kept only for
     * logging inside the loops.
     */
    float distance;
    private int radius = 0;
    private boolean isGPSEnabled = false; 
   
    /**
     * The geocoder's sub-locality for the latest fix. It is used as the short address when the fix
     * is outside every destination, and may be null when the geocoder has none.
     */
    private String shortAddress = "";   
    private JSONArray profileArray;
    private String profile = "";
    private ILoginFacade loginFacade;
    /**
     * Static, so a value set by an earlier instance of this activity stays in place when
     * getUserProfile finds neither "Manager" nor "Emp".
     */
    private static String profileCode;
    /**
     * Index of the next associate entry checkLeaveOrOdForAssociates shows. It is bumped by either
     * dialog button.
     */
    private int dialogCount = 0;
    private JSONArray activityCodeArray;
	private Md_CustomProgressDialog progressDialog;
	public static String awareUnawareStatus;
       
	/**
	 * Asks for high-accuracy fixes about every 10 seconds, and accepts them as often as every 5
	 * seconds when another app triggers them.
	 */
	protected void createLocationRequest(){
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        int priority = LocationRequest.PRIORITY_HIGH_ACCURACY; 
        mLocationRequest.setPriority(priority);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters. The location request is built before the client that will use
		// it, and the layout must be set before initialization and clickEvent look up views.
		super.onCreate(savedInstanceState);
		DratevanLogger.info("LocationActivity","onCreate ...............................");
		context = this;
		securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "PREFERENCE_SECRET_PLACEHOLDER", true);

		// When Play services is missing or out of date, the helper has already shown the
		// platform's error dialog before finish() is called.
		if(!isGooglePlayServicesAvailable())
		{
			finish();
		}
		createLocationRequest();
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        setContentView(R.layout.activity_manual_checkin);
        initialization();
        clickEvent();
		Textview_location = (TextView) findViewById(R.id.Textview_location);
        textview_date_from = (TextView)findViewById(R.id.textview_date_from);
        textview_date_to = (TextView)findViewById(R.id.textview_date_to);
        textview_time = (TextView)findViewById(R.id.textview_time);
	}
	/**
	 * Loads the user's code, first name and profile list from the login data, then sets up the
	 * read-only form views and the back arrow.
	 */
	private void initialization(){
		setToolBar();
		setTitle("Manual Check In/Out");
		feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", this);
		loginFacade=(ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(this);
		userTableId = defaultFeedbackPersistenceService.getUserTableId();
		progressDialog=new Md_CustomProgressDialog(this); 
		 JSONObject userdata =new JSONObject();
		  try {
			  
			  userdata=loginFacade.getUserData();
			  if(userdata!=null){
					if (userdata.has("employeeCode")) {
						employeeCode = userdata.getString("employeeCode");
					}
					if (userdata.has("firstName")) {
						employeeName = userdata.getString("firstName");
					}
					// When "profiles" is present but is not a JSON array, getJSONArray throws. The
					// catch below then skips getUserProfile, and profileCode keeps its earlier
					// value.
					if (userdata.has("profiles")
							&& !userdata.getString("profiles").equals("")) {
						profileArray = userdata.getJSONArray("profiles");

					}
					if (userdata.has("profiles")
							&& !userdata.getString("profiles").equals("")) {
						// Only the first profile is stored here. With an empty array, getString(0)
						// throws JSONException, which also skips getUserProfile.
						profile = userdata.getJSONArray("profiles")
								.getString(0);
						
					}
					
				}

			getUserProfile();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		Textview_location = (TextView) findViewById(R.id.Textview_location);
		remark_editText=(EditText)findViewById(R.id.remark_editText);
		textview_date_from=(TextView) findViewById(R.id.textview_date_from);
		textview_date_to=(TextView) findViewById(R.id.textview_date_to);
		textview_time=(TextView) findViewById(R.id.textview_time);
		backImage=(ImageView) findViewById(R.id.ivMenu);
		// The location, date and time views are disabled so the user cannot type into them. Only
		// updateUI writes their text.
		Textview_location.setEnabled(false);
		textview_date_from.setEnabled(false);
		textview_date_to.setEnabled(false);
		textview_time.setEnabled(false);
		findViewById(R.id.ivNotofication).setVisibility(View.GONE);
        backImage.setImageResource(R.drawable.back);
        backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CLEAR_TOP removes any activities above an existing home screen in the back
				// stack, and finish() removes this screen as well.
				Intent i=new Intent(ManualCheckInActivity.this,MainHomeScreenActivity.class);
				 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(i);
				 finish();
			}
		});
	}
	private void clickEvent() {
		 findViewById(R.id.ivNotofication).setOnClickListener(new View.OnClickListener() {

			@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),
							NotificationActivity.class));
				}
			});
		 
		 // All four auto-filled fields must be non-empty before submitting. The location text is
		 // set only when geocoding succeeds, so a fix with no address also blocks check-in.
		 // Otherwise the progress dialog is shown again, and updateUI dismisses it on the next
		 // fix.
		 findViewById(R.id.button_check_in).setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View view) {
		    	 if(!Textview_location.getText().toString().equals("") &&
        				 !textview_date_from.getText().toString().equals("") &&
        				 !textview_date_to.getText().toString().equals("") &&
        				 !textview_time.getText().toString().equals("")){
		    		 submitCheckInDetails();		    		 		    		
				}else{	if(progressDialog != null && !progressDialog.isShowing())
					progressDialog.show();
				}
					 }
		    }
		);						
	}
	
	  /**
	   * Sends the check-in on a BaseTask and then routes the user. On any response, if
	   * letsTodaysCheck reports the follow-up already ran today, the user goes straight home.
	   * Otherwise a "Manager" profile starts the associates chain and "Emp" starts the leave/OD
	   * check. With no profileCode the user goes home.
	   */
	  private void submitCheckInDetails() {
		  new BaseTask(ManualCheckInActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {
				@Override
				public void setProcessingMessage(String processingMessage) {
					super.setProcessingMessage(processingMessage);
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Response doInBackground(Void... params) {
					// nonLodhaLocation is computed before getDataArray because getDataArray copies
					// that field into the payload. Swapping these lines would send the previous
					// value.
					userjson = createUserJSON();          	 
					nonLodhaLocation = isNonLodhaLocation();
					dataArray = getDataArray();
					return feedbackFacade.checkInOutRequest("checkin",userjson, dataArray);									
					}

				@Override
				protected void onPostExecute(Response response) {
					// A null response means the request produced nothing. Only BaseTask's own
					// handling runs, and the user stays on this screen.
					if (response == null) {
						super.onPostExecute(response);
					} else {
						final Intent intent = new Intent(ManualCheckInActivity.this, MainHomeScreenActivity.class);
                	    // NEW_TASK together with CLEAR_TASK clears the whole task, so the home
                	    // screen becomes its only activity.
                	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						if (response.isSuccess()) 
						{  

							// Keeps a local copy of the exact payload sent, tagged "in", with the
							// displayed date and time joined by a space, for example "05.03.2024
							// 09:15:00".
							defaultFeedbackPersistenceService.addManualCheckInOutDetails(dataArray.toString(), userTableId, "in",
									(textview_date_from.getText().toString()+" "+textview_time.getText().toString()));
							// Marks the user as checked in and clears the check-out and cancel
							// flags, so other screens that read these keys see a fresh check-in.
							securePreferences.put("CheckIn","true");
							securePreferences.put("CheckOut","");
							securePreferences.put("CheckOutCancel", "");
							securePreferences.put("CheckInCancel", "");
							securePreferences.put("location_flag", shortAddress);
							Utility.writeLogs("ManualCheckInActivity:: submitCheckInDetails():: location_flag before shortAddress:: "+shortAddress+" mCurrentLocation.getTime():: "+mCurrentLocation.getTime(),"ManualCheckInActivity", "ManualCheckInActivity.submitCheckInDetails()", "2222");
							
							// Runs the geofence again. Inside a destination, location_flag is
							// replaced by that destination's name. Outside, it keeps the geocoded
							// sub-locality set just above.
							if(isNonLodhaLocationCheckOutWorkAround().equalsIgnoreCase("inside")){								
								securePreferences.put("location_flag", addrWorkAround);
								Utility.writeLogs("ManualCheckInActivity:: submitCheckInDetails():: location_flag addrWorkAround:: "+addrWorkAround,"ManualCheckInActivity", "ManualCheckInActivity.submitCheckInDetails()", "2222");
								DratevanLogger.debug("ManualCheckInActivity:: submitCheckInDetails():: location_flag addrWorkAround:: "+addrWorkAround);
								
							}else{
								
								Utility.writeLogs("ManualCheckInActivity:: submitCheckInDetails():: location_flag else shortAddress:: "+shortAddress,"ManualCheckInActivity", "ManualCheckInActivity.submitCheckInDetails()", "2222");
								
							}
							Utility.writeLogs("ManualCheckInActivity:: submitCheckInDetails():: location_flag after shortAddress:: "+shortAddress,"ManualCheckInActivity", "ManualCheckInActivity.submitCheckInDetails()", "2222");
							Toast.makeText(ManualCheckInActivity.this,"Checked in successfully.",
									Toast.LENGTH_SHORT)
									.show();

							DratevanLogger.info("MainHomeScreenActivity inside profile code : "+ profileCode);

							// letsTodaysCheck also records today's date, so only the first
							// completed check-in of the day reaches the profile-based dialogs.
							if(letsTodaysCheck()){
								finish();
				    		    startActivity(intent);	
				    		    overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
							}else if(profileCode!=null && !profileCode.equalsIgnoreCase("")){
								DratevanLogger.info("MainHomeScreenActivity inside profile code not empty : ");
								DratevanLogger.info("MainHomeScreenActivity inside profile code : "+ profileCode);

								// profileCode is only ever assigned "Manager" or "Emp" by
								// getUserProfile, so these two branches cover every non-empty
								// value.
								if(profileCode.equals("Manager")){
									checkLeaveOrOdForAssociates();
								}else if(profileCode.equals("Emp")){
									checkForLeaveOrOD();
								}						


							}else{
								finish();
			     		    	startActivity(intent);								           	
			     		    	overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);	
							}
			     		   
						} else {
							// A failed check-in shows the server's message but still goes through
							// the same routing as success. No local record or preference changes
							// are made.
							Toast.makeText(ManualCheckInActivity.this,""+response.getMessage(),
									Toast.LENGTH_SHORT)
									.show();

							if(letsTodaysCheck()){
								finish();
				    		    startActivity(intent);	
				    		    overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
							}else if((profileCode!=null && !profileCode.equalsIgnoreCase(""))){
								DratevanLogger.info("MainHomeScreenActivity inside profile code not empty : ");
								DratevanLogger.info("MainHomeScreenActivity inside profile code : "+ profileCode);

								if(profileCode.equals("Manager")){
									checkLeaveOrOdForAssociates();
								}else if(profileCode.equals("Emp")){
									checkForLeaveOrOD();
								}									


							}else{
								finish();
				     		    startActivity(intent);			
				     		    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
					}
						// Reached in both branches after routing, so BaseTask's completion
						// handling always runs last.
						super.onPostExecute(response);
				}
			}
		}.execute();
	}
	  
	/**
	 * Builds the single-element array the check-in request expects. actualDateTime is the fix time
	 * in milliseconds, not the time the button was pressed. The address and remarks come from the
	 * on-screen fields.
	 */
	private JSONArray getDataArray() {
		JSONArray dataArray = new JSONArray();
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("userTableId", userTableId);
			dataObject.put("employeeCode", employeeCode);
			dataObject.put("checkinType", "in");
			dataObject.put("date", textview_date_from.getText().toString());
			dataObject.put("actualDateTime", mCurrentLocation.getTime());
			dataObject.put("checkinMode","manual");
			dataObject.put("latitude",lat);
			dataObject.put("longitude",lng);
			dataObject.put("address",Textview_location.getText().toString());
			dataObject.put("remarks",remark_editText.getText().toString());
			dataObject.put("nonLodhaLocation", nonLodhaLocation);
			// Another full geofence pass. When a destination contains the fix, its stored name
			// replaces the geocoded sub-locality as the short address.
			if(isNonLodhaLocationCheckOutWorkAround().equalsIgnoreCase("inside")){				
				dataObject.put("shortAddress", addrWorkAround);
				DratevanLogger.info("ManualCheckInActivity : shortAddress inside"+addrWorkAround);
			}
			else{
				dataObject.put("shortAddress", shortAddress);
				DratevanLogger.info("ManualCheckInActivity : shortAddress outside"+shortAddress);
			}
			// A JSONException from any put is caught, and the object is still added with whatever
			// keys were set before the failure.
			dataObject.put("overtime", "N");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dataArray.put(dataObject);
		return dataArray;
	}
			/**
			 * Client identification that goes with each request: platform, a flag asking for a
			 * version check, and the installed app version.
			 */
			private JSONObject createUserJSON() {
		JSONObject userdata =new JSONObject();
		try {
			userdata.put("client", "android");
			userdata.put("checkVersion", "true");
			userdata.put("version", DratevanUtilityManager.getApplicationVersion(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userdata;
	}
			
    /**
     * Connecting here leads to onConnected, which starts the location updates. The first fixes
     * therefore arrive only after the client connects.
     */
    public void onStart() {
        super.onStart();
        DratevanLogger.info("LocationActivity","onStart fired ..............");
        mGoogleApiClient.connect();
    }

    /**
     * Disconnecting ends the session opened in onStart. The following log line records the
     * resulting connection state.
     */
    public void onStop() {
        super.onStop();
        DratevanLogger.info("LocationActivity","onStop fired ..............");
        mGoogleApiClient.disconnect();
        DratevanLogger.info("LocationActivity","isConnected ...............: " + mGoogleApiClient.isConnected());
    }

    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS shows the platform's resolution dialog, using request code
        // 0.
        if (ConnectionResult.SUCCESS != status) {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        } else {
            return true;
        }
    }

	@Override
	public void onConnected(Bundle bundle) {
		DratevanLogger.info("LocationActivity","onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Startup path for updates: onStart connects, and this callback then registers the
        // listener.
        startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int i) {
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		 DratevanLogger.info("LocationActivity","Connection failed: " + connectionResult.toString());
	}

	/**
	 * Called on every fix, roughly every 10 seconds. Each one overwrites mCurrentLocation and
	 * refreshes the form, so the date and time shown are those of the latest fix.
	 */
	@Override
	public void onLocationChanged(Location location) {
		DratevanLogger.info("LocationActivity","Firing onLocationChanged..............................................");
		mCurrentLocation = location;
        updateUI();
	}
	
	 /**
	  * Fills the form from mCurrentLocation and dismisses the waiting dialog on every call.
	  */
	 private void updateUI() {
		 DratevanLogger.info("LocationActivity","UI update initiated .............");
	        if (null != mCurrentLocation) {
	        	if(progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
	            lat = String.valueOf(mCurrentLocation.getLatitude());
	            lng = String.valueOf(mCurrentLocation.getLongitude());
	            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
	            try{
	            	// The geocoder runs on the calling thread and asks for one result. An
	            	// IOException, or an empty list making get(0) throw, lands in the catch. In
	            	// that case the address and shortAddress stay as they were, but the date and
	            	// time are still updated below.
	            	List<Address> locListAddress = geocoder.getFromLocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1);
	            	String addr = locListAddress.get(0).getAddressLine(0);
		            Textview_location.setText(addr);
		            shortAddress = locListAddress.get(0).getSubLocality();
		        	Utility.writeLogs("ManualCheckInActivity:: updateUI():: shortAddress:: "+shortAddress,"ManualCheckInActivity", "ManualCheckInActivity.updateUI()", "2222");
	            }catch(Exception e){
	            	DratevanLogger.info("trackGpsLocation: IN Catch");
	            }
	            // The dates and time come from the fix's own timestamp in the device's time zone.
	            // The "from" and "to" dates are always the same day.
	            textview_date_from.setText(new SimpleDateFormat("dd.MM.yyyy").format(mCurrentLocation.getTime()));
				textview_date_to.setText(new SimpleDateFormat("dd.MM.yyyy").format(mCurrentLocation.getTime()));
				textview_time.setText(new SimpleDateFormat("HH:mm:ss").format(mCurrentLocation.getTime()));
	        } else {
	        	if(progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
	        	DratevanLogger.info("LocationActivity","location is null ...............");
	        }
	    }
	 
	 @Override
	    protected void onPause() {
	        super.onPause();
	        stopLocationUpdates();
	    }

	    /**
	     * Guarded because removing updates needs a connected client. After onStop disconnects,
	     * there is nothing to remove.
	     */
	    protected void stopLocationUpdates() {
	        if (mGoogleApiClient.isConnected()) {
	            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	        }
	        DratevanLogger.info("LocationActivity","Location update stopped .......................");
	    }

	    @Override
	    public void onResume() {
	    	super.onResume();
	        if (mGoogleApiClient.isConnected()) {
	            startLocationUpdates();
	            DratevanLogger.info("LocationActivity","Location update resumed .....................");
	        }
	        
	        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	        if(!isGPSEnabled){
	        	EnableGPSAutoMatically();   
	        }
	        else{
	        	if(progressDialog != null && !progressDialog.isShowing())
					progressDialog.show();
	        }
	    }

	    /**
	     * Both guards are needed: this runs from onResume before the client may have connected,
	     * and from onConnected.
	     */
	    protected void startLocationUpdates() {
	        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	            LocationServices.FusedLocationApi.requestLocationUpdates(
	                    mGoogleApiClient, mLocationRequest, this);
	            DratevanLogger.info("LocationActivity","Location update started ..............: " );
	        }
	    }
	    
	    /**
	     * Returns "N" when the current fix lies within the radius of any destination with a positive radius and
	     * "Y" otherwise. mCurrentLocation must be set before calling, since its distance to each
	     * destination is measured. Example: radius 200 and distance 150.4 give "N"; distance 200.0
	     * gives "Y".
	     */
	    public String isNonLodhaLocation(){
	    	// The list from local storage replaces the empty one straight away. A latitude or
	    	// longitude that is not a number makes parseDouble throw NumberFormatException out of
	    	// this method.
	    	destinationCoodinatesList = new ArrayList<LatLongModel>();
	    	destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();
	    	// Any destination with a positive radius that contains the fix gives "N"
	    	String result = "Y";
	    	for(int i = 0; i < destinationCoodinatesList.size(); i++){
	    		dest_location.setLatitude(Double.parseDouble(destinationCoodinatesList.get(i).getLatitude()));
	    		dest_location.setLongitude(Double.parseDouble(destinationCoodinatesList.get(i).getLongitude()));
	    		// distanceTo gives metres, so each entry's radius is compared in metres.
	    		distance = mCurrentLocation.distanceTo(dest_location);
	    		radius = destinationCoodinatesList.get(i).getRadius();
	    		// Entries with a radius of zero or less are skipped entirely. A list of only such
	    		// entries gives "Y".
	    		if(radius > 0){
	    			if(distance < radius) {
	    				DratevanLogger.info("inside radius::>"+distance+"::"+radius); 				
	    				result = "N";
	    				break;
	    			}
	    			else{
	    				DratevanLogger.info("outside radius::>"+distance+"::"+radius); 
	    				result = "Y";
	    				continue;
	    			}
	    		}
	    	}
	    	return result;
	    }

	    
	    /**
	     * Same test as isNonLodhaLocation, but it answers "inside" or "outside" and leaves
	     * addrWorkAround holding the location name of the destination that contains the fix, which callers use
	     * as the short address. When no entry contains it, addrWorkAround holds the name
	     * of the last entry read, or keeps its earlier value when the list is empty.
	     */
	    public String isNonLodhaLocationCheckOutWorkAround(){
	    	destinationCoodinatesList = new ArrayList<LatLongModel>();
	    	destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();
	    	// Any destination with a positive radius that contains the fix gives "inside"
	    	String result = "outside";
	    	for(int i = 0; i < destinationCoodinatesList.size(); i++){
	    		dest_location.setLatitude(Double.parseDouble(destinationCoodinatesList.get(i).getLatitude()));
	    		dest_location.setLongitude(Double.parseDouble(destinationCoodinatesList.get(i).getLongitude()));
	    		distance = mCurrentLocation.distanceTo(dest_location);
	    		radius = destinationCoodinatesList.get(i).getRadius();
	    		// Written before the radius test, so entries that are skipped or outside still
	    		// overwrite the name.
	    		addrWorkAround = destinationCoodinatesList.get(i).getLocationName();
	    		if(radius > 0){
	    			if(distance < radius) {
	    				DratevanLogger.info("inside radius::>"+distance+"::"+radius); 				
	    				result = "inside";
	    				break;
	    			}
	    			else{
	    				DratevanLogger.info("outside radius::>"+distance+"::"+radius); 
	    				result = "outside";
	    				continue;
	    			}
	    		}
	    	}
	    	return result;
	    }

	    
	      /**
	       * Asks Play services whether high-accuracy location settings are met, using a client
	       * created just for this check. setAlwaysShow lets the system dialog appear. When a
	       * resolution is needed, the system dialog to turn location on is launched with request
	       * code 1000.
	       */
	      private void EnableGPSAutoMatically() {
	          GoogleApiClient googleApiClient = null;
	          if(googleApiClient == null) {
	              googleApiClient = new GoogleApiClient.Builder(this)
	                      .addApi(LocationServices.API)
	                      .addConnectionCallbacks(this)
	                      .addOnConnectionFailedListener(this).build();
	              googleApiClient.connect();
	              
	              LocationRequest locationRequest = LocationRequest.create();
	              int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
	              locationRequest.setPriority(priority);
	              locationRequest.setInterval(30 * 1000);
	              locationRequest.setFastestInterval(5 * 1000);
	              LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

	             //Enables Always the dialog box
	             builder.setAlwaysShow(true);
	                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
	                final GoogleApiClient settingsClient = googleApiClient;
	                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

	                    @Override
	                    public void onResult(LocationSettingsResult result) {
	                        final Status status = result.getStatus();
	                        result.getLocationSettingsStates();
	                        // The temporary client is disconnected as soon as the result arrives.
	                        // The main mGoogleApiClient is not affected.
	                        settingsClient.disconnect();
	                        switch (status.getStatusCode()) {
	                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
	                                try {
	                                    status.startResolutionForResult(ManualCheckInActivity.this, 1000);
	                                } catch (IntentSender.SendIntentException e) {
	                                    e.printStackTrace();
	                                }
	                                break;
	                            // Success, and states the user cannot change such as
	                            // SETTINGS_CHANGE_UNAVAILABLE, fall through here with no prompt.
	                            default:
	                                break;
	                        }
	                    }
	                });
	          }
	      }
	      
		    /**
		     * Scans the profiles in order and stops at the first "Manager" or "Emp", so ["Emp",
		     * "Manager"] gives "Emp". Other strings are skipped. When nothing matches, the static
		     * profileCode is left unchanged.
		     */
		    private void getUserProfile(){        
		        
		        try {
		         if(profileArray!=null){   
		          for(int i=0; i<profileArray.length(); i++){         
		           DratevanLogger.verbose("profileArray.get(i) -> "+profileArray.get(i).toString());
		           
		           if(profileArray.get(i)!=null && profileArray.get(i).toString().equals("Manager")){
		            profileCode = "Manager";
		            DratevanLogger.verbose("profileCode -> "+profileCode);
		            break;
		           }else if(profileArray.get(i)!=null && profileArray.get(i).toString().equals("Emp")){
		            profileCode = "Emp";   
		            break; 
		           } 
		           DratevanLogger.verbose("profileCode -> "+profileCode);                   
		   
		          }
		         }
		        }catch (Exception e) {            
		         e.printStackTrace();
		        }
		    }
		    
		    /**
		     * Inner task that sends a manager's aware or unaware choice about one associate for
		     * one date. It uses the outer activity's employeeCode as managerCode and its
		     * feedbackFacade.
		     */
		    public class SubmitAwareUnawareRespTask extends BaseTask{
		        private Context context;
		        private String awareUnawareFlag, associateEmpId, date;
		        
		        public SubmitAwareUnawareRespTask(Context context, boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType, String awareUnawareFlag, String associateEmpId, String date) {
		            super(context, shouldShowProgressDialog, dialogType);
		            this.context = context;
		            this.awareUnawareFlag = awareUnawareFlag;
		            this.associateEmpId = associateEmpId;
		            this.date = date;
		        }

		        @Override
		        protected void onPreExecute() {
		            super.onPreExecute();
		        }
		  
		        @Override
		        protected Response doInBackground(Void... voids) {
		            super.doInBackground(voids);
		            Response response = null;
		            try{
		                String versionAp = DratevanUtilityManager.getApplicationVersion(ManualCheckInActivity.this);
		                JSONObject userJson = new JSONObject();
		                userJson.put("client", "android");
		                userJson.put("checkVersion","true");
		                userJson.put("version",versionAp);
		                
		                JSONObject dataJson = new JSONObject();
		                dataJson.put("date", date);
		                // associateEmpId is sent under "userTableId". The caller passes the
		                // associate's userTableId from the leave/OD entry.
		                dataJson.put("userTableId", associateEmpId);
		                dataJson.put("managerCode", employeeCode);
		                dataJson.put("status",awareUnawareFlag);

		                JSONArray dataArray = new JSONArray();
		                dataArray.put(dataJson);
		                
		                response = feedbackFacade.submitAwareUnawareResp(userJson, dataArray);
		            }
		            catch(Exception e){
		                e.printStackTrace();
		            }
		            
		            return response;
		        }

		        @Override
		        protected void onPostExecute(Response result) {
		            if (result == null) {
		                super.onPostExecute(result);
		            } else {
		                // On success, the task is reset to the home screen.
		                if(result.isSuccess()){
		                    Toast.makeText(context, result.getMessage(),Toast.LENGTH_LONG).show();
		                    finish();
		                    startActivity(new Intent(ManualCheckInActivity.this, MainHomeScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		                }
		                else
		                    Toast.makeText(context, result.getMessage(),Toast.LENGTH_LONG).show();
		                super.onPostExecute(result);
		            }
		        }
		    }
		    /**
		     * Shows one dialog per associate entry, reading the list again on each call and
		     * indexing it with dialogCount. For a 3-entry list, indexes 0 and 1 pass false, so the
		     * buttons return here. Index 2 passes true, so the buttons move on to
		     * checkForLeaveOrOD. An empty list goes straight to checkForLeaveOrOD. An index past
		     * the end shows nothing.
		     */
		    private void checkLeaveOrOdForAssociates(){
		        try{
		            ArrayList<String> leaveOdList = defaultFeedbackPersistenceService.getLeaveNOdForAssociates(employeeCode);
		            
		            if(leaveOdList != null && leaveOdList.size() > 0){
		                int i = dialogCount;
		                if(i < leaveOdList.size()){
		                    JSONObject dataJson = new JSONObject(leaveOdList.get(i).toString());
		                    if(i == leaveOdList.size()-1){
		                    	// firstName and lastName are joined with no space between them.
		                    	leaveNOdDialogForManager(dataJson.getString("firstName")+dataJson.getString("lastName"), dataJson.getString("userTableId"), 
		                    			dataJson.getString("date"), true,dialogCount);
		                    }
		                    else{
		                        leaveNOdDialogForManager(dataJson.getString("firstName")+dataJson.getString("lastName"), dataJson.getString("userTableId"), 
		                        		dataJson.getString("date"), false,dialogCount);
		                    }
		                }
		            }
		            else checkForLeaveOrOD();
		        }
		        catch(Exception e){
		            e.printStackTrace();
		        }
		    }

		/**
		 * Shows the non-cancelable manager dialog for one associate. showLeaveOdDialog marks the
		 * last entry and decides whether a button continues the chain here or moves to the
		 * employee's own leave/OD check.
		 */
		private void leaveNOdDialogForManager(final String empName, final String associateEmpCode, final String date, final boolean showLeaveOdDialog, final int count) {
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;

			String text = "There are no check ins by "+empName+" for last 3 working days. \n Please choose " +
					"one of the below options to intimate your inputs to your respective Site HR";
			ManagerTeamODLeadveDialog custDialogDefaut = new ManagerTeamODLeadveDialog(this, text,
					new OnCustomAlertDialogClickListener() {
						@Override
						public void positiveButtonOnClick(Context context) {
							// Sends the status the dialog chose (ManagerTeamODLeadveDialog writes it on the
							// home screen). The task runs on its own while the chain moves on.
							new SubmitAwareUnawareRespTask(ManualCheckInActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, 
									MainHomeScreenActivity.awareUnawareStatus, associateEmpCode, date)
									.execute();
							// Incremented after the task is started so the next call reads the
							// next associate. The task's own success handler may finish this
							// activity separately.
							dialogCount = dialogCount + 1;
							if(showLeaveOdDialog){
								checkForLeaveOrOD();
							}else{
								checkLeaveOrOdForAssociates();
							}
						}

						@Override
						public void negativeButtonOnClick(Context context) {
							dialogCount = dialogCount + 1;
							if(showLeaveOdDialog){
								checkForLeaveOrOD();
							}else{
								checkLeaveOrOdForAssociates();
							}
						}
					});
			lp.copyFrom(custDialogDefaut.getWindow().getAttributes());
			// copyFrom replaces width with the dialog's own value, so MATCH_PARENT is set again
			// after it.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			custDialogDefaut.getWindow().setAttributes(lp);
			// Neither back nor an outside touch can dismiss the dialog, so only its two buttons
			// can move the chain forward.
			custDialogDefaut.setCancelable(false);
			custDialogDefaut.setCanceledOnTouchOutside(false);
			custDialogDefaut.displayDialog();
		}

		    /**
		     * Looks only at the first entry for yesterday. "leave" opens the leave prompt and "OD"
		     * opens the OD prompt. Any other type leaves the user on this screen. An empty or null
		     * list sends the user home with a cleared task.
		     */
		    private void checkForLeaveOrOD(){
		        try{
		            ArrayList<String> leaveOdList = defaultFeedbackPersistenceService.getYesterdayLeaveNOd(employeeCode);

		            if(leaveOdList != null && leaveOdList.size() > 0){
		                JSONObject dataJson = new JSONObject(leaveOdList.get(0).toString());

		                if(dataJson.get("type").equals("leave")){
		                	leaveDialog();
		                }
		                else if(dataJson.get("type").equals("OD")){
		                	odDialog();
		                }
		            }
		            else{
		            	finish();
		            	Intent checkInOutIntent=new Intent(ManualCheckInActivity.this,MainHomeScreenActivity.class);
		            	checkInOutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		            	startActivity(checkInOutIntent);
		            }
		        }
		        catch(Exception e){
		            e.printStackTrace();
		        }
		    }
		    
		    /**
		     * The positive button opens the leave form on top of this screen without finishing it.
		     * The negative button closes this screen and resets the task to home.
		     */
		    private void leaveDialog(){
		    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		    	AutoCheckInLeaveOdDialog autoCheckInLeaveOdDialog = new AutoCheckInLeaveOdDialog(this,
		    			new OnCustomAlertDialogClickListener() {
		    				@Override
		    				public void positiveButtonOnClick(Context context) {
		    					Intent leaveIntent=new Intent(ManualCheckInActivity.this,ApplyLeaveOdDetailsActivity.class);
		    					leaveIntent.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.HOME_SCREEN_LEAVE));
		    					startActivity(leaveIntent);
		    				}
		    				@Override
		    				public void negativeButtonOnClick(Context context) {
		    					finish();
		    					Intent checkInOutIntent=new Intent(ManualCheckInActivity.this,MainHomeScreenActivity.class);
				            	checkInOutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				            	startActivity(checkInOutIntent);
		    				}
		    			},
		    			"Hello "+employeeName+"!"," Your attendance is missing for yesterday.\n Would you like to apply for leave?");
		    	lp.copyFrom(autoCheckInLeaveOdDialog.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		    	autoCheckInLeaveOdDialog.getWindow().setAttributes(lp);
				autoCheckInLeaveOdDialog.setCancelable(false);
				autoCheckInLeaveOdDialog.setCanceledOnTouchOutside(false);
				autoCheckInLeaveOdDialog.displayDialog();
		    }
		    
		    /**
		     * Behaves the same as leaveDialog apart from the message. The positive button opens
		     * ApplyLeaveOdDetailsActivity with the same HOME_SCREEN_LEAVE edit flag.
		     */
		    private void odDialog(){
		    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		    	AutoCheckInLeaveOdDialog autoCheckInLeaveOdDialog = new AutoCheckInLeaveOdDialog(this,
		    			new OnCustomAlertDialogClickListener() {
		    				@Override
		    				public void positiveButtonOnClick(Context context) {
		    					Intent leaveIntent=new Intent(ManualCheckInActivity.this,ApplyLeaveOdDetailsActivity.class);
		    					leaveIntent.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.HOME_SCREEN_LEAVE));
		    					startActivity(leaveIntent);
		    				}
		    				@Override
		    				public void negativeButtonOnClick(Context context) {
		    					finish();
		    					Intent checkInOutIntent=new Intent(ManualCheckInActivity.this,MainHomeScreenActivity.class);
				            	checkInOutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				            	startActivity(checkInOutIntent);
		    				}
		    			},
		    			"Hello "+employeeName+"!"," Your first check-in/last check-out is from a non-office location. Would you like to mark it " +
		    					"as OD?");
		    	lp.copyFrom(autoCheckInLeaveOdDialog.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		    	autoCheckInLeaveOdDialog.getWindow().setAttributes(lp);
				autoCheckInLeaveOdDialog.setCancelable(false);
				autoCheckInLeaveOdDialog.setCanceledOnTouchOutside(false);
				autoCheckInLeaveOdDialog.displayDialog();
		    }
		    
		    /**
		     * Returns true only when "leaveCheck" already holds today's date. In every other case
		     * it stores today's date and returns false. So the first call of a day returns false
		     * and later calls that day return true.
		     */
		    public boolean letsTodaysCheck() {        
		        
		     boolean checked = true;
		        Calendar calendar = Calendar.getInstance(Locale.getDefault());
		        int day=  calendar.get(Calendar.DAY_OF_MONTH);
		        int month= calendar.get(Calendar.MONTH)+1; //2 for March (0-based)
		        int year= calendar.get(Calendar.YEAR);
		        
		        // The parts are not zero-padded: day 5 of month 3 gives year-3-5. The same
		        // unpadded form must be used wherever "leaveCheck" is compared.
		        String getTodaysDate = String.format(year+"-"+month+"-"+String.valueOf(day));
		        DratevanLogger.info("MainHomeScreenActivity letsTodaysCheck :" + securePreferences.getString("leaveCheck"));
		        
		        if(securePreferences.getString("leaveCheck") != null && !securePreferences.getString("leaveCheck").equals("")){
		         if(securePreferences.getString("leaveCheck") != null && !securePreferences.getString("leaveCheck").equalsIgnoreCase(getTodaysDate)){
		          checked = false;
		          securePreferences.put("leaveCheck", getTodaysDate);
		         }
		        }else{                
		         checked = false;
		         securePreferences.put("leaveCheck", getTodaysDate);
		        }        
		        
		        return checked;
		    }
}
