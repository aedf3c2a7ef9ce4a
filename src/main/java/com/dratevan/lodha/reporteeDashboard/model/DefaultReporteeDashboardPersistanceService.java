/*
 * Reads reportee data from the local database. getUserData takes the first row of the user table,
 * parses its JSON for employeeCode and passes that code to getAssociates, which returns the raw
 * JSON of each associate row naming it as managerCode. getFeedbackToAssociate and getDimentionName
 * each fetch one field by id, building the id literal through toSqlValue. Every query failure is
 * printed and a default value is returned instead of an exception.
 */
package com.dratevan.lodha.reporteeDashboard.model;

import android.content.Context;
import android.database.DatabaseUtils;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DefaultReporteeDashboardPersistanceService implements IReporteeDashboardPersistanceService {

	/**
	 * Shared instance created lazily by getInstance; the constructor is public, so separate
	 * instances can still be made.
	 */
	private static IReporteeDashboardPersistanceService instance = null;
	private Context context;
	private IDratevanDBManager databaseManager;

	public DefaultReporteeDashboardPersistanceService(Context context) {
		this.context = context;
		this.databaseManager = new DratevanDBManager(context);
	}

	/**
	 * Only the context of the first call is used; contexts passed on later calls are ignored.
	 */
	public static IReporteeDashboardPersistanceService getInstance(Context context) {
		if (instance == null) {
			instance = new DefaultReporteeDashboardPersistanceService(context);
		}
		return instance;
	}

	/**
	 * Returns null when the user table is empty, the query returns null, or the JSON lacks
	 * employeeCode; otherwise returns getAssociates' list, which may be empty.
	 */
	@Override
	public ArrayList<String> getUserData() {
		String getSiteQuery = "select data FROM user";
		String userJsonStr = null;
		String employeeCode = null;
		ArrayList<String> assList = null;
		try {
			ArrayList<HashMap<String, Object>> resultList = databaseManager.executeQuery(getSiteQuery);
			if (resultList != null && resultList.size() > 0) {
				userJsonStr = (String) resultList.get(0).get("data");
				JSONObject jsonObject = new JSONObject(userJsonStr);
				employeeCode = jsonObject.getString("employeeCode");
				DratevanLogger.debug("DefaultReporteeDashboardPersistanceService", "employeeCode--->" + employeeCode);
				assList = getAssociates(employeeCode);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assList;
	}

	/**
	 * Matches by substring on the stored JSON text, so a code E1 only matches data containing
	 * exactly "managerCode":"E1" with no spaces; a null code is concatenated as the text null. The
	 * result is never null, and on failure holds the rows gathered so far.
	 */
	public ArrayList<String> getAssociates(String employeeCode) {

		HashMap<String, Object> attributeListWithValue = new HashMap<String, Object>();
		ArrayList<String> dataList = new ArrayList<String>();
		// single quotes are doubled so the code cannot break out of the SQL literal
		String safeEmployeeCode = employeeCode == null ? null : employeeCode.replace("'", "''");
		String getSiteQuery = "SELECT * from associates where data like '%\"managerCode\":\"" + safeEmployeeCode + "\"%'";
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager.executeQuery(getSiteQuery);
			attributeListWithValue = new HashMap<>();
			if (resultList != null) {

				for (int i = 0; i < resultList.size(); i++) {
					HashMap<String, Object> userMap = resultList.get(i);
					DratevanLogger.debug("DefaultReporteeDashboardPersistanceService", "userMap--->" + userMap);
					String userJsonStr = (String) userMap.get("data");

					dataList.add(userJsonStr);
				}
				DratevanLogger.debug("DefaultReporteeDashboardPersistanceService", "arrayList--->" + dataList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Returns the userName of the last matching row, or null when nothing matches or parsing
	 * fails.
	 */
	public String getFeedbackToAssociate(String feedbackToId) {
		ArrayList<String> dataList = new ArrayList<String>();

		ArrayList<String> nameArrayList = new ArrayList<String>();

		String name = null;

		String getSiteQuery = "SELECT data from associates where id = " + toSqlValue(feedbackToId);
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager.executeQuery(getSiteQuery);
			HashMap<String, Object> attributeListWithValue = new HashMap<String, Object>();

			if (resultList != null) {

				for (int i = 0; i < resultList.size(); i++) {
					HashMap<String, Object> userMap = resultList.get(i);
					DratevanLogger.debug("DefaultReporteeDashboardPersistanceService", "userMap--->" + userMap);
					String userJsonStr = (String) userMap.get("data");

					JSONObject userJsonObj = new JSONObject(userJsonStr);

					name = userJsonObj.get("userName").toString();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;

	}

	/**
	 * Returns confValue from the last row whose data column is non-null and non-empty, else an
	 * empty string; a null result list throws inside the try and also yields the empty string.
	 */
	public String getDimentionName(String id) {

		ArrayList<String> dataList = new ArrayList<String>();

		String query = "SELECT * from configuration where id=" + toSqlValue(id);
		DratevanLogger.info("DefaultReporteeDashboardPersistanceService : getDimentionName : query " + query);

		String dimensionName = "";
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager.executeQuery(query);
			DratevanLogger.info("DefaultReporteeDashboardPersistanceService : getDimentionName : resultList " + resultList);

			for (int i = 0; i < resultList.size(); i++) {
				if (resultList.get(i) != null && resultList.get(i).get("data") != null && !resultList.get(i).get("data").equals(""))
					dimensionName = resultList.get(i).get("confValue").toString();

			}
			
			DratevanLogger.info("DefaultReporteeDashboardPersistanceService : getDimentionName :" + dimensionName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dimensionName;

	}

	/**
	 * Trimmed numeric text is written bare, so " 42 " becomes 42; other text, including numbers
	 * too large for a long, is quoted and escaped by sqlEscapeString. Null becomes NULL, and id =
	 * NULL matches no row.
	 */
	private static String toSqlValue(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(value);
		}
	}
}
