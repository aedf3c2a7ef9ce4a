/*
 * Lookups over the local configuration and leaveODType tables: lists of configuration entries or
 * leave types, the abusive-word set, and single text values for remark size and leave-history view
 * count.
 */
package com.dratevan.lodha.configuration;

import com.dratevan.lodha.odleave.model.LeaveType;

import java.util.ArrayList;
import java.util.HashSet;

public interface IConfigurationPersistanceService {

	
	public ArrayList<IConfiguration> getDimensionsList(String configurationName);
	
	public HashSet<String> getAbusiveWordList();
	public String getConfValRemarkSize();
	
	public ArrayList<LeaveType> getLeaveType(String configurationName);
	public ArrayList<LeaveType> getLeaveType(String configurationName,String type);
	
	public ArrayList<LeaveType> getLeaveTypeForFilter(String configurationName);
	
 String getLeaveHistoryViewCount();
}
