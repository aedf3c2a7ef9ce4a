/*
 * Passes the fixed type, entity, action and identifier for the attendance-records fetch to the
 * base builder, together with the user JSON and query parameters.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONObject;

public class GetAttendanceRecordRequestBuilder extends CustomRequestBuilder {

    private static final String TYPE = "transaction";
    private static final String ENTITY ="getAttendanceRecords";
    private static final String ACTION = "get";
    private static final String IDENTIFIER = "fetchattendanceRecords";

    public GetAttendanceRecordRequestBuilder(JSONObject userJson, JSONObject queryParameterMap) {
        super(TYPE,ENTITY,ACTION, IDENTIFIER,  userJson, queryParameterMap);
    }

}
