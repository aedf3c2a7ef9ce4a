/*
 * Reads and writes the signed-in user's data stored on the device. Saving and the offline check go
 * through PersistanceChannel. The other methods run SQL on the user, holidayCalendar, department
 * and check_in_out_details tables through one IDratevanDBManager. Most readers loop over the rows
 * and keep the last matching value. They swallow exceptions and fall back to an empty string, null
 * or an empty JSON object. The two dialog methods decide from stored check-in/out rows whether
 * login should prompt for leave or OD, and getLoggedInUserActivityArray builds on getUserData.
 */
package com.dratevan.lodha.login.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.common.model.PersistanceChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultLoginPersistanceService implements ILoginPersistanceService {

	private Context context;
	/**
	 * Built once in the constructor from the same context; every query method in this class runs
	 * through it.
	 */
	private IDratevanDBManager databaseManager;

	public DefaultLoginPersistanceService(Context context) {
		this.context = context;
		databaseManager = new DratevanDBManager(context);
	}

	/**
	 * Delegates to the PersistanceChannel singleton for this context and returns its success flag
	 * unchanged.
	 */
	public boolean saveDetails(JSONObject userData) {
		return PersistanceChannel.getInstance(context).saveLoginDetails(userData);
	}

	public boolean isOfflineDetailsAvailable() {
		return PersistanceChannel.getInstance(context).isOfflineDetailsAvailable();
	}

	/**
	 * Returns the "data" column of every user row in query order, and an empty list when the query
	 * yields null. This method has no try/catch, so a non-String value in the column throws
	 * ClassCastException to the caller.
	 */
	public ArrayList<String> getProfileData() {

		String Query = "select data from user";

		String data;

		ArrayList<String> profileList = new ArrayList<String>();
		// profilelist holds the raw rows, while profileList (capital L) is the result being built;
		// the two differ only in case.
		ArrayList<HashMap<String, Object>> profilelist = databaseManager.executeQuery(Query);

		if (profilelist != null) {
			for (HashMap<String, Object> map : profilelist) {
				data = (String) map.get("data");
				profileList.add(data);
			}
		}

		DratevanLogger.debug("Lodha", "profileList--->" + profileList);
		return profileList;
	}

	@Override
	public String getUserName() {
		String strUserName = "";
		try {
			String Query = "select userName from user ";
			ArrayList<HashMap<String, Object>> namelist = databaseManager.executeQuery(Query);

			if (namelist != null) {
				for (HashMap<String, Object> map : namelist) {
					strUserName = (String) map.get("userName");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strUserName;
	}

	/**
	 * Returns the profileImage column value as the database manager produced it, with no cast;
	 * null when there are no rows or on error, and the last row wins otherwise.
	 */
	public Object getProfileImage() {
		Object imageBytes = null;
		try {
			String Query = "select profileImage from user ";
			ArrayList<HashMap<String, Object>> profileImagelist = databaseManager.executeQuery(Query);

			if (profileImagelist != null) {
				for (HashMap<String, Object> map : profileImagelist) {
					imageBytes = map.get("profileImage");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return imageBytes;
	}

	/**
	 * Same last-row-wins pattern as getUserName, applied to firstName.
	 */
	public String getLoginFirstName() {
		String strFirstName = "";
		try {
			String Query = "select firstName from user ";
			ArrayList<HashMap<String, Object>> namelist = databaseManager.executeQuery(Query);

			if (namelist != null) {
				for (HashMap<String, Object> map : namelist) {
					strFirstName = (String) map.get("firstName");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strFirstName;
	}

	@Override
	public JSONObject toShowLeaveDialog(String userId) {

		ArrayList<HashMap<String, Object>> check_in_data_list = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> check_in_out_data_list = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> check_out_data_list = new ArrayList<HashMap<String, Object>>();

		ArrayList<String> checkInList = new ArrayList<String>();

		// Day-only format, so strtodayDate has no time part; it serves both as the upper bound in
		// the SQL and as the base for working out yesterday.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String strtodayDate = sdf.format(new Date());

		JSONObject resultJson = new JSONObject();
		JSONObject userJson = new JSONObject();

		ArrayList<HashMap<String, Object>> userDataMap = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> holidayDataMap = new ArrayList<HashMap<String, Object>>();

		String userDataQuery = "select * from user";

		String location = "";
		String holidayCode = "";

		try {

			String holidayDate = "";
			userDataMap = databaseManager.executeQuery(userDataQuery);
			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: userDataMap:: " + userDataMap);
			// The last user row with non-empty data supplies location and holidayCode. Keys absent
			// from that JSON leave "", which is still bound into the holiday query.
			if (userDataMap != null) {
				for (int i = 0; i < userDataMap.size(); i++) {
					if (userDataMap.get(i) != null && userDataMap.get(i).get("data") != null && !userDataMap.get(i).get("data").toString().equals("")) {
						userJson = new JSONObject(userDataMap.get(i).get("data").toString());
						DratevanLogger.debug("DefaultLoginPersistanceService:: getUserData():: userJson:: " + userJson);
						if (userJson.has("location")) {
							location = userJson.getString("location");
						}
						if (userJson.has("holidayCode")) {
							holidayCode = userJson.getString("holidayCode");
						}
					}
				}
			}

			String holidayQuery = "select * from holidayCalendar where location = ? and holidayCode = ?";

			holidayDataMap = databaseManager.executeQuery(holidayQuery, new String[] { location, holidayCode });
			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: holidayDataMap:: " + holidayDataMap);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing the day string gives midnight today, and subtracting one calendar day yields
			// yesterday in the same format. For example, run on a Monday, this yields Sunday.
			Date yesterday = simpleDateFormat.parse(strtodayDate);
			Calendar cal_Yesterday = Calendar.getInstance();
			cal_Yesterday.setTime(yesterday);
			cal_Yesterday.add(Calendar.DATE, -1);
			String yesterdayAsString = simpleDateFormat.format(cal_Yesterday.getTime());

			// The holiday row matching yesterday is kept when there is one, else the last matching
			// row, so yesterday is compared against one holiday date at most.
			if (holidayDataMap != null) {
				for (int j = 0; j < holidayDataMap.size(); j++) {
					if (holidayDataMap.get(j) != null && holidayDataMap.get(j).get("date") != null && !holidayDataMap.get(j).get("date").toString().equalsIgnoreCase("")) {
						// Parse then format normalizes the stored date to yyyy-MM-dd, so a value
						// with trailing time text compares as its date alone. A value that cannot
						// be parsed throws ParseException, ends the method in the catch, and
						// returns an empty result.
						holidayDate = sdf.format(sdf.parse(holidayDataMap.get(j).get("date").toString()));
						if (holidayDate.equals(yesterdayAsString)) {
							break;
						}
					}
				}
			}

			// A Sunday yesterday blanks yesterdayAsString, and that alone makes the working-day
			// branch below skip.
			if (cal_Yesterday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				System.out.println("Sunday!");
				yesterdayAsString = "";
			}

			boolean holidayFlag = false;

			// holidayFlag is set only when the kept holiday date equals yesterday. An empty
			// holidayDate (no rows or no location match) leaves it false.
			if (!holidayDate.equals("")) {
				if (holidayDate.equals(yesterdayAsString)) {
					holidayFlag = true;
				}
			}
			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: Today's date:: " + strtodayDate);
			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: yesterdayAsString:: " + yesterdayAsString);

			// If actual_datetime is stored as text starting with yyyy-MM-dd, "< today" keeps only
			// earlier days, because a same-day timestamp sorts after the bare date string.
			String checkInListquery = "select distinct actual_datetime,* from check_in_out_details where user_table_id = ? and type = 'in' and actual_datetime < ?"
					+ " order by actual_datetime desc";

			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkInListquery:: " + checkInListquery);

			check_in_out_data_list = databaseManager.executeQuery(checkInListquery, new String[] { String.valueOf(userId), strtodayDate });
			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: check_in_out_data_list:: " + check_in_out_data_list);
			if (check_in_out_data_list != null) {
				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: inside check_in_out_data_list != null if");
				for (int i = 0; i < check_in_out_data_list.size(); i++) {
					if (check_in_out_data_list.get(i) != null) {
						DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: check_in_out_data_list.get(i):: " + check_in_out_data_list.get(i));
						if (check_in_out_data_list.get(i).get("actual_datetime") != null && !check_in_out_data_list.get(i).get("actual_datetime").toString().equalsIgnoreCase("")) {
							DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: check_in_out_data_list.get(i).get(\"actual_datetime\"):: "
									+ check_in_out_data_list.get(i).get("actual_datetime"));
							checkInList.add(check_in_out_data_list.get(i).get("actual_datetime").toString());
							DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkInList:: " + checkInList);
						}
					}
				}
				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkInList:: " + checkInList);
			} else {
				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: inside check_in_out_data_list != null else");
			}

			// Yesterday must be a working day (not Sunday, not a holiday) for the leave dialog to apply
			if (!yesterdayAsString.equalsIgnoreCase("") && !holidayFlag) {

				// Matches only rows whose actual_datetime text equals yesterday's yyyy-MM-dd
				// string exactly. The < today bound adds nothing beyond that, and LIMIT 1 caps the
				// loop at one row.
				String checkinPreviousDayQuery = "select * from check_in_out_details where user_table_id = ? and actual_datetime < ? and type='in' and actual_datetime = ?"
						+ " order by actual_datetime desc LIMIT 1";

				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkinPreviousDayQuery:: " + checkinPreviousDayQuery);

				check_in_data_list = databaseManager.executeQuery(checkinPreviousDayQuery, new String[] { String.valueOf(userId), strtodayDate, yesterdayAsString });

				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: check_in_data_list:: " + check_in_data_list);

				JSONObject checkIn = new JSONObject();
				JSONObject dataJson = new JSONObject();

				String checkInPrevDate = "";

				String checkOutDay = "";
				if (check_in_data_list != null) {

					for (int i = 0; i < check_in_data_list.size(); i++) {
						if (check_in_data_list.get(i) != null && check_in_data_list.get(i).get("data") != null && !check_in_data_list.get(i).get("data").toString().equalsIgnoreCase("")) {

							checkIn = new JSONObject(check_in_data_list.get(i).get("data").toString());

							DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkIn:: " + checkIn);
							// The date is read from the row's data JSON, not from the
							// actual_datetime column. A row whose JSON lacks the key leaves
							// checkInPrevDate empty, as if there were no row.
							if (checkIn.has("actual_datetime")) {
								checkInPrevDate = checkIn.getString("actual_datetime");
								DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkInPrevDate:: " + checkInPrevDate);
							}
						}
					}
				}

				// Mirror of the check-in query for type 'out', with the same exact-date match on
				// yesterday.
				String checkoutPreviousDayQuery = "select * from check_in_out_details where user_table_id = ? and actual_datetime < ? and type='out' and actual_datetime = ?"
						+ " order by actual_datetime desc LIMIT 1";

				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkoutPreviousDayQuery:: " + checkoutPreviousDayQuery);

				check_out_data_list = databaseManager.executeQuery(checkoutPreviousDayQuery, new String[] { String.valueOf(userId), strtodayDate, yesterdayAsString });

				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: check_out_data_list:: " + check_out_data_list);

				JSONObject checkout = new JSONObject();

				if (check_out_data_list != null) {
					for (int i = 0; i < check_out_data_list.size(); i++) {
						if (check_out_data_list.get(i) != null && check_out_data_list.get(i).get("data") != null && !check_out_data_list.get(i).get("data").toString().equalsIgnoreCase("")) {
							checkout = new JSONObject(check_out_data_list.get(i).get("data").toString());

							DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkout:: " + checkout);
							if (checkout.has("actual_datetime")) {
								checkOutDay = checkout.getString("actual_datetime");

								DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: checkOutDay:: " + checkOutDay);
							}
						}
					}
				}

				// Worked case: run on a Tuesday, where Monday is not a holiday and has neither an
				// 'in' nor an 'out' row, so both strings stay "" and the flag is set. A single row
				// of either type suppresses it.
				if ((checkInPrevDate.equals("") && checkOutDay.equals("")) ) {
					
					resultJson.put("showLeaveDialog", "true");
					DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: resultJson:: " + resultJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	@Override
	public boolean toShowOdDialog(String usertableId) {
		boolean isToShowOdDialogFlag = false;

		// Unlike the leave check, this bound is a full timestamp, so rows from earlier today also
		// qualify as "before now".
		SimpleDateFormat dateFormatData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strtodayDate = dateFormatData.format(new Date());
		JSONObject dataJson = new JSONObject();

		DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: Today's date:: " + strtodayDate);

		ArrayList<HashMap<String, Object>> check_in_out_data_list = new ArrayList<HashMap<String, Object>>();

		String query = "select * from check_in_out_details where user_table_id = ? and actual_datetime < ? order by actual_datetime desc LIMIT 1";
		DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: quey:: " + query);

		try {

			check_in_out_data_list = databaseManager.executeQuery(query, new String[] { String.valueOf(usertableId), strtodayDate });
			DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: quey result :: " + check_in_out_data_list);
			if (check_in_out_data_list != null) {
				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: inside check_in_out_data_list != null if");
				for (int i = 0; i < check_in_out_data_list.size(); i++) {
					DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: inside for");
					if (check_in_out_data_list.get(i) != null && check_in_out_data_list.get(i).get("data") != null && !check_in_out_data_list.get(i).get("data").toString().equalsIgnoreCase("")) {
						dataJson = new JSONObject(check_in_out_data_list.get(i).get("data").toString());
						DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: dataJson:: " + dataJson);
						if (dataJson.has("non_lodha_location")) {
							DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog()::dataJson if");
							if (dataJson.getString("non_lodha_location").equalsIgnoreCase("y")) {
								DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog()::dataJson.getString(\"non_lodha_location\"):: " + dataJson.getString("non_lodha_location"));
								isToShowOdDialogFlag = true;

								DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: isToShowOdDialogFlag:: " + isToShowOdDialogFlag);
							} else {

								isToShowOdDialogFlag = false;
								DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: isToShowOdDialogFlag else :: " + isToShowOdDialogFlag);
							}
						}
					}
				}
			} else {
				DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: inside check_in_out_data_list != null else");
			}
		} catch (Exception e) {
			e.printStackTrace();
			isToShowOdDialogFlag = false;
		}
		return isToShowOdDialogFlag;
	}

	@Override
	public JSONObject getUserData() {

		String userQuery = "select * from user";
		JSONObject userJson = new JSONObject();
		ArrayList<HashMap<String, Object>> userDataMap = new ArrayList<HashMap<String, Object>>();
		DratevanLogger.debug("DefaultLoginPersistanceService:: getUserData():: userQuery:: " + userQuery);
		try {
			userDataMap = databaseManager.executeQuery(userQuery);
			DratevanLogger.debug("DefaultLoginPersistanceService:: getUserData():: userDataMap:: " + userDataMap);
			if (userDataMap != null) {
				for (int i = 0; i < userDataMap.size(); i++) {
					if (userDataMap.get(i) != null && userDataMap.get(i).get("data") != null && !userDataMap.get(i).get("data").toString().equals("")) {
						userJson = new JSONObject(userDataMap.get(i).get("data").toString());
						DratevanLogger.debug("DefaultLoginPersistanceService:: getUserData():: userJson:: " + userJson);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userJson;
	}

	@Override
	public String getLoggedInUserDeptId(String deptName) {
		String select_dept_name = deptName;
		select_dept_name = select_dept_name.replaceAll("'", "'");

		String deptIdData = "";
		ArrayList<HashMap<String, Object>> depiIdDataList = new ArrayList<HashMap<String, Object>>();
		String selectedDeptName = select_dept_name;
		String associate = "A";

		String get_dept_id_query = "select id from department where deptName =? and source =?";
		try {
			depiIdDataList = databaseManager.executeQuery(get_dept_id_query, new String[] { selectedDeptName, associate });
			if (depiIdDataList != null && depiIdDataList.size() > 0) {
				for (int i = 0; i < depiIdDataList.size(); i++) {
					// Compares the raw column object with "", so only a String empty value is
					// skipped; other types are kept through toString().
					if (depiIdDataList.get(i).get("id") != null && !depiIdDataList.get(i).get("id").equals("")) {
						deptIdData = depiIdDataList.get(i).get("id").toString();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptIdData;
	}

	@Override
	public JSONArray getLoggedInUserActivityArray() {
		
		JSONObject userDataObj = getUserData();
		JSONArray activity_array;
		
		try {
			activity_array = userDataObj.getJSONArray("activities");
			if (activity_array.length() > 0) {
				return activity_array;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity_array = new JSONArray();
		return activity_array;

	}

}
