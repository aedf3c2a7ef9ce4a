/*
 * Assembles the JSON body of a log upload. The constructor keeps the type, entity and action
 * strings and starts an empty data array. put and putDataJsonEmpty append objects to that array,
 * and build writes the three strings and the array into one object. With the service's constants
 * the result looks like {"type":"transaction","entity":"client_logs","action":"add","data":[...]}.
 */
package com.dratevan.android.component.logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RemoteLoggerRequestBuilder contains builder method for packaging data to be send to server
 *
 *
 */
public class RemoteLoggerRequestBuilder {

	private String type;

	private String entity;

	private String action;

	public static final String TYPE_VALUE = "transaction";

	public static final String ENTITY_VALUE = "client_logs";

	public static final String ACTION_VALUE = "add";

	public static final String FILE = "file";

	public static final String MODEL_NO = "model_no";

	public static final String IMEI_NO = "imei_no";

	public static final String OS_VERSION = "os_version";

	public static final String APPLICATION = "application";

	public static final String PLATFORM = "platform";

	public static final String TYPE = "type";

	public static final String ENTITY = "entity";

	public static final String APPLICATION_ID = "_id";

	public static final String APPLICATION_NAME = "application_name";

	public static final String APPLICATION_TYPE = "application_type";

	public static final String APPLICATION_VERSION = "application_version";

	public static final String ACTION = "action";

	public static final String DATA = "data";

	public static final String LINE_NUMBER = "line_number";

	public static final String LOG_LEVEL = "log_level";

	public static final String LOG_TIME = "log_time";

	public static final String MESSAGE = "message";
	
	public static final String METHOD = "method";
	
	public static final String USER_ID = "user_id";

	/**
	 * build returns this object itself, so repeated calls return the same instance with its keys
	 * rewritten.
	 */
	private JSONObject requestJson;

	private JSONArray dataArray;

	/**
	 * <p>RemoteLoggerRequestBuilder constructor</p>
	 */
	public RemoteLoggerRequestBuilder(String type, String entity, String action) {
		this.type = type;
		this.entity = entity;
		this.action = action;
		requestJson = new JSONObject();
		dataArray = new JSONArray();
	}

	private void addRequestHeader() {

		try {
			requestJson.put(TYPE, type);
			requestJson.put(ENTITY, entity);
			requestJson.put(ACTION, action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addRequestData() {

		try {
			requestJson.put(DATA, dataArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method for clubbing all the logged data as array of JSON
	 * @return 
	 */
	public final JSONObject build() {

		addRequestHeader();
		addRequestData();
		return this.requestJson;
	}

	
	/**
	 * Method for parsing a logged data JSON string and adding it to the data array
	 * @param data
	 */
	public void put(String data) {
		try {
			
			// Empty strings add nothing. A null string throws NullPointerException, which is not
			// caught here and reaches the caller.
			if(data.length() != 0){
				// Text that is not a JSON object throws JSONException, which is printed, and that
				// entry is dropped. So three inputs with one malformed yield a two-element array.
				JSONObject loggerJson = new JSONObject(data);
				dataArray.put(loggerJson);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void putDataJsonEmpty(){
		try {
			
			// Appends an empty object {}, so the data array gains one element even when there is
			// no logged data.
			JSONObject jsonObject = new JSONObject();
			dataArray.put(jsonObject);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
