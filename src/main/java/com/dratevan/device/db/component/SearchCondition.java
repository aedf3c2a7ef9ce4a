/*
 * Comparison kinds for a search condition, from equality and prefix or suffix matches to ranges
 * and ALL.
 */
package com.dratevan.device.db.component;

public enum SearchCondition {
	 	
	NOT_EQUALS_TO, 
	SEARCH_KEY,
	STARTS_WITH,
    ENDS_WITH,
    EQUALS,
    CONTAINS,
    LESS_THAN,
    GREATER_THAN,
    EQUALS_TO,
    LESS_EQUALS_TO,
    GREATER_EQUALS_TO,
    ALL;

}
