/*
 * Builds a "transaction"/"userMood"/"add" request from the user JSON and an empty object, then
 * attaches the caller's data array as the request data.
 */
package com.dratevan.lodha.home.model;

import com.dratevan.lodha.client.CustomRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoodMeterReqBuilder extends CustomRequestBuilder{

	private static final String TYPE = "transaction";
	private static final String ENTITY = "userMood";
	private static final String ACTION = "add";
	
	public MoodMeterReqBuilder(JSONObject userJsonObject, JSONArray dataArray) {
		super(TYPE, ENTITY, ACTION, userJsonObject, new JSONObject());
		setRequestDataArray(dataArray);
	}
}
