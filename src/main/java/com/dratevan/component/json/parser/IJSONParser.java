package com.dratevan.component.json.parser;

import java.util.Vector;

/**
 * Reads values and arrays out of a JSON text.
 */
public interface IJSONParser {

	void setJson(String json);

	String getValue(String key);

	Vector getArray(String key);
}
