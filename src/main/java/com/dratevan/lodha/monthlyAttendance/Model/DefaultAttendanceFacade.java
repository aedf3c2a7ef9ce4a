/*
 * Gives callers one entry point for attendance work. The three fetch methods wrap the user's JSON
 * and the caller's query parameters in a request builder, parse the built text back into JSON and
 * post it through the communication service with the user's auth value. The storage methods
 * forward unchanged to the persistence service. A failure while building or sending a request
 * gives a Response with the message In Catch and a false flag.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class DefaultAttendanceFacade implements IAttendanceFacade {

    /**
     * May be null; doLeadSubmit then returns an empty failure Response instead of calling the
     * network.
     */
    private IAttendanceCommunicationService attendanceCommunicationService;
    /**
     * Not null-checked; every storage method calls it directly.
     */
    private IAttendancePersistanceService attendancePersistanceService;
    /**
     * Supplies both the user JSON put into each request and the auth value sent with it.
     */
    private User user;
    private Context context;


    public DefaultAttendanceFacade(Context context, IAttendancePersistanceService attendancePersistanceService , IAttendanceCommunicationService attendanceCommunicationService, User user) {
        this.attendanceCommunicationService = attendanceCommunicationService;
        this.attendancePersistanceService = attendancePersistanceService;
        this.user = user;
        this.context = context;
    }

    @Override
    public Response getAttendanceRecord(JSONObject queryParameterMap) {

        Response response;
        try {
            JSONObject userJson = user.getUserObject();
            String request = new GetAttendanceRecordRequestBuilder(userJson, queryParameterMap).build().toString();
            DratevanLogger.info("Request : " + request);
            JSONObject jsonRequest = new JSONObject(request);

            response = doLeadSubmit(jsonRequest);

        } catch (Exception e) {
            e.printStackTrace();
            response = new Response("", "In Catch", false, "", 0);
        }

        return response;
    }

    @Override
    public Response getTimeManagementRecord(JSONObject queryParameterMap) {

        Response response;
        try {
            JSONObject userJson = user.getUserObject();
            String request = new GetTimeManangementDataRequestBuilder(userJson, queryParameterMap).build().toString();
            JSONObject jsonRequest = new JSONObject(request);

            response = doLeadSubmit(jsonRequest);

        } catch (Exception e) {
            e.printStackTrace();
            response = new Response("", "In Catch", false, "", 0);
        }

        return response;
    }

    @Override
    public Response getDailyTeamAttendance(JSONObject queryParameterMap) {
        Response response;
        try {
            JSONObject userJson = user.getUserObject();
            String request = new GetTeamAttendanceRecordRequestBuilder(userJson, queryParameterMap).build().toString();
            JSONObject jsonRequest = new JSONObject(request);

            response = doLeadSubmit(jsonRequest);

        } catch (Exception e) {
            e.printStackTrace();
            response = new Response("", "In Catch", false, "", 0);
        }

        return response;
    }

    /**
     * This method and the storage methods after it, up to the legend lookup, pass their arguments
     * through unchanged, so results, empty cases and error handling are those of the persistence
     * service.
     */
    @Override
    public void insertSelfAttendanceDetails(String data, String date, String checkInData, String type, String employeeCode) {
        attendancePersistanceService.insertSelfAttendanceDetails(data, date, checkInData, type, employeeCode);
    }

    @Override
    public void deleteSelfAttendanceData() {
        attendancePersistanceService.deleteSelfAttendanceData();
    }

    @Override
    public ArrayList<AttendanceModel> getSelfAttendanceRecords() {
        return attendancePersistanceService.getSelfAttendanceRecords();
    }

    @Override
    public float getCountForMonthlyAttendancePieChartForType(String type) {
        return attendancePersistanceService.getCountForMonthlyAttendancePieChartForType(type);
    }

    @Override
    public float getTotalCountForMonthlyAttendancePieChart() {
        return attendancePersistanceService.getTotalCountForMonthlyAttendancePieChart();
    }

    @Override
    public void deleteDailyTeamAttendanceData() {
        attendancePersistanceService.deleteDailyTeamAttendanceData();
    }

    @Override
    public void insertDailyTeamAttendanceDetails(String data, String date, String checkInData, String type, String employeeCode) {
        attendancePersistanceService.insertDailyTeamAttendanceDetails(data, date, checkInData, type, employeeCode);
    }


    @Override
    public float getCountForDailyTeamAttendancePieChartForType(String type) {
        return attendancePersistanceService.getCountForDailyTeamAttendancePieChartForType(type);
    }

    @Override
    public float getTotalCountForDailyTeamAttendancePieChart() {
        return attendancePersistanceService.getTotalCountForDailyTeamAttendancePieChart();
    }

    @Override
    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecords() {
        return attendancePersistanceService.getDailyTeamAttendanceRecords();
    }

    @Override
    public String getStartDateFromAttendaceCycle(String month, String year) {
        return attendancePersistanceService.getStartDateFromAttendaceCycle(month,year);
    }

    @Override
    public String getEndDateFromAttendaceCycle(String month, String year) {
        return attendancePersistanceService.getEndDateFromAttendaceCycle(month, year);
    }

    @Override
    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecordsForSelectedLegend(String legend) {
        return attendancePersistanceService.getDailyTeamAttendanceRecordsForSelectedLegend(legend);
    }

    /**
     * With no communication service, returns Response("", "", false, "", 0) without logging or
     * sending. Otherwise it logs the request and submits it with user.getAuthValue(), which the
     * default service puts in the Authorization header.
     */
    private Response doLeadSubmit(JSONObject userjson) {

        Response response;
        if (null == attendanceCommunicationService) {

            response = new Response("", "", false, "", 0);
        } else {
            DratevanLogger.info("Request : " + userjson.toString());
            response = attendanceCommunicationService.submit(userjson, user.getAuthValue());
        }

        return response;
    }
}
