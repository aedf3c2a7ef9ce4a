package com.dratevan.component.json.parser;

import java.util.Vector;

/**
 * Summary of JSONParser
 * 
 * JSON Parser Use to parse JSON
 * 
 */
public class JSONParser implements IJSONParser {
	// represent the json parser instance
	private static JSONParser jsonParseInstance;
	// represent the json string parser
	private JSONStringParser jsonStringParser = new JSONStringParser();

	private JSONParser() {

	}

	/**
	 * this method is use to create instance only once
	 * 
	 * @return JSONParser instance
	 */
	public static synchronized JSONParser getInstance() {
		if (jsonParseInstance == null) {
			jsonParseInstance = new JSONParser();
		}
		return jsonParseInstance;
	}

	/**
	 * this method is use to set json
	 * 
	 * @return void
	 */
	public void setJson(String json) {
		jsonStringParser.setJson(json);
	}

	/**
	 * this method is use to getValue method of jsonStringParser
	 * 
	 * @return String value
	 */
	public String getValue(String key) {
		return jsonStringParser.getValue(key);
	}

	/**
	 * this method is use to getArray method of jsonStringParser
	 * 
	 * @return Vector value
	 */
	public Vector getArray(String key) {
		return jsonStringParser.getArray(key);
	}

}
