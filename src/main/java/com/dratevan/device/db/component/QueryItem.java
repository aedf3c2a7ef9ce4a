package com.dratevan.device.db.component;

/**
 * One condition of a search: a key, the value it is compared with and how.
 */
public class QueryItem {

	private final String key;
	private final String value;
	private final SearchCondition condition;

	public QueryItem(String key, String value, SearchCondition condition) {
		this.key = key;
		this.value = value;
		this.condition = condition;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public SearchCondition getCondition() {
		return condition;
	}
}
