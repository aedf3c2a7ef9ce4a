/*
 * Abstract base for request builders that assemble a JSON envelope with header fields (type,
 * entity, action, user, query parameter map and an optional identifier) followed by a data array.
 * Subclasses such as AuthenticatedRequestBuilder only choose a constructor and supply data,
 * because build and buildWithoutData are final. The data is either a non-empty array set through
 * setRequestDataArray or a single object, filled with put or replaced with setRequestData. Each
 * build wraps that object in a fresh one-element array.
 */
package com.dratevan.lodha.client;

import com.dratevan.android.component.logging.DratevanLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HeaderRequestBuilder {

    public static final String TYPE = "type";
    public static final String ENTITY = "entity";
    public static final String ACTION = "action";
    public static final String IDENTIFIER = "identifier";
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

    public HeaderRequestBuilder(String type, String entity, String action, JSONObject userJson, JSONObject queryParameterMap) {

        this.type = type;
        this.entity = entity;
        this.action = action;
        this.userJson = userJson;
        this.queryParameterMap = queryParameterMap;
        requestJson = new JSONObject();
        dataJson = new JSONObject();
    }

    /**
     * Identifier comes third here, before action. Both are strings, so passing them in the wrong
     * order still compiles.
     */
    public HeaderRequestBuilder(String type, String entity, String identifier, String action, JSONObject userJson, JSONObject queryParameterMap) {

        this.type = type;
        this.entity = entity;
        this.identifier = identifier;
        this.action = action;
        this.userJson = userJson;
        this.queryParameterMap = queryParameterMap;
        requestJson = new JSONObject();
        dataJson = new JSONObject();
    }

    private void addRequestHeader() {
        try {
            requestJson.put(TYPE, type);
            requestJson.put(ENTITY, entity);
            requestJson.put(ACTION, action);
            requestJson.put(USER, userJson);
            requestJson.put(QUERY_PARAMETER_MAP, queryParameterMap);
            // The identifier key is written only for a non-null, non-empty value, so a request
            // built through the first constructor has none.
            if (identifier != null && !identifier.isEmpty()) {
                requestJson.put(IDENTIFIER, identifier);
            }
        } catch (JSONException e) {
            DratevanLogger.error(e);
        }
    }

    /**
     * A non-empty array takes precedence. Otherwise the wrapper is a local array, so repeated
     * builds always reflect the current dataJson.
     */
    private void addRequestData() {
        try {
            if (dataArray != null && dataArray.length() != 0) {
                requestJson.put(DATA, dataArray);
            } else {
                JSONArray wrapper = new JSONArray();
                wrapper.put(dataJson);
                requestJson.put(DATA, wrapper);
            }
        } catch (JSONException e) {
            DratevanLogger.error(e);
        }
    }

    /**
     * The header goes in before the data; both are written into the same requestJson, which is
     * returned again on each call.
     */
    public final JSONObject build() {

        addRequestHeader();
        addRequestData();

        return requestJson;
    }

    /**
     * Always sends an empty data array, whatever put or setRequestData supplied.
     */
    public final JSONObject buildWithoutData() {

        addRequestHeader();
        addRequestEmptyData();

        return requestJson;
    }

    /**
     * This also replaces dataArray with an empty array, so a later build falls back to wrapping
     * dataJson even if an array had been set before.
     */
    private void addRequestEmptyData() {
        try {
            dataArray = new JSONArray();
            requestJson.put(DATA, dataArray);
        } catch (JSONException e) {
            DratevanLogger.error(e);
        }
    }

    /**
     * Adds one key to the single data object. A JSONException is logged, not thrown, so the key
     * may be silently absent.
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
     * Null and empty arrays are rejected up front, so any array stored here is always chosen over
     * dataJson by build.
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
