/*
 * Supplies the fixed type, entity, action and identifier for the time management data request, and
 * passes them with the caller's user details and query map to CustomRequestBuilder.
 */
package com.dratevan.lodha.timeManagement.model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONObject;

public class TimeMngtDataRequestBuilder extends CustomRequestBuilder {

    private static final String TYPE = "transaction";
    private static final String ENTITY = "getTimeMgmntData";
    private static final String ACTION = "get";
    private static final String IDENTIFIER = "fetchTimeMgmntData";

    public TimeMngtDataRequestBuilder(JSONObject userDetails, JSONObject queryParameterMap) {
        super(TYPE, ENTITY, ACTION, IDENTIFIER, userDetails, queryParameterMap);
    }
}
