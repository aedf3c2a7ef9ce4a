/*
 * Builds the JSON envelope for a leaderboard "get" transaction whose identifier is supplied by the
 * caller and whose only query parameter is the category. build() assembles a fresh object on every
 * call and returns it even if a put fails part way.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardRequestHeader {

    private JSONObject userJson;
    String category ="";
    String identifier = "";

    private JSONArray data;

    private String TYPE = "transaction";
    private String ENTITY = "leaderBoardOrg";
    private String ACTION = "get";
    private JSONObject queryParameterMap;

    public DashBoardRequestHeader(JSONObject user, String category, String identifer) {
        this.userJson = user;
        this.category = category;
        this.identifier=identifer;
    }

    public JSONObject build() {
        JSONObject request = new JSONObject();
        try {
            request.put("entity", ENTITY);
            request.put("identifier", identifier);
            request.put("user", userJson);
            request.put("action", ACTION);
            request.put("type", TYPE);
           // A null category is dropped by org.json's put, so the key is left out of the map.
           queryParameterMap = new JSONObject();
            queryParameterMap.put("category",category);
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
