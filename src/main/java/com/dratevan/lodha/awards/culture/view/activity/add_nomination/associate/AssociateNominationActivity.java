/*
 * Screen where the user nominates associates for an award category. It takes the category's
 * nomination data from the intent, loads the associate list off the main thread, shows editable
 * rows through an AssociateAdditionAdapter and submits them after confirmation. onCreate reads the
 * intent extra and binds views before FetchAssociateDetailsTask runs. That task's onPostExecute
 * creates the adapter, adds the first row and starts the deadline display. A submit click turns
 * the shared associateAdditionPojos list into a SetNomineePojo, and BackgroundTask posts it as
 * JSON, broadcasts a refresh action and closes the screen. When the deadline passes, the countdown
 * disables both the add and submit buttons.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination.associate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.CulturePersistenceService;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.NiminatedDetail;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.UserDetail;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Nominee;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.QueryParameterMap;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.SetNomineePojo;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Message;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

public class AssociateNominationActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Intent extra key under which the caller passes the Parcelable Data for the category being
	 * nominated.
	 */
	public static final String KEY_NOMINATION_POJO = "NOMINATION_POJO";
	private ImageView ivMenu, ivAddMore;
	private TextView tvTitle;
	private TextView ftvSubmit, txtTime;
	private RecyclerView rlvAddNomination;
	private Activity activity;
	private LayoutInflater layoutInflater;
	private List<AssociatePojo> associatePojos;
	private Gson gson;
	private Type type;
	private AlertDialogBox alertDialogBox;
	private AssociateAdditionAdapter associateAdditionAdapter;
	private Data dataNominetion;
	/**
	 * Created empty here and never reassigned. The same list object is handed to the adapter and
	 * read by submitNomination, so it is not null at submit time.
	 */
	private List<AssociateAdditionAdapter.AssociateAdditionPojo> associateAdditionPojos = new ArrayList<>();
	private ILoginFacade loginFacade;
	DratevanSecurePreferences securePreferences;
	/**
	 * Created only when less than a full day remains. onDestroy cancels it so that ticks stop
	 * updating views after the screen is gone.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_associate_nomination);

		// Must be read before the fetch task starts, because both doInBackground and onPostExecute
		// dereference dataNominetion.
		dataNominetion = getIntent().getParcelableExtra(KEY_NOMINATION_POJO);
		// init binds the views before setListeners attaches click handlers to them.
		init();
		setListeners();
		FetchAssociateDetailsTask fetchAssociateDetailsTask = new FetchAssociateDetailsTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
		fetchAssociateDetailsTask.execute();

	}

	@Override
	protected void onDestroy()
	{
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void setListeners()
	{
		ivMenu.setOnClickListener(this);
		ivAddMore.setOnClickListener(this);
		ftvSubmit.setOnClickListener(this);
	}


	private void addNewField()
	{
		associateAdditionAdapter.addItem();
	}

	/**
	 * Builds one request Data entry per row. Each entry copies the category code, id and sub type
	 * from dataNominetion, adds the row's citation and the logged-in user's table id, and holds
	 * one Nominee per chosen associate. The first row with no associates gets an error message, a
	 * toast is shown and the method returns, so nothing is sent even if earlier rows were
	 * complete. An empty row list also returns with a toast. Only when every row is valid is
	 * confirmation requested.
	 */
	private void submitNomination()
	{

		SetNomineePojo setNomineePojo = new SetNomineePojo();
		setNomineePojo.setAction(Constants.add);
		setNomineePojo.setEntity(Constants.nominationSubmission);
		setNomineePojo.setType(Constants.transaction);
		setNomineePojo.setQueryParameterMap(new QueryParameterMap());
		User user = User.getInstance(this);
		// Converts the app's User into the request's User type by serializing its JSON and parsing
		// it back with Gson.
		type = new TypeToken<com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.User>()
		{
		}.getType();
		com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.User userNw = gson.fromJson(user.createUserJSON().toString(), type);
		userNw.setVersion("4.0.0");
		setNomineePojo.setUser(userNw);
		List<com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Data> dataList = new ArrayList<>();
		if (associateAdditionPojos != null && associateAdditionPojos.size() > 0)
		{
			for (AssociateAdditionAdapter.AssociateAdditionPojo associateAdditionPojo : associateAdditionPojos)
			{
				com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Data data = new com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Data();
				data.setCategoryCode(dataNominetion.getCategoryCode());
				data.setCategoryId(String.valueOf(dataNominetion.getCategoryId()));
				data.setType(dataNominetion.getSubType());
				data.setTeamName("");
				data.setCitation(associateAdditionPojo.getCitation());
				String loginUserId = securePreferences.getString("userTableId");
				data.setSubmittedBy(loginUserId);

				List<Nominee> nominees = new ArrayList<>();
				if (associateAdditionPojo.getAssociatePojos() != null && associateAdditionPojo.getAssociatePojos().size() > 0)
				{
					for (AssociatePojo associatePojo : associateAdditionPojo.getAssociatePojos())
					{
						Nominee nominee = new Nominee();
						nominee.setUserTableId(String.valueOf(associatePojo.getId()));
						nominees.add(nominee);
					}
					data.setNominee(nominees);
					dataList.add(data);
				}
				else
				{
					associateAdditionPojo.setErrorMsg("ASSOCIATE NAME EMPTY");
					Toast.makeText(activity, Message.Associate_name_is_empty, Toast.LENGTH_SHORT).show();
					// Refreshes the list so the row shows the error message just set on it.
					associateAdditionAdapter.notifyDataSetChanged();
					return;
				}


			}
		}
		else
		{
			Toast.makeText(activity, Message.No_data_to_submit, Toast.LENGTH_SHORT).show();
			return;
		}

		setNomineePojo.setData(dataList);
		showConfirmationDialog(setNomineePojo);


	}

	/**
	 * Shows the time left until data's expiry in txtTime. With at least one full day left, it
	 * writes whole days once, rounded down: 3.5 days is 302,400,000 ms, and dividing by 86,400,000
	 * gives 3, shown as " 3 Days left" because %2d pads to two characters. Otherwise a one-second
	 * CountDownTimer updates hours and minutes. A parse failure is only logged and leaves txtTime
	 * unchanged.
	 */
	private void startTimer(final Data data)
	{

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			// Drops everything after the first dot so the pattern, which has no fractional
			// seconds, can parse the text. The date is read in the device's default time zone.
			Date event_date = sdf.parse(data.getExpiryDate().split("\\.")[0]);

			final Date finalEvent_date = event_date;
			long Days = (event_date.getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24);

			if (Days > 0)
			{
				if (Days == 1)
				{
					txtTime.setText(String.format("%2d", Days) + " Day left");
				}
				else
				{
					txtTime.setText(String.format("%2d", Days) + " Days left");
				}

			}
			else
			{
				// Less than a day left: show hours and minutes, and disable actions once expired
				countDownTimer = new CountDownTimer(finalEvent_date.getTime() - new Date().getTime(), 1000)
				{
					public void onTick(long millisUntilFinished)
					{
						// Remaining time is recomputed from the clock instead of from
						// millisUntilFinished. With 5,400,000 ms left, Hours is 5,400,000 /
						// 3,600,000 % 24 = 1 and Minutes is 90 % 60 = 30, which gives " 1 hrs 30
						// mins Left ".
						long diff = finalEvent_date.getTime() - (new Date().getTime());

						if (diff > 0 && millisUntilFinished > 0)
						{

							long days = diff / (24 * 60 * 60 * 1000) ;
							long Hours = diff / (60 * 60 * 1000) % 24;
							long Minutes = diff / (60 * 1000) % 60;
							long seconds = diff / 1000 % 60;
							txtTime.setText(String.format("%2d", Hours) + " hrs " + String.format("%02d", Minutes) + " mins Left ");

						}
						else
						{
							// Once expired, the add button only shows a toast, the timer stops,
							// and submit loses its listener, so no further nomination can be sent
							// from this screen.
							txtTime.setText(activity.getResources().getString(R.string.Expired));
							ivAddMore.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									Toast.makeText(activity, Message.Nomination_Expired, Toast.LENGTH_SHORT).show();
								}
							});
							cancel();
							ftvSubmit.setOnClickListener(null);

						}

					}

					public void onFinish()
					{
						// A zero value selects the expired branch.
						onTick(0);
					}
				};
				countDownTimer.start();
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		catch (java.text.ParseException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Binds views, gives the RecyclerView a vertical layout and gets loginFacade from
	 * IOCContainer. The item animator reports that an updated holder can always be reused, so a
	 * changed row is redrawn in place instead of being replaced by a new holder.
	 */
	private void init()
	{
		activity = this;
		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ftvSubmit = (TextView) findViewById(R.id.ftvSubmit);
		rlvAddNomination = (RecyclerView) findViewById(R.id.rlvAddNomination);
		rlvAddNomination.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", activity);

		DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator()
		{
			@Override
			public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder)
			{
				return true;
			}
		};

		rlvAddNomination.setItemAnimator(defaultItemAnimator);
		// submitNomination reads the logged-in user's table id from these preferences.
		securePreferences = new DratevanSecurePreferences(getApplicationContext(), "lodhaPreference", "<PREFERENCES_SECRET>", true);
		ivAddMore = (ImageView) findViewById(R.id.ivAddMore);
		gson = new Gson();
		txtTime = (TextView) findViewById(R.id.txtTime);
		layoutInflater = LayoutInflater.from(activity);

	}

	/**
	 * Loads the associate list in the background and fills the screen when done. It must run after
	 * init, because onPostExecute uses rlvAddNomination, tvTitle and txtTime.
	 */
	public class FetchAssociateDetailsTask extends BaseTask
	{
		public FetchAssociateDetailsTask(Context context, boolean shouldDisplayProgressDialog, SyncDialogType syncDialogType)
		{
			super(context, shouldDisplayProgressDialog, syncDialogType);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected Response doInBackground(Void... params)
		{
			associatePojos = CulturePersistenceService.getCulturePersistenceService(getApplicationContext()).getAssociate();
			// Inserts the user's own details at index 0 so they are offered along with the
			// associates. The sort at the end moves them to their place by name.
			AssociatePojo associatePojo1 = CulturePersistenceService.getCulturePersistenceService(getApplicationContext()).getUserDeatils();
			associatePojos.add(0, associatePojo1);
			// Drop associates that are already nominated
			for (NiminatedDetail niminatedDetail : dataNominetion.getNiminatedDetails())
			{
				List<UserDetail> userDetails = niminatedDetail.getUserDetails();
				for (UserDetail userDetail : userDetails)
				{
					// Only the id is set, so contains and remove find a match only if
					// AssociatePojo equality compares ids; remove drops the first match.
					AssociatePojo associatePojo = new AssociatePojo().withId(userDetail.getUserTableId());
					if (associatePojos.contains(associatePojo))
					{
						associatePojos.remove(associatePojo);
					}
				}
			}
			Collections.sort(associatePojos, new ComparatorAssociateByName());
			return null;
		}

		@Override
		protected void onPostExecute(Response response)
		{
			super.onPostExecute(response);
			// If no associates remain, no adapter is created, so no row, title or timer appears.
			if (associateAdditionPojos != null && associatePojos != null && associatePojos.size() > 0)
			{
				associateAdditionAdapter = new AssociateAdditionAdapter(AssociateNominationActivity.this);
				associateAdditionAdapter.setAssociatePojoList(associateAdditionPojos, associatePojos);
				rlvAddNomination.setAdapter(associateAdditionAdapter);
				tvTitle.setText(dataNominetion.getConfValue());
				// Starts the form with one empty row.
				addNewField();
				startTimer(dataNominetion);
			}
		}


	}

	/**
	 * Submission happens only on yes. The dialog cannot be cancelled, so the user must choose yes
	 * or no.
	 */
	private void showConfirmationDialog(final SetNomineePojo setNomineePojo)
	{
		alertDialogBox = new AlertDialogBox(this, new AlertCallBack()
		{
			@Override
			public void yes()
			{
				BackgroundTask backgroundTask = new BackgroundTask(AssociateNominationActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.SUBMIT_NOMINATION, setNomineePojo);
				backgroundTask.execute();
				alertDialogBox.dismiss();
			}

			@Override
			public void no()
			{
				alertDialogBox.dismiss();
			}
		});
		alertDialogBox.show();
		alertDialogBox.setCancelable(false);
		alertDialogBox.setMsg(getResources().getString(R.string.nomination_submit_confirmation), true, true, "Yes", "No");
	}

	private enum Tasks
	{
		SUBMIT_NOMINATION
	}

	/**
	 * Dispatches by view id. After expiry the timer replaces ivAddMore's listener and clears
	 * ftvSubmit's, so this method no longer handles clicks on those two buttons.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ivAddMore:
				addNewField();
				break;
			case R.id.ftvSubmit:
				submitNomination();
				break;
			case R.id.ivMenu:
				activity.finish();
				break;
		}
	}

	/**
	 * Posts the request through the culture communication service as Gson JSON, along with the
	 * user's auth value. On a response it sends the nomination refresh action as a local
	 * broadcast, shows the server's message or a fallback text, and finishes the activity. On a
	 * null response it only shows a toast, and the screen stays open.
	 */
	private class BackgroundTask extends BaseTask
	{
		private Tasks tasks;
		private Object object;
		private Context context;

		public BackgroundTask(Context context, boolean shouldDisplayProgressDialog, SyncDialogType dialogType, Tasks tasks, Object object)
		{
			super(context, shouldDisplayProgressDialog, dialogType);
			this.context = context;
			this.tasks = tasks;
			this.object = object;
		}

		@Override
		protected Response doInBackground(Void... params)
		{
			Response response;
			switch (Tasks.SUBMIT_NOMINATION)
			{
				case SUBMIT_NOMINATION:
					com.dratevan.lodha.awards.culture.model.ICultureCommunicationService defaultCultureCommunicationService = DefaultCultureCommunicationService.getInstance(context);
					response = defaultCultureCommunicationService.getData(gson.toJson(object), User.getInstance(context).getAuthValue());
					break;
				default:
					response = super.doInBackground(params);
					break;
			}

			return response;
		}


		@Override
		protected void onPostExecute(Response response)
		{
			super.onPostExecute(response);
			if(response!=null)
			{
				switch (Tasks.SUBMIT_NOMINATION)
				{
					case SUBMIT_NOMINATION:
						Intent filterIntent = new Intent("com.dratevan.lodha.awards.culture.view.fragment.nomination_Refresh");
						LocalBroadcastManager.getInstance(context).sendBroadcast(filterIntent);
						Toast.makeText(context, response.getMessage()!=null?response.getMessage():"Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
						activity.finish();
						break;
				}
			}
			else
			{
				Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
			}
		}


	}
}
