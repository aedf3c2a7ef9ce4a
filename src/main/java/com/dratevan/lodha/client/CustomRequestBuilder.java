/*
 * Builds a JSON request envelope holding type, entity, action, identifier, user and the query
 * parameter map, plus a data array. The data comes either from a non-empty array set by the caller
 * or from a single object, filled through put or replaced by setRequestData, which build wraps in
 * a one-element array. Each build writes into the same requestJson, so every call returns that one
 * shared object.
 */
package com.dratevan.lodha.client;

import com.dratevan.android.component.logging.DratevanLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequestBuilder {

    public static final String TYPE = "type";
    public static final String ENTITY = "entity";
    public static final String ACTION = "action";
    public static final String USER = "user";
    public static final String QUERY_PARAMETER_MAP = "queryParameterMap";
    public static final String DATA = "data";
    public static final String PAGE_NUMBER = "pageNumber";
    public static final String PAGE_SIZE = "pageSize";
    public static final String LAST_SYNC_DATE = "lastSyncDate";

    private String type;
    private String entity;
    private String action;
    private JSONObject userJson;
    private JSONObject queryParameterMap;
    private JSONObject requestJson;
    private JSONArray dataArray;
    private JSONObject dataJson;
    private String identifier;

    /**
     * No identifier is set here. Android's org.json removes a key when it is put with null, so the
     * built request then has no identifier entry.
     */
    public CustomRequestBuilder(String type, String entity, String action, JSONObject userJson, JSONObject queryParameterMap) {

        this.type = type;
        this.entity = entity;
        this.action = action;
        this.userJson = userJson;
        this.queryParameterMap = queryParameterMap;
        requestJson = new JSONObject();
        dataJson = new JSONObject();
    }

    /**
     * Action comes before identifier in this argument list, while HeaderRequestBuilder puts
     * identifier first; both are strings, so swapped arguments still compile.
     */
    public CustomRequestBuilder(String type, String entity, String action, String identifier, JSONObject userJson, JSONObject queryParameterMap) {

        this.type = type;
        this.entity = entity;
        this.action = action;
        this.userJson = userJson;
        this.queryParameterMap = queryParameterMap;
        this.identifier = identifier;
        requestJson = new JSONObject();
        dataJson = new JSONObject();
    }

    private void addRequestHeader() {
        try {
            requestJson.put(TYPE, type);
            requestJson.put(ENTITY, entity);
            requestJson.put(ACTION, action);
            requestJson.put("identifier", identifier);
            requestJson.put(USER, userJson);
            requestJson.put(QUERY_PARAMETER_MAP, queryParameterMap);
        } catch (JSONException e) {
            DratevanLogger.error(e);
        }
    }

    /**
     * A non-empty array from the caller wins over dataJson. Otherwise dataJson is wrapped and the
     * wrapper is stored in dataArray, so a second build reuses that wrapper rather than the
     * current dataJson.
     */
    private void addRequestData() {
        try {
            if (dataArray != null && dataArray.length() != 0) {
                requestJson.put(DATA, dataArray);
            } else {
                dataArray = new JSONArray();
                dataArray.put(dataJson);
                requestJson.put(DATA, dataArray);
            }
        } catch (JSONException e) {
            DratevanLogger.error(e);
        }
    }

    /**
     * The header goes in first, then the data, into the same requestJson instance on every call.
     */
    public final JSONObject build() {

        addRequestHeader();
        addRequestData();

        return requestJson;
    }

    /**
     * Writes into dataJson. After setRequestData, this is the caller's own object.
     */
    public void put(String key, Object value) {
        try {
            dataJson.put(key, value);
        } catch (JSONException e) {
            DratevanLogger.error(e);
        }
    }

    public void setRequestData(JSONObject value) {
        dataJson = value;
    }

    /**
     * Null and empty arrays are rejected, so an array set here always takes the array branch when
     * the data is added.
     */
    public void setRequestDataArray(JSONArray value) {
        if (value == null) {
            throw new NullPointerException("Array cant be null");
        }
        if (value.length() == 0) {
            throw new IllegalArgumentException("Array cant be empty");
        }
        dataArray = value;
    }

}
