/*
 * Logical connectives, AND or OR, for joining conditions.
 */
package com.dratevan.device.db.component;

public enum Operator {
	AND,
	OR;
}
