/*
 * Orders associates by name using case-sensitive String.compareTo, so uppercase names sort before
 * lowercase; every name must be non-null.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination.associate;

import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;

import java.util.Comparator;

public class ComparatorAssociateByName implements Comparator<AssociatePojo> {
	@Override
	public int compare(AssociatePojo o1, AssociatePojo o2) {
		return o1.getName().compareTo(o2.getName());
	}
}
