/*
 * Builds the JSON request for top-five receivers. It matches the giver request except for its
 * identifier and two extra filters, dimentionId and skillId. Month and year are sent as strings
 * exactly as passed, and no format is checked here.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopFiveReciverRequestHeader {
    private JSONObject userJson;

    private JSONArray data;

    private String TYPE = "transaction";
    private String ENTITY = "leaderBoardTopFive";
    private String ACTION = "get";
    private String IDENTIFIRE = "getTopFiveReceiver";
    private JSONObject queryParameterMap;

    private String department = "";
    private String category = "";
    private String month = "";
    private String year = "";
    private String dimentionId = "";
    private String skillId = "";


    /**
     * The seven strings follow the order category, department, month, year, dimentionId, skillId,
     * which is not the order in which they appear in the query map.
     */
    public TopFiveReciverRequestHeader(JSONObject user, String category, String department, String month, String year,
                                       String dimentionId, String skillId) {
        this.userJson = user;
        this.department=department;
        this.category=category;
        this.month=month;
        this.year=year;
        this.dimentionId =dimentionId;
        this.skillId=skillId;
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
            // A null filter is omitted from the map by org.json's put, while an empty string is
            // sent as an empty value.
            queryParameterMap.put("department",department);
            queryParameterMap.put("category", category);
            queryParameterMap.put("dimentionId", dimentionId);
            queryParameterMap.put("skillId", skillId);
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
