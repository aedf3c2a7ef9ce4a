/*
 * Builds the JSON request asking the server for top-five givers in the "leaderBoardTopFive"
 * entity, filtered by department, category, month and year. The constructor stores the filters as
 * given. build() copies them into a new queryParameterMap and empty data array on every call, so
 * repeated builds yield independent objects.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopFiveGiverRequestHeader {
    private JSONObject userJson;

    private JSONArray data;

    private String TYPE = "transaction";
    private String ENTITY = "leaderBoardTopFive";
    private String ACTION = "get";
    private String IDENTIFIRE = "getTopFiveGiver";
    private JSONObject queryParameterMap;

    private String department = "";
    private String category = "";
    private String month = "";
    private String year = "";

    /**
     * The argument order puts category before department, unlike the order in the query map, so
     * swapping them at a call site would send each value under the wrong key.
     */
    public TopFiveGiverRequestHeader(JSONObject user, String category, String department, String month, String year) {
        this.userJson = user;
        this.department=department;
        this.category=category;
        this.month=month;
        this.year=year;
    }
    public JSONObject build() {
        JSONObject request = new JSONObject();
        try {
            request.put("entity", ENTITY);
            request.put("identifier", IDENTIFIRE);
            request.put("user", userJson);
            request.put("action", ACTION);
            request.put("type", TYPE);

            queryParameterMap = new JSONObject();
            queryParameterMap.put("department",department);
            queryParameterMap.put("category", category);
            queryParameterMap.put("month", month);
            queryParameterMap.put("year", year);
            request.put("queryParameterMap", queryParameterMap);

            data = new JSONArray();
            request.put("data", data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
