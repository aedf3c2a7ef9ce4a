/*
 * Orders strings from highest to lowest by String.compareTo, putting nulls after all non-null
 * values.
 */
package com.dratevan.lodha.common;

import java.util.Comparator;

public class SortByMaxValue implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		int dif = 0;
		try {
			if (lhs == null || rhs == null) {
				dif = (lhs == null ? 1 : 0) - (rhs == null ? 1 : 0);
			} else {
				// This is text order, not numeric order: for 9 and 10 it returns a negative
				// number, so 9 comes before 10.
				dif = rhs.compareTo(lhs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dif = -2;
		}
		return dif;
	}
}
