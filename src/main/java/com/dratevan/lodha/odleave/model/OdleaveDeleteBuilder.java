/*
 * Delete request builder: HeaderRequestBuilder handles type, entity, action, user and query map,
 * and the constructor adds the data JSON.
 */
package com.dratevan.lodha.odleave.model;

import com.dratevan.lodha.client.HeaderRequestBuilder;

import org.json.JSONObject;

public class OdleaveDeleteBuilder extends HeaderRequestBuilder {

    JSONObject datajson;

    public OdleaveDeleteBuilder(String type, String entity, String action, JSONObject user, JSONObject queryParamMap, JSONObject data) {
        super(type, entity, action, user, queryParamMap);

        // The data object is passed to the superclass setter.
        setRequestData(data);

    }
}
