/*
 * Facade that passes each leave call to one of two services it is given. The two network calls,
 * getLeaveHistoryData and getLeaveOverviewData, go to the communication service. Every other call
 * goes to the persistence service. No method adds caching, checks or conversion, so results, nulls
 * and failure values come back exactly as the chosen service returns them. The context is kept but
 * not read by any method here.
 */
package com.dratevan.lodha.odleave.model;

import android.content.Context;

import com.dratevan.lodha.odleave.interfaces.ILeaveCommunicationService;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.interfaces.ILeavePersistenceService;
import com.dratevan.lodha.odleave.view.LeaveHistoryBean;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveFacade implements ILeaveFacade {

    private Context context;
    private ILeaveCommunicationService leaveCommunicationService;
    private ILeavePersistenceService leavePersistenceService;

    /**
     * The persistence service comes before the communication service in the argument list;
     * swapping them does not compile, since the types differ. Both must be non-null, or the
     * matching calls throw.
     */
    public LeaveFacade(Context context, ILeavePersistenceService leavePersistenceService, ILeaveCommunicationService leaveCommunicationService) {

        this.context = context;
        this.leaveCommunicationService = leaveCommunicationService;
        this.leavePersistenceService = leavePersistenceService;
    }

    @Override
    public boolean deleteFromLeaveHistory(String LeaveId) {
        return leavePersistenceService.deleteFromLeaveHistory(LeaveId);
    }

    @Override
    public ArrayList<JSONObject> getLeaveHistoryList(String userId) {
        return leavePersistenceService.getLeaveHistoryList(userId);
    }

    @Override
    public Response getLeaveHistoryData(JSONObject requestData) {
        return leaveCommunicationService.getLeaveHistoryData(requestData);
    }

    @Override
    public Response getLeaveOverviewData(JSONObject requestData) {
        return leaveCommunicationService.getLeaveOverviewData(requestData);
    }

    @Override
    public ArrayList<String> getSubordinatesData() {
        return leavePersistenceService.getSubordinatesData();
    }

    @Override
    public ArrayList<String> getLeaveStatus() {
        return leavePersistenceService.getLeaveStatus();
    }

    @Override
    public String getLeaveSubType(String leaveSubTypeCode) {
        return leavePersistenceService.getLeaveSubType(leaveSubTypeCode);
    }

    @Override
    public boolean addLeaveHistoryData(ArrayList<LeaveHistoryBean> leaveHistoryData) {
        return leavePersistenceService.addLeaveHistoryData(leaveHistoryData);
    }

    @Override
    public ArrayList<LeaveHistoryBean> getLeaveHistorySotedBy(String stringSqType, String sorting) {
        return leavePersistenceService.getLeaveHistorySotedBy(stringSqType, sorting);
    }

    @Override
    public boolean deleteHistoryFragmentItems(String deleteHistoryFragmentItems) {
        return leavePersistenceService.deleteHistoryFragmentItems(deleteHistoryFragmentItems);
    }

    @Override
    public ArrayList<String> getDepartmentList() {
        return leavePersistenceService.getDepartmentList();

    }

    @Override
    public boolean insertDepartmentSpiderData(JSONArray spiderData, String nodeValue) {
        return leavePersistenceService.insertDepartmentSpiderData(spiderData,nodeValue);
    }

    @Override
    public JSONObject getDeptOrOrgCount(String dimensionCode) {
        return leavePersistenceService.getDeptOrOrgCount(dimensionCode);
    }

    @Override
    public JSONObject getDeptOrOrgCountForEndo(String dimensionCode) {
        return leavePersistenceService.getDeptOrOrgCountForEndo(dimensionCode);
    }

    @Override
    public String getDeptIdbyName(String departmentName) {
        return leavePersistenceService.getDeptIdbyName(departmentName);
    }

    @Override
    public String getNamebyDimesionId(String dimensionId) {
        return leavePersistenceService.getNamebyDimesionId(dimensionId);
    }

    @Override
    public String getNameBySkillId(String dimensionId) {
        return leavePersistenceService.getNameBySkillId(dimensionId);
    }

    @Override
    public String getSpiderDescription() {
        return leavePersistenceService.getSpiderDescription();
    }
}
