/*
 * Builds the JSON body for a leave overview request. Unlike the history builder, the caller sets
 * the identifier, and the filters (employee code and date range) go into a single object in the
 * "data" array. The queryParameterMap is sent empty. The constructor only stores values; build()
 * makes new JSON objects on every call.
 */
package com.dratevan.lodha.odleave.model;

import com.dratevan.android.component.logging.DratevanLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveOverviewRequestBuilder {

    String startDate = "", endDate = "", type = "";
    private JSONObject userJson;
    private JSONArray data;
    private JSONObject queryParameterMap;

    private String userId;

    private String TYPE = "transaction";
    private String ENTITY = "getAPL";
    private String ACTION = "get";
    private String IDENTIFIRE = "fetchAPL";
    private String statusCode = "";
    private String typeOfLave = "";

    String employeeCode;
    private String entity, identifier;

    /**
     * The action argument replaces the default "get". The data argument is stored but replaced in
     * build().
     */
    public LeaveOverviewRequestBuilder(JSONObject userJson, String entity, String identifier, JSONArray data, String startDate, String endDate, String action, String employeeCode) {
        DratevanLogger.debug("inside ForGotPasswordRequestHeader");
        this.userJson = userJson;
        this.data = data;
        this.entity = entity;
        this.identifier = identifier;
        this.startDate = startDate;
        this.endDate = endDate;
        this.employeeCode = employeeCode;
        ACTION = action;
    }

    public JSONObject build() {

        JSONObject request = new JSONObject();


        try {
            // Only "type" is fixed, as "transaction"; entity, action and identifier are the
            // constructor arguments.
            request.put("type", TYPE);
            request.put("entity", entity);
            request.put("action", ACTION);
            request.put("identifier", identifier);
            request.put("user", userJson);


            queryParameterMap = new JSONObject();

            // An empty queryParameterMap is still sent.
            request.put("queryParameterMap", queryParameterMap);

            data = new JSONArray();

            // For example, employeeCode "E1" with dates "s" and "e" gives data
            // [{"employeeCode":"E1","startDate":"s","endDate":"e"}].
            JSONObject dataObject = new JSONObject();
            dataObject.put("employeeCode", employeeCode);
            dataObject.put("startDate", startDate);
            dataObject.put("endDate", endDate);


            data.put(dataObject);

            request.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
