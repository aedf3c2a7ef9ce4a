/*
 * Declares the storage-side operations behind the facade, method for method the same as the facade
 * contract. Implementations decide where values come from and what to return when a department,
 * associate or key is not found.
 */
package com.dratevan.lodha.awards.spot.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface ISpotAwardPersistanceServices {

	public ArrayList<String> getDeptDataList();

	public String getDeptId(String deptName);

	public String getDeptName(String deptID);

	public String getMaxLimit(String deptName);

	public String getAssociateName(String userName);

	/**
	 * Raw lists here mean implementations and callers must agree on element types themselves.
	 */
	public ArrayList getAssociateDepartmentName(ArrayList userName);

	public ArrayList getAssociateNamearray(ArrayList userName);

	public ArrayList selfDept(ArrayList userName);

	public String deptnameSelf(String userName);

	public String deptname(String userName);

	public ArrayList getDepartmentid(ArrayList userName);
	
	/**
	 * Interface parameter names do not bind implementations, so only the Long type matters to the
	 * facade that calls these.
	 */
	public String getConfname(Long mobileNoLength);

	public String getConfDesc(Long mobileNoLength);
	
	public String getConfValue(Long mobileNoLength);

	public ArrayList<String> getAssociateDataForDept(String deptName1);

	public HashMap<String, Object> getDeptNameForAssociate(String associateName);
	

}
