/*
 * Builds a get transaction request for the getLeaveOdPopup entity, passing fixed type, entity,
 * action and identifier constants to CustomRequestBuilder with the caller's fetchFor and data
 * objects.
 */
package com.dratevan.lodha.login.model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONObject;

public class getLeaveRequestBuilder extends CustomRequestBuilder {
	private static final String ENTITY = "getLeaveOdPopup";
	private static final String IDENTIFIER = "leaveOdPopupFetch";
	private static final String ACTION = "get";
	private static final String TYPE = "transaction";

	public getLeaveRequestBuilder(JSONObject fetchFor, JSONObject dataArray) {

		super(TYPE, ENTITY, ACTION, IDENTIFIER, fetchFor, dataArray);
	}
}
