/*
 * Builds the JSON request for fetching a department score card. The request carries fixed type,
 * entity, action and identifier values, the caller's user object, a queryParameterMap of
 * department, category, month, year and dataOrigin, and a data array. The constructor only stores
 * these values; build assembles them.
 */
package com.dratevan.lodha.reports.model;

import com.dratevan.android.component.logging.DratevanLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterDepartmentScoreRequestBuilder {
	private JSONObject userJson;
	private JSONObject queryParameterMap;
	private JSONArray data;
	private String TYPE = "transaction";
	private String ENTITY = "SCDepartmentScoreCard";
	private String ACTION = "get";
	private String IDENTIFIRE = "getSCDepartmentScoreCard";
	String department = "";
	String category = "";
	String month = "";
	String year = "";
	String dataOrigin = "";
	private String statusCode = "";
	private String typeOfLave = "";

	public FilterDepartmentScoreRequestBuilder(JSONObject userJson, String department, String category, String month, String year, String dataOrigin) {
		DratevanLogger.debug("inside ForGotPasswordRequestHeader");
		this.userJson = userJson;
		this.department = department;
		this.category = category;
		this.month = month;
		this.year = year;
		this.dataOrigin = dataOrigin;
	}

	/**
	 * Each call rebuilds queryParameterMap and data from the current fields, so later changes to
	 * them appear in the next request. On a JSON error, the partly filled request is still
	 * returned.
	 */
	public JSONObject build() {

		JSONObject request = new JSONObject();
		try {
			request.put("type", TYPE);
			request.put("entity", ENTITY);
			request.put("action", ACTION);
			request.put("identifier", IDENTIFIRE);
			request.put("user", this.userJson);
			queryParameterMap = new JSONObject();
			queryParameterMap.put("department", department);
			queryParameterMap.put("category", category);
			queryParameterMap.put("month", month);
			queryParameterMap.put("year", year);
			queryParameterMap.put("dataOrigin", dataOrigin);
			request.put("queryParameterMap", queryParameterMap);

			// The array holds exactly one empty object, giving "data":[{}].
			data = new JSONArray();
			data.put(new JSONObject());
			request.put("data", data);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return request;

	}
}
