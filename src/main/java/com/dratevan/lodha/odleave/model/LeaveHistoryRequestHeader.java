/*
 * Builds the JSON body for a leave history request. The constructor stores the caller's user JSON,
 * entity, action and filter values. build() then writes them into a request object with fixed
 * "type" and "identifier" values and a queryParameterMap holding the filters. Each build call
 * makes new JSON objects, so one instance can build several bodies.
 */
package com.dratevan.lodha.odleave.model;

import com.dratevan.android.component.logging.DratevanLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveHistoryRequestHeader {

    String startDate = "", endDate = "", type = "";
    private JSONObject userJson;
    private JSONArray data;
    private JSONObject queryParameterMap;

    private String userId;

    private String TYPE = "transaction";
    private String ENTITY = "getLeaveHistory";
    private String ACTION = "get";
    private String IDENTIFIRE = "leaveHistory";
    private String statusCode = "";
    private String typeOfLave = "";

    JSONArray userTableId;
    JSONArray employeeIdArray;
    private String entity;

    /**
     * The action argument replaces the default "get". The data argument is stored but build()
     * replaces it, so it never reaches the request.
     */
    public LeaveHistoryRequestHeader(JSONObject userJson, String entity, JSONArray data, String startDate, String endDate, JSONArray userTableId, String type, String statusCode, String typeOfLave, String action, JSONArray employeeIdArray) {
        DratevanLogger.debug("inside ForGotPasswordRequestHeader");
        this.userJson = userJson;
        this.data = data;
        this.entity = entity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.userTableId = userTableId;
        this.type = type;
        this.statusCode = statusCode;
        this.typeOfLave = typeOfLave;
        this.employeeIdArray = employeeIdArray;
        ACTION = action;
    }

    public JSONObject build() {

        JSONObject request = new JSONObject();


        try {
            // The type is always "transaction" and the identifier always "leaveHistory"; only
            // entity, action and user come from the caller.
            request.put("type", TYPE);
            request.put("entity", entity);
            request.put("action", ACTION);
            request.put("identifier", IDENTIFIRE);
            request.put("user", userJson);


            queryParameterMap = new JSONObject();

            // The filters are sent under server key names: typeOfLave goes as "subType" and
            // employeeIdArray as "employeeCode". A null value leaves its key out, because
            // JSONObject.put with a null value removes the key.
            queryParameterMap.put("userTableId", userTableId);
            queryParameterMap.put("type", type);
            queryParameterMap.put("startDate", startDate);
            queryParameterMap.put("endDate", endDate);
            queryParameterMap.put("subType", typeOfLave);
            queryParameterMap.put("statusCode", statusCode);
            queryParameterMap.put("employeeCode", employeeIdArray);


            request.put("queryParameterMap", queryParameterMap);

            // The data sent is always an array holding one empty object.
            data = new JSONArray();
            data.put(new JSONObject());

            request.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
