/*
 * Local storage for leave data, covering leave history records and lookup lists such as
 * subordinates, leave statuses and departments. It also stores department and organisation counts,
 * and maps between ids, names and descriptions. Results come back as lists, JSON objects or
 * strings, and writes report success as a boolean.
 */
package com.dratevan.lodha.odleave.interfaces;

import com.dratevan.lodha.odleave.view.LeaveHistoryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ILeavePersistenceService {

    boolean deleteFromLeaveHistory(String LeaveId);

    ArrayList<JSONObject> getLeaveHistoryList(String userId);


    ArrayList<String> getSubordinatesData();

    ArrayList<String> getLeaveStatus();

    String getLeaveSubType(String leaveSubTypeCode);

    boolean addLeaveHistoryData(ArrayList<LeaveHistoryBean> leaveHistoryData);

    ArrayList<LeaveHistoryBean> getLeaveHistorySotedBy(String stringSqType, String sorting);

    boolean deleteHistoryFragmentItems(String deleteHistoryFragmentItems);

    ArrayList<String> getDepartmentList();

    boolean insertDepartmentSpiderData(JSONArray spiderData, String valuenode);

    JSONObject getDeptOrOrgCount(String dimensionCode);

    JSONObject getDeptOrOrgCountForEndo(String dimensionCode);

    String getDeptIdbyName(String departmentName);

    String getNamebyDimesionId(String dimensionId);

    String getNameBySkillId(String skillId);

    String getSpiderDescription();
}
