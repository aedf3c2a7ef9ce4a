/*
 * Builds the request for fetching time-management data by passing fixed type, entity, action and
 * identifier strings, plus the caller's user info and query parameters, to the
 * CustomRequestBuilder constructor.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONObject;

public class GetTimeManangementDataRequestBuilder extends CustomRequestBuilder {
    private static final String ENTITY = "getTimeMgmntData";
    private static final String TYPE = "transaction";
    private static final String ACTION = "get";
    private static final String IDENTIFIER = "fetchTimeMgmntData";

    public GetTimeManangementDataRequestBuilder(JSONObject userInfoMap, JSONObject queryParameterObject) {
        super(TYPE, ENTITY, ACTION, IDENTIFIER, userInfoMap, queryParameterObject);
    }
}
