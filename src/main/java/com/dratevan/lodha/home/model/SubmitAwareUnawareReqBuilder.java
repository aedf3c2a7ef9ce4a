/*
 * Builds a "transaction"/"awareUnaware"/"add" request through the shared builder with the user
 * JSON and an empty object, then sets the caller's array as the request data.
 */
package com.dratevan.lodha.home.model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitAwareUnawareReqBuilder extends CustomRequestBuilder {

	private static final String TYPE = "transaction";
	private static final String ENTITY = "awareUnaware";
	private static final String ACTION = "add";

	public SubmitAwareUnawareReqBuilder(JSONObject userJsonObject,
			JSONArray dataArray) {
		super(TYPE, ENTITY, ACTION, userJsonObject, new JSONObject());
		setRequestDataArray(dataArray);
	}

}
