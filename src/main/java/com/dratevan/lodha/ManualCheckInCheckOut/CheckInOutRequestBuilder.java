/*
 * Builds a sync request of type "transaction" for check-in and check-out data: the parent builder
 * gets the category, module, custom header and query parameters, then the data array is attached.
 */
package com.dratevan.lodha.ManualCheckInCheckOut;

import com.dratevan.synccore.sync.request.builder.HeaderRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInOutRequestBuilder extends HeaderRequestBuilder {

	private static final String TYPE = "transaction";

	public CheckInOutRequestBuilder(String categoryName, String moduleName, JSONObject customHeaderObject,
			JSONArray requestDataArray, JSONObject queryParams) {
		super(TYPE, categoryName, moduleName, customHeaderObject, queryParams);

		super.setRequestDataArray(requestDataArray);
	}

}
