/*
 * Shows a month grid of day types for a team, five employees per page, with their names and
 * designations in a list beside it. onCreate builds the views, reads the user's employeeCode from
 * the login facade, and fills the month spinner; choosing the current month starts the flow. The
 * spinner listener fixes startDate, endDate and newDatesList, then runs TeamCalenderSyncReaquest
 * in the background. That request's onPostExecute parses the reply, stores one row per employee
 * through the persistence service, recounts pages and draws page 1 with gridAdapter. The previous
 * and next buttons move currentPage and redraw from the stored rows. newDatesList, startDate and
 * endDate must be set before any redraw.
 */
package com.dratevan.lodha.teamCalendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackFacade;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.teamCalendar.Adapter.GridCustomAdapter;
import com.dratevan.lodha.teamCalendar.Adapter.ListAdapter;
import com.dratevan.lodha.teamCalendar.model.ListAdapterPojo;
import com.dratevan.lodha.teamCalendar.model.TeamCalenderRequestHeader;
import com.dratevan.lodha.teamCalendar.model.TeamCaleneder;
import com.dratevan.lodha.user.User;
import com.dratevan.lodha.util.FontTextView;
import com.dratevan.network.communication.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamCalendarActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_monthyear;
	int monthNumber;
	Calendar c;
	int year;
	/**
	 * 86,400,000 ms; fillInDates steps through the month in UTC days of this length.
	 */
	private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
	String month;
	GridView gridViewmonth;
	ImageButton img_previous, img_next;
	ImageView ivBack;
	String[] tvcircle;
	private ProgressDialog progressDialog;
	private ILoginFacade loginFacade;
	GridCustomAdapter adapter;
	ListView lv_associatename;
	List listviewName;
	/**
	 * Stays empty unless the login data has an employeeCode; the sync request is sent with
	 * whatever value it holds.
	 */
	String employeeCode = "";
	Spinner monthSpinner;
	/**
	 * startDate and endDate hold the first and last day of the chosen month as "dd.MM.yyyy"
	 * strings. The spinner listener sets them, and both the request and finalListOfDatesTypes read
	 * them.
	 */
	String sp_month, startDate, endDate;
	private IFeedbackCommunicationService feedbackCommunicationService;
	/**
	 * Static, so it is shared by every instance of the activity; each successful response clears
	 * it and fills it again.
	 */
	private static ArrayList<TeamCaleneder> responseDataList;
	/**
	 * One "Present" entry per day of the chosen month. It is the template that each employee's
	 * grid row is copied from.
	 */
	ArrayList<TeamCaleneder> newDatesList;
	ArrayList<String> uniqueNameList;
	private IDratevanDBManager databaseManager;
	DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;
	/**
	 * Every row on the current page joined end to end. With N days in the month, the k-th employee
	 * fills cells k*N to k*N+N-1.
	 */
	ArrayList<TeamCaleneder> finalListOfDatesTypes;
	ArrayList<ListAdapterPojo> nameListOfPojo;
	Set uniqueValues;
	ArrayList<String> xVals;
	Context context;
	/**
	 * Employees per page. The paging SQL in nameList and getAdapterData writes the 5 out
	 * literally, so both must change together.
	 */
	int NUM_ITEMS_PAGE = 5;
	int TOTAL_LIST_ITEMS;
	/**
	 * Ceiling of TOTAL_LIST_ITEMS / NUM_ITEMS_PAGE, worked out in pageCountMethod.
	 */
	private int pageCount;
	/**
	 * Header cells for days 29, 30 and 31, shown or hidden to match the length of the month.
	 */
	private FontTextView ftv_monNo29, ftv_monNo30, ftv_monNo31;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_calendar);
		init();

		// If the lookup fails, the exception is only printed and employeeCode stays empty.
		try {
			loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
			JSONObject userJson = loginFacade.getUserData();
			if (userJson != null && userJson.has("employeeCode")) {
				employeeCode = userJson.getString("employeeCode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		getMonthYear();

		// spinnerData must run first: currentMonthSpinner searches xVals and selects from the
		// adapter it set. That selection fires the listener, which loads the month.
		spinnerData();
		currentMonthSpinner();

	}

	public void init() {

		setToolBar();

		gridViewmonth = (GridView) findViewById(R.id.gv_monthDays);
		lv_associatename = (ListView) findViewById(R.id.lv_associateName);
		monthSpinner = (Spinner) findViewById(R.id.sp_current_month);
		ftv_monNo29 = (FontTextView) findViewById(R.id.ftv_monNo29);
		ftv_monNo30 = (FontTextView) findViewById(R.id.ftv_monNo30);
		ftv_monNo31 = (FontTextView) findViewById(R.id.ftv_monNo31);

		// Calender previous date
		img_previous = (ImageButton) findViewById(R.id.btn_previous);
		// Paging starts at page 1, so there is nothing before it.
		img_previous.setEnabled(false);

		// Calender next date
		img_next = (ImageButton) findViewById(R.id.btn_next);
		ivBack = (ImageView) findViewById(R.id.ivMenu);
		setTitle("Team Calendar");
		// The toolbar back icon opens ApplyLeaveOdDetailsActivity and closes this screen, as
		// onBackPressed does.
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamCalendarActivity.this, ApplyLeaveOdDetailsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		setonClickListener();
		// A fresh list for each creation, because the field is static and could still hold rows
		// from an earlier instance.
		responseDataList = new ArrayList<TeamCaleneder>();
		listviewName = new ArrayList();
		databaseManager = new DratevanDBManager(context);
		defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(this);
		// Counts the rows already stored before any fetch. With 1 to 5 rows pageCount is 1 and
		// both buttons are disabled.
		pageCountMethod();
		if (pageCount == 1) {
			img_previous.setEnabled(false);
			img_next.setEnabled(false);
		}

	}

	// To find current month and year
	public void getMonthYear() {
		c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

	}

	// used for onClickListener
	public void setonClickListener() {
		img_previous.setOnClickListener(this);
		img_next.setOnClickListener(this);
	}

	/**
	 * Redraws both views for page count. getAdapterData and nameList page by the same employeeCode
	 * order, so grid row k and list entry k are the same employee. Needs newDatesList, startDate
	 * and endDate to be set already.
	 */
	public void gridAdapter(int count) {
		LinkedHashMap<String, ArrayList<TeamCaleneder>> finalDataList = getAdapterData(count);

		finalListOfDatesTypes = finalListOfDatesTypes(finalDataList, newDatesList);

		GridCustomAdapter adapter = new GridCustomAdapter(getApplicationContext(), tvcircle, finalListOfDatesTypes);
		gridViewmonth.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		nameListOfPojo = nameList(count);
		ListAdapter listAdapter = new ListAdapter(getApplicationContext(), nameListOfPojo);
		listAdapter.notifyDataSetChanged();
		lv_associatename.setAdapter(listAdapter);
	}

	public void spinnerData() {
		// Index 0 only fills the gap for the placeholder. Indexes 1 to 12 hold Calendar month
		// constants 0 to 11, January to December.
		int monthsNO[] = { 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
		xVals = new ArrayList<String>();
		// The placeholder takes position 0, so spinner position n is month n-1 of the current
		// year.
		xVals.add(0, "Select Month");

		for (int i = 1; i < monthsNO.length; i++) {
			Calendar cal = Calendar.getInstance();
			// The day is set to 1 before the month. Otherwise, on the 31st, setting a 30-day month
			// or February would roll over into the next month.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy");

			cal.set(Calendar.MONTH, monthsNO[i]);
			String month_name = month_date.format(cal.getTime());
			xVals.add(month_name);

		}
		DratevanLogger.info("TeamCalenderActivity  max date", String.valueOf(xVals));
		DratevanLogger.info("TeamCalenderActivity..:spinnerData():  Spinner Data", String.valueOf(xVals));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, xVals);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);

		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

				sp_month = monthSpinner.getSelectedItem().toString();

				// Position 0 is the placeholder and loads nothing.
				if (monthSpinner.getSelectedItemPosition() > 0) {
					// A label such as "March <year>" gives "March"; the year is dropped and the
					// current year is used below.
					String month = String.valueOf(sp_month.split(" ")[0]);
					try {
						// Only the month word is parsed, in the same locale that formatted the
						// spinner labels.
						Date date1 = new SimpleDateFormat("MMMM", Locale.getDefault()).parse(month);
						// Parsing only a month word gives a date in 1970; only its MONTH field is
						// read.
						Calendar calender = new GregorianCalendar();
						calender.setTime(date1);
						monthNumber = calender.get(Calendar.MONTH);
						DratevanLogger.info("TeamCalenderActivity..:", "spinnerData():", "month ibn number : ", calender.get(Calendar.MONTH) + "");
						// start date
						java.util.GregorianCalendar gc = new java.util.GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), monthNumber, 1);
						Date monthStartDate = new Date(gc.getTime().getTime());
						startDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(monthStartDate);
						DratevanLogger.info("TeamCalenderActivity..:", "spinnerData():", "Start date........");
						DratevanLogger.info(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(monthStartDate));
						// end date

						gc = new java.util.GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), monthNumber, gc.getActualMaximum(Calendar.DATE));
						Date monthEndDate = new Date(gc.getTime().getTime());

						endDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(monthEndDate);
						DratevanLogger.info("TeamCalenderActivity..: spinnerData():  End date........");
						DratevanLogger.info(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(monthEndDate));
						// Dates b/w two date list
						newDatesList = fillInDates("dd.MM.yyyy", startDate, endDate);

						// Runs asynchronously with a processing dialog; the listener returns
						// before any data arrives.
						new TeamCalenderSyncReaquest(TeamCalendarActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, employeeCode, startDate, endDate).execute();

						// logic for display 31 column

						DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
						// The end date's day of month is the month length, so it also sets the
						// grid's column count.
						Date MonthCount = df.parse(endDate);
						System.out.println("date===>>>" + MonthCount.getDate());
						// One grid column per day of the month. The 28, 29, 30 and 31 branches show
						// or hide the header cells for days 29 to 31.
						gridViewmonth.setNumColumns(MonthCount.getDate());

						if (MonthCount.getDate() == 28) {
							ftv_monNo29.setVisibility(View.GONE);
							ftv_monNo30.setVisibility(View.GONE);
							ftv_monNo31.setVisibility(View.GONE);
						} else if (MonthCount.getDate() == 29) {
							ftv_monNo29.setVisibility(View.VISIBLE);
							ftv_monNo30.setVisibility(View.GONE);
							ftv_monNo31.setVisibility(View.GONE);
						} else if (MonthCount.getDate() == 30) {
							ftv_monNo29.setVisibility(View.VISIBLE);
							ftv_monNo30.setVisibility(View.VISIBLE);
							ftv_monNo31.setVisibility(View.GONE);
						} else if (MonthCount.getDate() == 31) {
							ftv_monNo29.setVisibility(View.VISIBLE);
							ftv_monNo30.setVisibility(View.VISIBLE);
							ftv_monNo31.setVisibility(View.VISIBLE);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}

		});

		DratevanLogger.info("TeamCalenderActivity..:spinnerData(): AutoTextBox data.......", sp_month);

	}

	public void pageCountMethod() {
		// TOTAL_LIST_ITEMS is the number of rows returned by returnTotalCount.
		ArrayList<HashMap<String, Object>> dataCount = defaultFeedbackPersistanceService.returnTotalCount();
		TOTAL_LIST_ITEMS = dataCount.size();
		DratevanLogger.info("TeamCalenderActivity TOTAL_LIST_ITEMS " + TOTAL_LIST_ITEMS);
		int val = TOTAL_LIST_ITEMS % NUM_ITEMS_PAGE;
		val = val == 0 ? 0 : 1;
		// Rounds up: 12 rows give 12 % 5 = 2, so val is 1 and pageCount is 12 / 5 + 1 = 3. Ten
		// rows give 2 pages, and no rows give 0.
		pageCount = TOTAL_LIST_ITEMS / NUM_ITEMS_PAGE + val;
		DratevanLogger.info("TeamCalenderActivity : onClick() : pageCount " + pageCount);
	}

	private int increment = 1;
	private int currentPage = 1;

	/**
	 * Moves one page, redraws, then resets the buttons. Buttons disabled at the ends keep
	 * currentPage between 1 and pageCount.
	 */
	@Override
	public void onClick(View v) {

		DratevanLogger.info("Increment Before onClick " + currentPage);
		switch (v.getId()) {
		case R.id.btn_previous:

			currentPage--;
			gridAdapter(currentPage);
			CheckEnable();
			break;
		case R.id.btn_next:

			currentPage++;

			gridAdapter(currentPage);

			CheckEnable();
			break;
		}
	}

	private void CheckEnable() {
		// On the last page only "previous" stays enabled, and on the first page only "next". Pages
		// in between enable both buttons.
		if (currentPage == pageCount) {
			DratevanLogger.info("Increment in if " + currentPage);
			img_next.setEnabled(false);
			img_previous.setEnabled(true);
		} else if (currentPage == 1) {
			DratevanLogger.info("Increment in elseIf1 " + currentPage);
			img_previous.setEnabled(false);
			img_next.setEnabled(true);
		} else {
			img_previous.setEnabled(true);
			img_next.setEnabled(true);
		}
	}

	/**
	 * Fetches the chosen month's team calendar off the UI thread, then stores it and redraws the
	 * first page on the UI thread.
	 */
	public class TeamCalenderSyncReaquest extends BaseTask {
		private Context context;
		private String employeeCode, employeeName, startDate, endDate;

		public TeamCalenderSyncReaquest(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String employeeCode, String startDate, String endDate) {
			super(context, shouldShowProgressDialog, dialogType);
			this.context = context;
			this.employeeCode = employeeCode;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * This Method is used for to call web service
		 */
		@Override
		protected Response doInBackground(Void... voids) {
			// Any exception here, including one from logging a null response, turns the result
			// into null. onPostExecute then does nothing and shows no message.
			super.doInBackground(voids);
			Response response1 = null;
			try {
				IFeedbackFacade feedbackFacade = new DefaultFeedbackFacade(context, DefaultFeedbackPersistanceService.getInstance(context), DefaultFeedbackCommunicationService.getInstance(context),
						User.getInstance(context));
				String appVersion = DratevanUtilityManager.getApplicationVersion(TeamCalendarActivity.this);
				// Client details sent with the request: platform, a version-check flag and the app
				// version.
				JSONObject userJson = new JSONObject();
				userJson.put("client", "android");
				userJson.put("checkVersion", "true");
				userJson.put("version", appVersion);
				JSONObject queryParamMap = new JSONObject();
				JSONObject requestObject = new TeamCalenderRequestHeader(userJson, queryParamMap, employeeCode, startDate, endDate).build();
				DratevanLogger.info("TeamCalenderSyncReaquest :", "BaseSynk: ", "Request for Team Calender :", requestObject.toString());
				// The facade gets the built request along with the employee code and date range.
				response1 = feedbackFacade.submit(requestObject, employeeCode, startDate, endDate);
				DratevanLogger.info("TeamCalenderSyncReaquest", "BaseSynk", "Response ", response1.toString());
				Utility.writeLogs("TeamCalendarActivity response", "TeamCalenderSyncReaquest()", "44", "response" + response1.getData());
			} catch (Exception e) {
				e.printStackTrace();
				response1 = null;
			}
			return response1;
		}

		@Override
		protected void onPostExecute(Response result) {
			super.onPostExecute(result);
			JSONObject empDataSetObject = new JSONObject();
			// Declared outside the loop, so an element missing a key keeps the previous element's
			// value. If element 2 has no "designation", it takes element 1's.
			String employeeCode = "";
			String employeeName = "";
			String designation = "";
			String mDate = "";
			String mType = "";

			// A set, so an employee with several dated entries is counted once.
			Set uniqueemployeeCode = new HashSet();

			if (result != null && result.getStatus().equals("SUCCESS") && result.getData() != null) {

				try {
					JSONArray dataArray = new JSONArray(result.getData().toString());

					DratevanLogger.info("TeamCalenderActivity :  : Response Data   onPostExecute():: dataArray" + dataArray);
					// Clears the earlier month's entries so they are not mixed into this response.
					responseDataList.clear();
					listviewName.clear();

					for (int i = 0; i < dataArray.length(); i++) {
						if (dataArray.get(i) != null) {
							JSONObject dataJsonObject = dataArray.getJSONObject(i);
							DratevanLogger.info("TeamCalenderActivity:: Response Data:: onPostExecute():: dataJson" + dataJsonObject);
							if (dataJsonObject.has("employeeCode")) {
								employeeCode = dataJsonObject.get("employeeCode").toString();
							}
							if (dataJsonObject.has("date")) {
								mDate = dataJsonObject.get("date").toString();
							}
							if (dataJsonObject.has("type")) {
								mType = dataJsonObject.get("type").toString();
							}

							if (dataJsonObject.has("employeeName")) {
								employeeName = dataJsonObject.get("employeeName").toString();
							}

							if (dataJsonObject.has("designation")) {
								designation = dataJsonObject.get("designation").toString();
							}

							responseDataList.add(new TeamCaleneder(employeeCode, employeeName, designation, mDate, mType));
							System.out.println("response list size" + responseDataList.size());
							DratevanLogger.info("TeamCalenderActivity:: Response DataList:: onPostExecute()::responseDataList " + String.valueOf(responseDataList));

							// getString throws if "employeeCode" is missing. The outer catch then
							// drops the remaining elements and the redraw.
							uniqueemployeeCode.add(dataJsonObject.getString("employeeCode"));
							if (uniqueemployeeCode.size() > 0) {
								// Every code collected so far gets a new empty array again;
								// empDataSetObject is only logged.
								Iterator itr = uniqueemployeeCode.iterator();
								while (itr.hasNext()) {
									String code = itr.next().toString();
									DratevanLogger.info("TeamCalenderActivity ::onPostExecute() :: code", code);
									empDataSetObject.put(code, new JSONArray());
								}

							}
							DratevanLogger.info("TeamCalenderActivity:: onPostExecute() :: Unique Code List :" + uniqueemployeeCode);
							DratevanLogger.info("TeamCalenderActivity:: onPostExecute() ::  Emp Data Set List :" + empDataSetObject);
						}
					}
					new JSONObject();


					// Runs before getRequiredResult writes this response's rows, so the paging
					// below counts the newly stored data.
					defaultFeedbackPersistanceService.deleteLastMonthData();
					JSONObject requiredData = getRequiredResult(uniqueemployeeCode, responseDataList);
					DratevanLogger.info("TeamCalendarActivity :: onPostExecute () :: requiredData " + requiredData);
					// The month's data decides the pages; it opens on the first.
					currentPage = 1;
					pageCountMethod();
					img_previous.setEnabled(false);
					// Next is enabled only when there is more than one page.
					img_next.setEnabled(pageCount > 1);
					gridAdapter(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result != null) {
				Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Groups the flat response by employee. For each unique code it scans every row, so cost grows
	 * with codes × rows. For example, codes {A, B} and rows A1, B1, A2 give A:[A1, A2] and B:[B1].
	 * Each group is returned and also stored through addToTeamCalenderData.
	 */
	public JSONObject getRequiredResult(Set uniqueemployeeCode, ArrayList<TeamCaleneder> responseDataList) {
		JSONObject data = new JSONObject();
		try {

			ArrayList<String> codeInfo = new ArrayList<String>();
			Iterator itr = uniqueemployeeCode.iterator();
			DratevanLogger.info("TeamCalenderActivity Test Init");
			// The HashSet fixes no order, so groups are stored in hash order. Later reads sort by
			// employeeCode in SQL.
			while (itr.hasNext()) {
				codeInfo.add(itr.next().toString());
				DratevanLogger.info("TeamCalenderActivity1 " + codeInfo);
			}
			System.out.println("codeInfo list size" + codeInfo.size());

			// Each code came from these same rows, so at least one row matches it. name and
			// designation therefore always hold that code's last matching row when it is stored.
			String name = "";
			String designation = "";

			for (int j = 0; j < codeInfo.size(); j++) {
				DratevanLogger.info("TeamCalenderActivity Test codeInfo size :" + codeInfo.size());
				System.out.println("codeInfo list size in" + j + codeInfo.size());
				JSONArray empDataSetObject1 = new JSONArray();
				for (int a = 0; a < responseDataList.size(); a++) {

					if (codeInfo.get(j).equalsIgnoreCase(responseDataList.get(a).getEmployeeCode())) {
						JSONObject objectToAdd1 = new JSONObject();
						DratevanLogger.info("TeamCalenderActivity Test codeInfo.get(j) :" + codeInfo.get(j));

						name = responseDataList.get(a).getEmployeeName();
						designation = responseDataList.get(a).getDesignation();

						objectToAdd1.put("employeeName", responseDataList.get(a).getEmployeeName());
						objectToAdd1.put("employeeCode", responseDataList.get(a).getEmployeeCode());
						objectToAdd1.put("designation", responseDataList.get(a).getDesignation());
						objectToAdd1.put("type", responseDataList.get(a).getmType());
						objectToAdd1.put("date", responseDataList.get(a).getmData());

						empDataSetObject1.put(objectToAdd1);
					}

				}
				System.out.println("empDataSetObject1 list size" + empDataSetObject1.length());
				System.out.println("empDataSetObject1 list data" + empDataSetObject1);
				data.put(codeInfo.get(j), empDataSetObject1);
				defaultFeedbackPersistanceService.addToTeamCalenderData(codeInfo.get(j), name, designation, empDataSetObject1);
			}

			DratevanLogger.info("TeamCalenderActivity:: test() ::  data " + data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	public ArrayList<ListAdapterPojo> nameList(int count) {
		ArrayList<ListAdapterPojo> names = new ArrayList<ListAdapterPojo>();
		// Paging by employee code in numeric order: the inner query takes the first (count-1)*5
		// codes and the outer query excludes them, then takes the next 5. The 5 here matches
		// NUM_ITEMS_PAGE.
		String selectName = "SELECT employeeName,designation FROM teamcalenderdata_1 WHERE employeeCode NOT IN(SELECT employeeCode FROM teamcalenderdata_1"
				+ " ORDER BY cast (employeeCode as unsigned)  LIMIT " + ((count - 1) * 5) + ") ORDER BY cast (employeeCode as unsigned)  LIMIT 5";
		DratevanLogger.info("TeamCalenderActivity names Query" + selectName);
		ArrayList<HashMap<String, Object>> data = databaseManager.executeQuery(selectName);
		DratevanLogger.info("GridCustomeAdapter :: nameList() :: nameList data ::" + data);

		// A null or empty result gives an empty list and an empty name column.
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				String strName = data.get(i).get("employeeName").toString();
				String strDesignation = data.get(i).get("designation").toString();
				names.add(new ListAdapterPojo(strName, strDesignation));
			}
		}

		DratevanLogger.info("TeamCalenderActivity names List" + names);
		return names;

	}

	/**
	 * Reads the page's stored rows and the page's codes with the same paging query. It pairs
	 * data.get(i) with codes.get(i) by position, so both must come back in the same order and with
	 * at least as many rows. Each stored JSON array is filtered to entries for that code, and the
	 * result is keyed by code in query order.
	 */
	public LinkedHashMap<String, ArrayList<TeamCaleneder>> getAdapterData(int increment) {

		DratevanLogger.info("ccccccccccc" + increment);
		ArrayList<TeamCaleneder> data = defaultFeedbackPersistanceService.getTeamCalenderData(increment);
		DratevanLogger.info("GridCustomeAdapter :: getView() ::   query data ::" + data);
		for (TeamCaleneder eachDate : data) {
			Log.d("Final Data First---->", eachDate.getmData());
		}

		ArrayList<TeamCaleneder> finalDataList;
		LinkedHashMap<String, ArrayList<TeamCaleneder>> tryList = new LinkedHashMap<String, ArrayList<TeamCaleneder>>();

		try {
			// Declared outside the loops, so an entry without "type" or "date" keeps the previous
			// entry's value.
			String strtType = "", strDate = "";
			String selectCode = "SELECT employeeCode FROM teamcalenderdata_1 WHERE employeeCode NOT IN(SELECT employeeCode FROM teamcalenderdata_1"
					+ " ORDER BY cast (employeeCode as unsigned)  LIMIT " + ((increment - 1) * 5) + ") ORDER BY cast (employeeCode as unsigned)  LIMIT 5";
			DratevanLogger.info("select Sql Query" + selectCode);
			ArrayList<HashMap<String, Object>> codes = databaseManager.executeQuery(selectCode);
			DratevanLogger.info("Codessss" + codes);

			if (codes != null && codes.size() > 0) {
				DratevanLogger.info("TeamCalendarActivity getAdapterData() codes :" + codes);
				for (int i = 0; i < codes.size(); i++) {

					DratevanLogger.info("TeamCalendarActivity getAdapterData() codes.get(i) :" + String.valueOf(codes.get(i)));
					DratevanLogger.info("TeamCalendarActivity getAdapterData() data.get(i) :" + String.valueOf(data.get(i)));
					String dataValue = data.get(i).getmData();
					DratevanLogger.info("TeamCalendarActivity getAdapterData() dataValue :" + dataValue);
					JSONArray teamArray = new JSONArray(dataValue);

					DratevanLogger.info("TeamCalendarActivity getAdapterData() teamArray :" + teamArray);
					finalDataList = new ArrayList<TeamCaleneder>();
					for (int k = 0; k < teamArray.length(); k++) {

						JSONObject dataObject = teamArray.getJSONObject(k);
						if (codes.get(i).get("employeeCode").equals(dataObject.getString("employeeCode"))) {
							DratevanLogger.info("TeamCalendarActivity getAdapterData() dataObject :" + dataObject.get("employeeName"));

							if (dataObject.has("type")) {
								strtType = dataObject.getString("type");
							}

							if (dataObject.has("date")) {
								strDate = dataObject.getString("date");
							}

							finalDataList.add(new TeamCaleneder(strDate, strtType));
						}

					}

					DratevanLogger.info("TeamCalendarActivity Information finalDataList : " + i + finalDataList.toString());
					// A LinkedHashMap keeps the query's employee order, and finalListOfDatesTypes
					// builds the grid rows in that order.
					tryList.put(codes.get(i).get("employeeCode").toString(), finalDataList);

					DratevanLogger.info("TeamCalendarActivity Information tryList : " + tryList.toString());

				}
			}
		} catch (Exception e) {
			// An exception part way through still returns the employees mapped before it.
			e.printStackTrace();

		}
		return tryList;

	}

	/**
	 * Returns one "Present" entry per day from startDate to endDate, both included, or an empty
	 * list if either is null.
	 */
	private ArrayList<TeamCaleneder> fillInDates(String format, String startDate, String endDate) throws ParseException {
		ArrayList<TeamCaleneder> newDates = new ArrayList<TeamCaleneder>();
		if (startDate != null && endDate != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// UTC has no daylight-saving shifts, so every day in the range is exactly
			// MILLIS_PER_DAY long.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			long min = sdf.parse(startDate).getTime();
			long max = sdf.parse(endDate).getTime();
			// For a 30-day month, max - min is 29 days, so the count is 29 + 1 = 30. The array
			// only sets the count and is logged.
			String[] dates = new String[(int) ((max - min) / MILLIS_PER_DAY + 1)];
			for (int j = 0; j < dates.length; j++) {
				newDates.add(new TeamCaleneder(sdf.format(new Date(j * MILLIS_PER_DAY + min)), "Present"));
			}
			DratevanLogger.info("TeamCalenderActivity Dates Missing...........1111" + Arrays.toString(dates));
			DratevanLogger.info("TeamCalenderActivity Dates Missing...........newDates Array list" + newDates);

		}
		DratevanLogger.info("TeamCalenderActivity Count newDates" + newDates.size());

		return newDates;
	}

	/**
	 * Builds the grid cells. For each employee in map order it copies the month template and
	 * overwrites days that have a reported type. The result has employees × days entries, for
	 * example 5 × 30 = 150 for a full page in April.
	 */
	public ArrayList<TeamCaleneder> finalListOfDatesTypes(LinkedHashMap<String, ArrayList<TeamCaleneder>> finalDataList1, ArrayList<TeamCaleneder> newDatesList) {
		ArrayList<TeamCaleneder> finalDataList;
		ArrayList<TeamCaleneder> tryNewList = new ArrayList<TeamCaleneder>();
		ArrayList<TeamCaleneder> shortedList = new ArrayList<TeamCaleneder>();
		ArrayList<TeamCaleneder> checkList = new ArrayList<TeamCaleneder>();
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyyy");

		long min = 0, max = 0;
		try {
			min = sdf.parse(startDate).getTime();
			max = sdf.parse(endDate).getTime();
		} catch (Exception e) {
		}

		Iterator<String> hashMapItr = finalDataList1.keySet().iterator();
		while (hashMapItr.hasNext()) {
			checkList = new ArrayList<TeamCaleneder>();
			String key = hashMapItr.next();
			finalDataList = finalDataList1.get(key);

			DratevanLogger.info("TeamCalenderActivity finalDataList key " + key);
			DratevanLogger.info("TeamCalenderActivity finalDataList" + finalDataList.toString());
			if (finalDataList != null & newDatesList != null) {

				shortedList = new ArrayList<TeamCaleneder>();
				// Works on a copy, so newDatesList keeps its "Present" entries for the next
				// employee.
				shortedList.addAll(newDatesList);

				// replace the default "Present" entry with the type reported for the same date
				for (int i = 0; i < shortedList.size(); i++) {
					DratevanLogger.info("TeamCalenderActivity checkList shortedList " + shortedList.get(i).getmData());

					for (int j = 0; j < finalDataList.size(); j++) {
						DratevanLogger.info("TeamCalenderActivity checkList finalDataList " + finalDataList.get(j).getmData());
						// Dates are compared as strings, so a reported date replaces a day only if
						// it is written the same way as the template, "dd.MM.yyyy".
						if (shortedList.get(i).getmData().equalsIgnoreCase(finalDataList.get(j).getmData())) {
							// Replaced by remove and insert at the same index, so the order of
							// days and the list size stay the same.
							shortedList.remove(i);
							shortedList.add(i, new TeamCaleneder(finalDataList.get(j).getmData(), finalDataList.get(j).getmType()));
						}
					}

				}
				tryNewList.addAll(shortedList);

			}

		}

		return tryNewList;

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, it opens ApplyLeaveOdDetailsActivity, as the toolbar
		// back icon does.
		super.onBackPressed();
		Intent intent = new Intent(this, ApplyLeaveOdDetailsActivity.class);
		startActivity(intent);
		finish();
	}

	public void currentMonthSpinner() {

		// Uses the same "MMMM yyyy" pattern as the spinner labels, so the current month matches
		// its label exactly.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");

		Calendar c = Calendar.getInstance();
		String curr_mon = sdf.format(c.getTime());

		System.out.println("currentM  " + curr_mon);

		for (int i = 0; i < xVals.size(); i++) {
			if (xVals.get(i).equalsIgnoreCase(curr_mon)) {
				// Selecting the match fires the listener, which loads the current month when the
				// screen opens.
				monthSpinner.setSelection(i);
			}
		}

	}
}
