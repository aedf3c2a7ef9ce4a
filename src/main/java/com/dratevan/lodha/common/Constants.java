/*
 * Holds the shared text and number values that other code refers to by name: status words,
 * component names, preference and JSON keys, table and column names, notification IDs, legend
 * labels and action names. Most fields are final, but many are plain static fields; these act as
 * process-wide mutable state that any caller can overwrite and every later reader then sees. The
 * nested interfaces group related keys, and their fields are implicitly public, static and final.
 * One helper method copies a JSON object through a sorted map.
 */
package com.dratevan.lodha.common;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {

	/**
	 * LEAVE_TYPE has the same text as LEAVE further down, so the two compare equal, but they are
	 * separate constants and changing one does not change the other.
	 */
	public static final String LEAVE_TYPE = "leave";

	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String STATUS_FAILURE = "FAILURE";

	public static final String ASSOCIATE_NAME_EMPTY = "ASSOCIATE NAME EMPTY";
	public static final String TEAM_NAME_EMPTY = "TEAM NAME EMPTY";
	public static final String DUPLICATE = "DUPLICATE";

	/**
	 * These four are not final and start empty, so they hold whatever was last assigned to them at
	 * runtime, in one slot shared by the whole process.
	 */
	public static String EMAIL_ID_ONE = "";
	public static String EMAIL_ID_TWO = "";
	public static String EMAIL_PASS = "";
	public static String DB_PASSWORD = "";

	public static String SELECTED_MOOD_TYPE = "";

	/**
	 * Shared flag that stays false until some caller sets it; as a static field it lasts only as
	 * long as the loaded class, not across process restarts.
	 */
	public static boolean isLocationServiceShown = false;

	public static final int THRESHOLD_VALUE = 1;
	public static final String in = "in";
	public static final String out = "out";

	/**
	 * Component names come in threes per feature area: facade, persistence service and
	 * communication service. Each value is distinct text, so a lookup by one of them finds only
	 * that component.
	 */
	public static final String LOGIN_FACADE = "loginFacade";
	public static final String LOGIN_PERSISTANCE_SERVICE = "loginPersistanceService";
	public static final String LOGIN_COMMUNICATION_SERVICE = "loginCommunicationService";
	
	public static final String LEAVE_FACADE = "leaveFacade";
	public static final String LEAVE_PERSISTANCE_SERVICE = "leavePersistanceService";
	public static final String LEAVE_COMMUNICATION_SERVICE = "leaveCommunicationService";
	
	/**
	 * These three use all-lower-case text, unlike the camel-case names in the other groups, so any
	 * lookup by literal text must match that case exactly.
	 */
	public static final String TOP5_FACADE = "topfivefacade";
	public static final String LEADERBOARD_PERSISTANCE_SERVICE = "leaderboardpersistanceservice";
	public static final String LEADERBOARD_COMMUNICATION_SERVICE = "leaderboardcommunicationservice";
	
	public static final String SPOT_AWARD_FACADE = "spotAwardFacade";
	public static final String SPOT_AWARD_COMMUNICATION_SERVICE = "spotAwardCommunicationServices";
	public static final String SPOT_AWARD_PERSISTANCE_SERVICE = "spotAwardPersistanceServices";

	public static final String HOLIDAYCALENDAR_FACADE = "holidayCalendarFacade";
	public static final String HOLIDAYCALENDAR_COMMUNICATION_SERVICE = "holidayCalendarCommunicationService";
	public static final String HOLIDAYCALENDAR_PERSISTANCE_SERVICE = "holidayCalendarPersistanceService";

	public static final String NOTICATION_FACADE = "notificationFacade";
	public static final String NOTICATION_COMMUNICATION_SERVICE = "notificationCommunicationService";
	public static final String NOTICATION_PERSISTANCE_SERVICE = "notificationPersistanceService";

	public static final String FEEDBACK_FACADE = "feedbackFacade";
	public static final String FEEDBACK_COMMUNICATION_SERVICE = "feedbackCommunicationService";
	public static final String FEEDBACK_PERSISTANCE_SERVICE = "feedbackPersistanceService";
	
	public static final String ATTENDANCE_FACADE = "attendanceFacade";
	public static final String ATTENDANCE_COMMUNICATION_SERVICE = "attendanceCommunicationService";
	public static final String ATTENDANCE_PERSISTANCE_SERVICE = "attendancePersistanceService";
	

	/**
	 * The four IDs are distinct consecutive integers; a new ID should take a value not already
	 * used here, so it cannot be confused with one of these.
	 */
	public static final int NOTIFICATION_ID_FOR_CHECKIN_LOCATION_TRACKING = 2001;
	public static final int NOTIFICATION_ID_FOR_CHECKOUT_LOCATION_TRACKING = 2002;
	public static final int NOTIFICATION_ID_FOR_GPS_ACTIVATION = 2003;
	public static final int NOTIFICATION_ID_ALARM_SNOOZE = 2004;

	/**
	 * Mutable shared text that is empty until something assigns it.
	 */
	public static String FLAG_IS_SPOT_OR_ASSOCIATE = "";
	public static final String SHOW_ALERT = "Show Alert";

	// Keys

	public static final String ASSOCIATE_OF_THE_MONTH = "Associate of the Month";

	/**
	 * TYPE holds the same text as KEY_TYPE and the COLUMN_TYPE fields, and DATA the same as
	 * EntityColumn.COLUMN_DATA and the non-final data field, so any of these names yields the same
	 * string.
	 */
	public static final String IDENTIFIER = "identifier";
	public static final String TYPE = "type";
	public static final String DATA = "data";
	public static final String ENTITY = "entity";
	public static final String NOTIFICATION_TABLE = "notification";


	public static String Culture = "Culture";

	public static final String NOTIFICATION_SENDER_ID = "";

	public static final String SENT_FRAGMENT = "SentFragment";
	public static final String RECEIVED_FRAGMENT = "ReceivedFragment";

	// this is pref names for creating sharedpreferences and fetch key values
	// from that preferanbces
	public static final String SHARED_PREF_NAME = "LODHA_APP";
	/**
	 * SHARED_PREF_NAME, PREF_NAME and PREFERENCE_NAME are three different texts, so used as store
	 * names they name three separate stores, and a value written through one is not found through
	 * another.
	 */
	public static final String PREF_NAME = "LODHA";
	/**
	 * PREF_USER_TABLE_ID, KEY_USER_TABLE_ID, KEY_USER_TABLEID and the user-table-ID keys in the
	 * nested interfaces all hold the same text, so they are interchangeable at runtime.
	 */
	public static final String PREF_USER_TABLE_ID = "userTableId";
	public static final String PREF_USER_DEPT_NAME = "deptName";

	/**
	 * These are title-case words; the _MASTER forms below are upper case, so a case-sensitive
	 * equals against APPROVED will not match APPROVED_MASTER.
	 */
	public static final String APPROVED = "Approved";
	public static final String VOTING = "Voting";
	public static final String SENT = "Sent";
	public static final String REJECTED_MASTER = "REJECTED";
	public static final String MOOD_SAD_MASTER = "SAD";
	public static final String MOOD_OK_MASTER = "OKAY";
	public static final String MOOD_GOOD_MASTER = "GOOD";
	public static final String APPROVED_MASTER = "APPROVED";
	public static final String WAPPROVED_MASTER = "WAPPROVED";
	public static final String SENT_MASTER = "SENT";
	public static final String Y_MASTER = "Y";
	public static final String N_MASTER = "N";

	public static final String PROFILE_EMPLOYEE = "Emp";
	public static final String PROFILE_MANAGER = "Manager";

	/**
	 * Request key names; KEY_STATUS, KEY_MANAGER_CODE and KEY_EMPLOYEE_CODE repeat text also used
	 * in AwareUnawareSubKeys, so either set reads or writes the same field.
	 */
	public static final String KEY_USERNAME = "userName";
	public static final String KEY_USER_TABLE_ID = "userTableId";
	public static final String KEY_USER_TABLEID = "userTableId";
	public static final String KEY_TYPE = "type";
	public static final String KEY_STATUS = "status";
	public static final String KEY_SUB_TYPE = "subType";
	public static final String KEY_REMARKS = "remarks";
	public static final String KEY_START_DATE = "startDate";
	public static final String KEY_END_DATE = "endDate";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_CITATION = "citation";
	public static final String KEY_REQUEST_ID = "requestId";
	public static final String KEY_ASSOCIATEID = "associateId";
	public static final String KEY_SUBMITTEDBY = "submittedBy";
	public static final String KEY_MANAGER_CODE = "managerCode";
	public static final String KEY_EMPLOYEE_CODE = "employeeCode";
	public static final String KEY_DEPARTMENT = "department";
	public static final String KEY_DEPTID = "deptId";
	public static final String KEY_MONTH = "month";
	public static final String KEY_YEAR = "year";
	public static final String KEY_START_TIME = "startTime";
	public static final String KEY_END_TIME = "endTime";

	public static final String NOMINATION = "Nomination";

	public static final String Spot = "Spot";
	public static final String CONG = "CONG";
	public static final String ENDO = "ENDO";
	public static final String WINNER_10 = "Winner 10";

	/**
	 * These category labels contain spaces and mixed case, so they match only text with exactly
	 * the same spacing and case.
	 */
	public static final String Customer_Centric = "Customer Centric";
	public static final String Economic_Value_Creator = "Economic Value Creator";
	public static final String Collaborative = "Collaborative";
	public static final String Learning_Focused = "Learning Focused";
	public static final String Forthright = "Forthright";
	public static final String Empowered = "Empowered";
	public static final String Nimble = "Nimble";
	public static final String Meritocratic = "Meritocratic";

	public static final String VOTED = "Voted";
	public static final String WITHDRAWN = "Withdrawn";
	public static final String DELETED = "Deleted";
	public static final String Exceptional = "Exceptional";


	public static String Associate = "Associate";
	public static final String CLIENT = "android";

	public static final String APP_VERSION = "1.0.1";
	public static final String SECURE_KEY = "SECURE_KEY_PLACEHOLDER";
	public static final String PREFERENCE_NAME = "lodhaPreference";
	/**
	 * PREF_LOGGED_USER_DEPT_ID shares its text with KEY_DEPTID and EntityColumn.COLUMN_DEPTID,
	 * while PREF_USER_DEPT_NAME above holds different text despite its similar name.
	 */
	public static final String PREF_LOGGED_USER_DEPT_ID = "deptId";
	public static final String PREF_LOGGED_USER_ACTIVITY_ARRAY = "activityArray";

	public static final String PREF_LOGGED_USER_FIRSTNAME = "firstName";
	public static final String PREF_LOGGED_USER_LASTNAME = "lastName";

	public static final int PRIVATE_MODE = 0;

	/**
	 * As interface fields these are already public, static and final; the written modifiers change
	 * nothing.
	 */
	public interface UserJsonKeys {
		public static final String KEY_LOGIN = "login";
		public static final String KEY_PASSWORD = "password";
		public static final String KEY_VERSION = "version";
		public static final String KEY_CLIENT = "client";
		public static final String KEY_CHECK_VERSION = "checkVersion";
	}

	public interface MoodMeterSubKeys {
		public static final String KEY_USER_TABLE_ID = "userTableId";
		public static final String KEY_RECORD_DATE_TIME = "recordDateTime";
		public static final String KEY_SMILEY_TYPE = "smileyType";
	}
	public interface AwareUnawareSubKeys {
		public static final String KEY_USER_TABLE_ID = "userTableId";
		public static final String KEY_DATE = "date";
		public static final String KEY_STATUS = "status";
		public static final String KEY_EMPLOYEE_CODE = "employeeCode";
		public static final String KEY_MANAGER_CODE = "managerCode";
		public static final String KEY_DATES = "";
		public static final String STATUS_AWARE = "aware";
		public static final String STATUS_UNAWARE = "unaware";
	}

	public interface LeaveOdPopUpKeys {

		public static final String KEY_USER_TABLE_ID = "userTableId";
		public static final String KEY_EMPLOYEE_CODE = "employeeCode";
		public static final String KEY_ASSOCIATE_EMP_ID = "employeeId";
		public static final String KEY_FIRST_NAME = "firstName";
		public static final String KEY_LAST_NAME = "lastName";
		public static final String KEY_PROFILE = "profile";
		public static final String KEY_DATE = "date";

	}

	/**
	 * Each table name here is distinct text, so each constant names a different table.
	 */
	public interface EntityKeys {

		public static final String TABLE_USER = "user";
		public static final String TABLE_MOODMETER = "moodmeter";
		public static final String TABLE_LODHA_LOCATIONS = "lodhaLocationsMaster";
		public static final String TABLE_SUBSTITUTION_MASTER = "substitutionMaster";
		public static final String TABLE_SUBORDINATES_MASTER = "subordinates";
		public static final String TABLE_SELF_ATTENDANCE_MASTER = "selfAttendance";
		public static final String TABLE_TEAM_ATTENDANCE_MASTER = "teamAttendance";
		public static final String TABLE_WORK_SCHEDULE_MASTER = "workScheduleMaster";
		public static final String TABLE_ASSOCIATE_MASTER = "associates";
		public static final String TABLE_LEAVE_OD = "leaveOd";
		public static final String TABLE_LEAVE_HISTORY = "LeaveHistory";
		public static final String TABLE_FEEDBACKS = "feedbacks";
		public static final String TABLE_CHECK_IN_OUT = "checkInOut";
		public static final String TABLE_TEAM_CALENDER_DATA = "teamcalenderdata_1";
		public static final String TABLE_DEPARTMENT_SPIDER = "departmentSpider";
		public static final String TABLE_ATTENCDANCE_CYCLE = "attendanceCycle";

	}

	/**
	 * Some column names share text, such as COLUMN_DATE with COLUMN_LEAVE_DATE and
	 * COLUMN_LEAVE_TYPE with COLUMN_TYPE, so each such pair refers to one and the same column
	 * name.
	 */
	public interface EntityColumn {

		public static final String COLUMN_USER_TABLE_ID = "userTableId";
		public static final String COLUMN_DATA = "data";
		public static final String COLUMN_DATE = "date";
		public static final String COLUNM_LATITUDE = "latitude";
		public static final String COLUNM_LONGITUDE = "longitude";
		public static final String COLUNM_ACTUAL_DATE_TIME = "actualDateTime";
		public static final String COLUMN_ADDRESS = "address";
		public static final String COLUNM_CHECK_IN_TYPE = "checkinType";
		public static final String COLUNM_CHECK_IN_MODE = "checkinMode";
		public static final String COLUMN_FEEDBACKUP_BY = "feedbackBy";
		public static final String COLUMN_FEEDBACKUP_TO = "feedbackTo";
		public static final String COLUMN_FEEDBACKUP_CATAGORY = "feedbackCategory";
		public static final String COLUMN_REMARKS = "remarks";
		public static final String COLUMN_DEPTID = "deptId";
		public static final String COLUMN_LEAVE_DATE = "date";
		public static final String COLUMN_LEAVE_TYPE = "type";
		public static final String COLUMN_START_DATE = "startDate";
		public static final String COLUMN_END_DATE = "endDate";
		public static final String COLUMN_TYPE = "type";

		public static final String COLUMN_TEAM_DATA = "teamData";
		public static final String COLUMN_CHECKIN_DATA = "checkinData";

		public static final String COLUMN_DIMENSION_ID = "dimensionId";
		public static final String COLUMN_SKILL_ID = "skillId";
		public static final String COLUMN_EMPLOYEE_NAME = "employeeName";
		public static final String COLUMN_DEPT_OR_ORG = "deptOrOrg";
		public static final String COLUMN_FIRST_NAME = "firstName";
		public static final String COLUMN_LAST_NAME = "lastName";
		public static final String COLUMN_DAYS = "days";
		public static final String COLUMN_WCBDB_REMARKS = "wcbdbRemark";
		public static final String COLUMN_ENDO_REMARKS = "endoRemark";
		public static final String COLUMN_CONGO_REMARKS = "congoRemark";
		public static final String COLUMN_EMPLOYEE_ID = "employeeId";
		public static final String COLUMN_MOOD = "mood";
		public static final String COLUMN_ACTUAL_DATE_FOR_DEVICE = "actualDateTimeDevice";
		public static final String COLUMN_EMPLOYEE_DESIGNATION = "designation";
		public static final String COLUMN_EMPLOYEE_CODE = "employeeCode";
		public static final String COLUMN_NON_LODHA_LOCATION = "nonLodhaLocation";
		public static final String COLUMN_WIO_REMARK = "wioRemark";

	}

	public interface EntityColumnDataType {

		public static final String COLUMN_DATA_TYPE = "text";

	}

	/**
	 * Several of these repeat text from EntityColumn and the KEY_ constants, such as startDate,
	 * endDate and remarks, so records keyed either way line up.
	 */
	public interface ILeaveHistoryColumn {


		public static final String COLUMN_ACTION = "action";
		public static final String COLUMN_COUNTRY = "country";
		public static final String COLUMN_END_DATE = "endDate";
		public static final String COLUMN_END_DATE_FORMAT = "endDateFormat";
		public static final String COLUMN_END_DATE_FORMAT_SAMPLE = "endDateFormatSample123";
		public static final String COLUMN_FIRSTNAME = "firstName";
		public static final String COLUMN_LASTNAME = "lastName";
		public static final String COLUMN_REMARKS = "remarks";
		public static final String COLUMN_REQUEST_ID = "requestId";
		public static final String COLUMN_STARTDATE_FORMAT = "startDateFormat";
		public static final String COLUMN_START_DATE = "startDate";
		public static final String COLUMN_STATUS = "status";
		public static final String COLUMN_SUB_TYPE = "subType";
		public static final String COLUMN_TYPE = "type";
		public static final String COLUMN_USER_NAME = "userName";
		public static final String COLUMN_USER_TABLE_ID = "userTableId";
		public static final String COLUMN_VERSION = "version";
		public static final String COLUMN_MANAGER_CODE = "managerCode";
		public static final String COLUMN_DATA = "data";


	}

	/**
	 * Kept as text so the leading zero survives; parsed as a number it would become 1.
	 */
	public static final String VISIBILITY_CODE = "01";
	public static final String CONFIGURATION_CODE_NC = "NC";
	public static final String LEAVE = "leave";
	public static final String OD = "od";
	/**
	 * Unlike its neighbours, Leave_OD is not final and can be reassigned at runtime.
	 */
	public static String Leave_OD = "Leave-OD";
	// Calendar legend labels
	public static final String KEY_LEGEND_PRESENT = "Present";
	public static final String KEY_LEGEND_LEAVE = "Leave";
	/**
	 * KEY_LEGEND_OD and OD_CODE hold the same text, so a code and its legend label compare equal.
	 */
	public static final String KEY_LEGEND_OD = "OD";
	public static final String KEY_LEGEND_PH = "PH";
	public static final String KEY_LEGEND_OFF = "Off";
	public static final String KEY_LEGEND_SINGLE_NOCHECK_IN = "Single / No Check In";
	public static final String KEY_LEGEND_LATE_EARLY = "Late /Early";
	// Codes
	public static final String OD_CODE = "OD";
	public static final String AFD = "AFD";
	public static final String STRN = "STRN";
	/**
	 * Y holds the same text as Y_MASTER but is not final, so it can drift from Y_MASTER if some
	 * code reassigns it.
	 */
	public static String Y = "Y";

	public static final String CB = "CB";
	public static final String RB = "RB";
	public static final String DD = "DD";
	public static final String TB = "TB";

	/**
	 * These action words are title case; DELETED_MASTER and WITHDRAWN_MASTER are upper case and
	 * differ from DELETED and WITHDRAWN above only in case.
	 */
	public static final String Delete_ACTION_MASTER = "Delete";
	public static final String Modify_ACTION_MASTER = "Modify";
	public static final String Add_ACTION_MASTER = "Add";
	public static final String DELETED_MASTER = "DELETED";
	public static final String WITHDRAWN_MASTER = "WITHDRAWN";

	/**
	 * None of these request and category names is final, so any code can reassign them and every
	 * later reader sees the new text.
	 */
	public static String nominationCategory = "nominationCategory";
	public static String getNomiCategoryDetails = "getNomiCategoryDetails";
	public static String get = "get";
	public static String transaction = "transaction";
	public static String Team = "Team";
	public static String Individual = "Individual";
	public static String votingSubmission = "votingSubmission";
	public static String add = "add";
	public static String getWinner = "getWinner";
	public static String votingCategory = "votingCategory";
	public static String getVotCategoryDetails = "getVotCategoryDetails";
	public static String nominationSubmission = "nominationSubmission";
	public static String all = "all";
	/**
	 * True is a String, not a boolean, so it can only be compared as text, for example with
	 * equals.
	 */
	public static String True = "true";
	public static String Worst = "Worst";
	public static String No_Improvement = "No Improvement";
	public static String Expert = "Expert";

	/**
	 * ACTION has the same text as ILeaveHistoryColumn.COLUMN_ACTION, while ACTION_MODIFY differs
	 * from Modify_ACTION_MASTER in case.
	 */
	public static final String ACTION = "action";
	public static final String ACTION_MODIFY = "modify";

	/**
	 * REQUEST_ID holds different text from KEY_REQUEST_ID despite the similar name, so the two
	 * cannot be swapped.
	 */
	public static final String REQUEST_ID = "reqId";
	public static final String QUERY_PARAMETER_MAP = "queryParameterMap";

	public static final String DEVICE_TOKEN = "DeviceToken";
	public static final String MOBILE_NO = "mobNo";
	public static final String OTP = "otp";

	public static final String SOMETHING_WENT_WRONG = "Something Went Wrong, Please try again after some time.";

	public static final String DIMENSION = "Dimension";
	public static final String SKILL = "Skill";
	public static final String APPLY = "Apply";
	public static final String RESET = "Reset";
	public static String applyLeave = "applyLeave";
	public static String Clear = "Clear";
	public static String Approvals = "Approvals";
	public static String ON_UPGRADE_SYNC = "onUpgradeSync";

	public static String surveyDetailsSubmission = "surveyDetailsSubmission";
	public static String surveyDetails = "surveyDetails";
	public static String getSurveyDetails = "getSurveyDetails";

	public static String LIVE = "LIVE";
	public static String PREVIEWSENT = "PREVIEW SENT";
	public static String TABLE_DRAFT = "Draft_Survey";
	public static String TABLE_DRAFT_COLUMN_SURVEY_ID = "SURVEY_ID";
	public static String TABLE_DRAFT_COLUMN_DRAFT_JSON = "DRAFT_JSON";
	public static String TABLE_DRAFT_COLUMN_SURVEY_JSON = "SURVEY_JSON";
	public static String TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE = "EXPIRY_DATE";
	public static String AFD_Reminder = "AFD Reminder";
	public static String data = "data";

	public static String afdScaleSubmission = "afdScaleSubmission";

	/**
	 * Both flags are strings that start as the text false, so a reader must compare them as text;
	 * they cannot be tested directly as booleans.
	 */
	public static String FROM_SYNC_FLAG = "false";
	public static String FROM_SYNC_BACKGROUND_FLAG = "false";

	public interface SpiderConstants {
		public static final String SPIDER_DATA_FLAG = "spider_data_flag";
		public static final String SPIDER_MONTH = "spider_month";
		public static final String SPIDER_YEAR = "spider_year";
		public static final String SPIDER_DEPARTMENT = "spider_dep";
		/**
		 * SPIDER_CATAGORY is the only key here joined with a hyphen instead of an underscore, so
		 * it must be written that way wherever it is matched.
		 */
		public static final String SPIDER_CATAGORY = "spider-catagory";
		public static final String SPIDER_DATAORIGIN = "spider_dataOrigin";

	}

	public static String Survey_Already_Submitted = "Survey Already Submitted";

	/**
	 * Matching on action names is by exact text, so a sender and a receiver must use the same
	 * constant.
	 */
	public static final String INTENT_FILTER_ACTION_MESSAGE_HOME_SCREEN = "homeScreenMessageReceived";
	public static final String INTENT_FILTER_ACTION_MESSAGE_LOCATION = "gpsLocation";
	public static final String INTENT_FILTER_ACTION_MESSAGE_SNOOZE = "snooze";
	public static final String INTENT_FILTER_ACTION_GPS_ACTIVATION = "gpsActivation";
	public static final String INTENT_FILTER_ACTION_AUTO_CHECK_IN_CHECKOUT = "broadCastForAcutoCheckinCheckout";
	
	
	// Copies the object into a new one with its keys sorted and all values read as strings
	public static JSONObject listFromJsonSorted(JSONObject json) {
		// A null input gives null, not an empty object, so callers must check the result before
		// using it.
		if (json == null)
			return null;
		// TreeMap orders keys by String natural order, which is case-sensitive: keys b, A and a
		// come out as A, a, b.
		SortedMap<String, String> map = new TreeMap<String, String>();
		Iterator<?> keys = json.keys();
		while (keys.hasNext()) {
			try {
				String key = keys.next().toString();
				// The key comes straight from the iterator, so the lookup is for a key that
				// exists; only reading its value as a string can fail.
				String value = json.getString(key);
				map.put(key, value);

			} catch (JSONException e) {
				// A failure on one key is printed and that key is skipped while the loop carries
				// on, so the copy can have fewer keys than the input and the caller gets no
				// signal.
				e.printStackTrace();
			}
		}
		// For input with keys b and a holding strings, the new object holds a and b with the same
		// values; an empty input gives an empty object.
		JSONObject jobj = new JSONObject(map);

		return jobj;

	}

	

}
