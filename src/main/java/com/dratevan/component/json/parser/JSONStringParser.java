package com.dratevan.component.json.parser;

import java.util.Vector;

/**
 * Summary of JSONStringParser
 * 
 * JSON String Parser Use to parse JSON
 * 
 */
public class JSONStringParser implements IJSONParser {
	// represent the json string
	private String json;
	// use to manage the json string
	private StringBuffer buffer;
	// represent the string index
	private int startIndex, endIndex;

	/**
	 * this method is use to set json and call init function
	 * 
	 * @return void
	 */
	public void setJson(String json) {
		init(json);
	}

	/**
	 * this method is use to store the json, build the buffer and reset the start index and end index
	 * 
	 * @return void
	 */
	private void init(String json) {
		this.json = json;
		buffer = new StringBuffer(json);
		resetIndices();
	}

	/**
	 * this method is use to get value from json string
	 * 
	 * @return String value from json
	 */
	public String getValue(String key) {
		resetIndices();
		int[] indexArray = getBoundaryIndex(key);
		String s = null;
		try {
			s = json.substring(indexArray[0], indexArray[1]);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * this method is use to reset the start index and end index
	 * 
	 * @return void
	 */
	private void resetIndices() {
		startIndex = 0;
		endIndex = 0;
	}

	/**
	 * this method is use to get array from json string
	 * 
	 * @return Vector object containing array of string
	 */
	public Vector getArray(String key) {
		resetIndices();
		Vector vector = null;
		int[] indexArray = getBoundaryIndex(key);
		while (startIndex < indexArray[1]) {
			boolean found = false;
			for (int i = startIndex; i < indexArray[1]; i++) {
				if (buffer.charAt(i) == '{') {
					startIndex = i;
					found = true;
					if (vector == null) {
						vector = new Vector();
					}
					break;
				}
			}
			if (!found) {
				break;
			}
			char startingCharacter = buffer.charAt(startIndex);
			calculateEndIndex(startingCharacter);
			if (vector != null) {
				vector.addElement(json.substring(startIndex, endIndex));
			}
			startIndex = endIndex + 1;
		}
		resetIndices();
		return vector;
	}

	/**
	 * this method is use to get key string integer array
	 * 
	 * @return integer array
	 */
	private int[] getBoundaryIndex(String key) {
		String keyName = new StringBuffer("\"").append(key).append("\"").toString();
		int index = json.indexOf(keyName);
		// a match that no colon follows is a string value, not the key
		while (index >= 0 && !json.substring(index + keyName.length()).trim().startsWith(":")) {
			index = json.indexOf(keyName, index + 1);
		}
		if (index >= 0) {
			int length = keyName.length();
			for (int i = index + length; i < buffer.length(); i++) {
				char currentCharacter = buffer.charAt(i);
				boolean lowerCheck = false;
				if (currentCharacter == ' ' || currentCharacter == '\n' || currentCharacter == '\r' || currentCharacter == '\t'
						|| currentCharacter == ':') {

					lowerCheck = true;
				}
				if (!lowerCheck) {
					startIndex = i;
					break;
				}
			}
			char startingCharacter = buffer.charAt(startIndex);
			calculateEndIndex(startingCharacter);
			return new int[] { startIndex, endIndex };
		}
		return new int[] { index, index };
	}

	/**
	 * this method is use to calculate end index
	 * 
	 * @return void
	 */
	private void calculateEndIndex(char startingCharacter) {
		char endingCharacter = 0;
		if (startingCharacter == '[') {
			endingCharacter = ']';
		}
		if (startingCharacter == '{') {
			endingCharacter = '}';
		}
		if (startingCharacter == '"') {
			endingCharacter = '"';
			startIndex++;
		}
		boolean isJSON = false;
		if ((startingCharacter == '[') || (startingCharacter == '{') || (startingCharacter == '"')) {
			isJSON = true;
		}
		if (isJSON) {
			calculateMatchingEndIndex(startingCharacter, endingCharacter);
			if ((startingCharacter == '[') || (startingCharacter == '{')) {
				endIndex++;
			}
		} else {
			calculateValueEndIndex();
		}
	}

	/**
	 * this method is use to calculate matching end index
	 * 
	 * @return void
	 */
	private void calculateMatchingEndIndex(char startingCharacter, char endingCharacter) {
		int charCount = 0;
		boolean isDoubleQuoteOpen = false;
		for (int i = startIndex; i < buffer.length(); i++) {
			char currentCharacter = buffer.charAt(i);
			if (startingCharacter == '"' && currentCharacter == '"' && i > 0 && buffer.charAt(i - 1) == '\\') {
				continue;
			}
			if (currentCharacter == '"') {
				if ((i - 1) >= 0) {
					if (buffer.charAt(i - 1) != '\\') {
						if (isDoubleQuoteOpen) {
							isDoubleQuoteOpen = false;
						} else {
							isDoubleQuoteOpen = true;
						}
					}
				} else {
					if (isDoubleQuoteOpen) {
						isDoubleQuoteOpen = false;
					} else {
						isDoubleQuoteOpen = true;
					}
				}
			}
			if (currentCharacter == startingCharacter) {
				if (startingCharacter == '"') {
					charCount++;
				} else if (!isDoubleQuoteOpen) {
					charCount++;
				}
			}
			if (currentCharacter == endingCharacter) {
				if (endingCharacter == '"') {
					charCount--;
				} else if (!isDoubleQuoteOpen) {
					charCount--;
				}
				if (charCount == 0) {
					endIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * this method is use to calculate value end index
	 * 
	 * @return void
	 */
	private void calculateValueEndIndex() {
		for (int i = startIndex; i < buffer.length(); i++) {
			char currentCharacter = buffer.charAt(i);
			boolean lowerCheck = false;
			if ((currentCharacter == ',') || (currentCharacter == '}') || (currentCharacter == ']')) {
				lowerCheck = true;
			}
			if (lowerCheck) {
				endIndex = i;
				break;
			}
		}
	}

	/**
	 * this method is use to return json string
	 * 
	 * @return String json
	 */
	public String toOriginalString() {
		return json;
	}

	
	/**
	 * this method is use to put Key and value in json string
	 * 
	 * @return String json
	 */	
	public String put(String Key, String value) {
		if (this.buffer.length() == 0) {
			this.buffer.append('{');
			this.buffer.append(new StringBuffer("\"").append(Key).append("\"").toString());
			this.buffer.append(':');
			this.buffer.append(new StringBuffer("\"").append(value).append("\"").toString());
			this.buffer.append('}');
		} else {
			// turn the closing brace into a separator before appending the new pair
			int index=this.buffer.toString().lastIndexOf('}');
			if (index >= 0) {
				if (this.buffer.toString().substring(0, index).trim().endsWith("{")) {
					this.buffer.setLength(index);
				} else {
					this.buffer.setCharAt(index, ',');
				}
			}
			this.buffer.append(new StringBuffer("\"").append(Key).append("\"").toString());
			this.buffer.append(':');
			this.buffer.append(new StringBuffer("\"").append(value).append("\"").toString());
			this.buffer.append('}');
		}

		return this.buffer.toString();
	}
}
