/*
 * Concrete HeaderRequestBuilder whose constructors differ only in whether an identifier is passed
 * and whether the request data is an array or a single object. All header and build logic is
 * inherited.
 */
package com.dratevan.lodha.client;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request builder that carries the user's data in the request header.
 */
public class AuthenticatedRequestBuilder extends HeaderRequestBuilder {

    private String TAG = AuthenticatedRequestBuilder.class.getSimpleName();

    public AuthenticatedRequestBuilder(String type, String entity, String identifier, String action, JSONObject userJson, JSONObject queryParameterMap) {
        super(type, entity, identifier, action, userJson, queryParameterMap);
    }

    /**
     * The array must be non-null and non-empty; otherwise setRequestDataArray throws and
     * construction fails.
     */
    public AuthenticatedRequestBuilder(String type, String entity, String identifier, String action, JSONObject userJson, JSONObject queryParameterMap, JSONArray dataArray) {
        super(type, entity, identifier, action, userJson, queryParameterMap);
        setRequestDataArray(dataArray);
    }

    public AuthenticatedRequestBuilder(String type, String entity, String action, JSONObject userJson, JSONObject queryParameterMap, JSONArray dataArray) {
        super(type, entity, action, userJson, queryParameterMap);
        setRequestDataArray(dataArray);
    }

    /**
     * The supplied object becomes the data object itself, so later put calls write into it, and
     * build wraps it in a one-element array.
     */
    public AuthenticatedRequestBuilder(String type, String entity, String action, JSONObject userJson, JSONObject queryParameterMap, JSONObject dataObject) {
        super(type, entity, action, userJson, queryParameterMap);
        setRequestData(dataObject);
    }


}
