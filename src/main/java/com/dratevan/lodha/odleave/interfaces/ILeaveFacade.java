/*
 * Single entry point for the leave screens. Server requests (leave history and overview data) sit
 * next to local reads and writes. The local operations cover leave history, leave status and
 * subtypes, subordinates, departments, and dimension and skill names. Most methods match
 * ILeavePersistenceService, and the two Response methods match ILeaveCommunicationService, so an
 * implementation can pass each call straight to one of the two services.
 */
package com.dratevan.lodha.odleave.interfaces;

import com.dratevan.lodha.odleave.view.LeaveHistoryBean;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ILeaveFacade {

    boolean deleteFromLeaveHistory(String leaveId);

    ArrayList<JSONObject> getLeaveHistoryList(String userId);

    Response getLeaveHistoryData(JSONObject requestData);

    Response getLeaveOverviewData(JSONObject requestData);

    ArrayList<String> getSubordinatesData();

    ArrayList<String> getLeaveStatus();

    String getLeaveSubType(String leaveSubtypeCode);
    boolean addLeaveHistoryData(ArrayList<LeaveHistoryBean> leaveHistoryData);

    /**
     * The two strings select and order the stored history; which columns they name is left to the
     * persistence implementation.
     */
    ArrayList<LeaveHistoryBean> getLeaveHistorySotedBy(String stringSqType,String sorting);

    boolean deleteHistoryFragmentItems(String deleteHistoryFragment);

    ArrayList<String> getDepartmentList();

    boolean insertDepartmentSpiderData(JSONArray spiderData, String value);

    JSONObject getDeptOrOrgCount(String dimensionCode);

    JSONObject getDeptOrOrgCountForEndo(String dimensionCode);

    String getDeptIdbyName(String departmentName);

    String getNamebyDimesionId(String dimensionId);

    String getNameBySkillId(String skillId);

    String getSpiderDescription();
}
