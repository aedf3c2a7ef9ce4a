package com.dratevan.device.db.component;

/**
 * A search condition, joined by an operator to the next clause of the chain (null ends it).
 */
public class Clause {

	private final QueryItem queryItem;
	private final Operator operator;
	private final Clause next;

	public Clause(QueryItem queryItem, Operator operator, Clause next) {
		this.queryItem = queryItem;
		this.operator = operator;
		this.next = next;
	}

	public QueryItem getQueryItem() {
		return queryItem;
	}

	public Operator getOperator() {
		return operator;
	}

	public Clause getNext() {
		return next;
	}
}
