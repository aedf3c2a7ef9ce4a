package com.dratevan.device.db.component;

/**
 * One prepared statement of a bulk operation: the SQL with its "?" placeholders and the values bound to them.
 */
public class SQLStatements {

	private String prepareQuery;
	private Object[] colValueList;

	public String getPrepareQuery() {
		return prepareQuery;
	}

	public void setPrepareQuery(String prepareQuery) {
		this.prepareQuery = prepareQuery;
	}

	public Object[] getColValueList() {
		return colValueList;
	}

	public void setColValueList(Object[] colValueList) {
		this.colValueList = colValueList;
	}
}
