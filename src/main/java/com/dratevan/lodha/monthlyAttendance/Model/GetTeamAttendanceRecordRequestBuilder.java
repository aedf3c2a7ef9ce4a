/*
 * Passes the fixed type, entity, action and identifier for the team attendance fetch to the base
 * builder, together with the user JSON and query parameters; the facade's getDailyTeamAttendance
 * uses it.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONObject;

public class GetTeamAttendanceRecordRequestBuilder extends CustomRequestBuilder {

    private static final String TYPE = "transaction";
    private static final String ENTITY ="getTeamAttendance";
    private static final String ACTION = "get";
    private static final String IDENTIFIER = "fetchTeamAttendance";


    public GetTeamAttendanceRecordRequestBuilder(JSONObject userJson, JSONObject queryParameterMap) {
        super(TYPE, ENTITY, ACTION, IDENTIFIER, userJson, queryParameterMap);
    }
}
