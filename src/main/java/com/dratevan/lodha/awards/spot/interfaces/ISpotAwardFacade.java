/*
 * Declares the calls the spot award screens make for departments, associates, limits and
 * configuration entries. It has the same methods as the persistence contract, so an implementation
 * can forward each call unchanged. Results are strings, raw lists or a map.
 */
package com.dratevan.lodha.awards.spot.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface ISpotAwardFacade {

	public ArrayList<String> getDeptDataList();

	public String getDeptId(String deptName);

	public String getDeptName(String deptID);

	public String getMaxLimit(String deptName);

	public String getAssociateName(String userName);

	/**
	 * Takes and returns raw lists, so element types are not checked when compiled.
	 */
	public ArrayList getAssociateDepartmentName(ArrayList departmentId);

	public ArrayList getAssociateNamearray(ArrayList userName);

	public ArrayList selfDept(ArrayList userName);

	public String deptnameSelf(String mdmId);

	public String deptname(String mdmId);

	public ArrayList getDepartmentid(ArrayList departmentId);

	/**
	 * The three configuration getters take the same Long key.
	 */
	public String getConfname(Long category);

	public String getConfDesc(Long category);

	public String getConfValue(Long category);

	public ArrayList<String> getAssociateDataForDept(String deptName);

	public HashMap<String, Object> getDeptNameForAssociate(String associateName);

}
