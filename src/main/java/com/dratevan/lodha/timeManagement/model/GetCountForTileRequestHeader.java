/*
 * Supplies the fixed type, entity, action and identifier for the leave and OD count request, and
 * passes them with the caller's user details and query map to CustomRequestBuilder.
 */
package com.dratevan.lodha.timeManagement.model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONObject;

public class GetCountForTileRequestHeader extends CustomRequestBuilder {

    private static final String TYPE = "transaction";
    private static final String ENTITY = "getLeaveOdCount";
    private static final String ACTION = "get";
    private static final String IDENTIFIER = "LeaveOdCountFetch";

    public GetCountForTileRequestHeader(JSONObject userDetails, JSONObject queryParameterMap) {
        super(TYPE, ENTITY, ACTION, IDENTIFIER, userDetails, queryParameterMap);
    }
}
