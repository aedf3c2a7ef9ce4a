/*
 * Builds the JSON request that fetches one employee's team calendar between two dates. The
 * constructor stores the user object, employee code and date range, and build() puts them into a
 * fixed type/entity/action envelope.
 */
package com.dratevan.lodha.teamCalendar.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamCalenderRequestHeader {

    String employeeName;
    String startDate = "";
    String endDate = "";
    String employeeCode = "";
    JSONArray data;

    private String TYPE = "transaction";
    private String ENTITY = "getTeamCalendar";
    private String ACTION = "get";
    private String IDENTIFIER = "teamCalendarFetch";

    private JSONObject queryParameterMap;
    private JSONObject userJson;

    /**
     * The queryParameterMap argument is not stored, so build() always sends an empty map instead.
     */
    public TeamCalenderRequestHeader(JSONObject userJson, JSONObject queryParameterMap, String employeeCode, String startDate, String endDate) {
        this.userJson = userJson;
        this.employeeCode = employeeCode;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public JSONObject build() {
        JSONObject request = new JSONObject();

        try {
            request.put("type", TYPE);
            request.put("entity", ENTITY);
            request.put("action", ACTION);

            queryParameterMap = new JSONObject();

            request.put("user", userJson);
            request.put("queryParameterMap", queryParameterMap);

            // The data array always holds exactly one object with employeeCode, startDate and
            // endDate, in that key set.
            data = new JSONArray();
            JSONObject currentNew = new JSONObject();
            currentNew.put("employeeCode", employeeCode);
            currentNew.put("startDate", startDate);
            currentNew.put("endDate", endDate);
            data.put(currentNew);
            request.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
