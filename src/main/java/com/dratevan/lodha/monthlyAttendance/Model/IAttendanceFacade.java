/*
 * Declares what the attendance screens call: server fetches that return a Response, writes and
 * deletes for the self and daily-team local tables, reads of their records, per-type and total
 * pie-chart counts, and the start and end dates of an attendance cycle. The daily team screen uses
 * it in this order: fetch, delete the team table, insert each returned record, then read records
 * and counts back.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Model Interface
 */
public interface IAttendanceFacade {

    /**
     * Fetch data
     */
    public Response getAttendanceRecord(JSONObject attendanceRequestBuilder);

    public Response getDailyTeamAttendance(JSONObject attendanceRequestBuilder);

    public ArrayList<AttendanceModel> getSelfAttendanceRecords();

    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecords();

    public float getCountForMonthlyAttendancePieChartForType(String type);

    public float getCountForDailyTeamAttendancePieChartForType(String type);

    public float getTotalCountForMonthlyAttendancePieChart();

    public float getTotalCountForDailyTeamAttendancePieChart();

    /**
     * Returns the team records matching a chart legend label such as "Present", as shown under the
     * slice the user tapped.
     */
    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecordsForSelectedLegend(String selectedLegend);

    public Response getTimeManagementRecord(JSONObject attendanceRequestBuilder);

    public void insertSelfAttendanceDetails(final String jsonObject, String date, String checkinData, String type, String employeeCode);

    public void insertDailyTeamAttendanceDetails(final String jsonObject, String date, String checkinData, String type, String employeeCode);

    public void deleteSelfAttendanceData();

    public void deleteDailyTeamAttendanceData();

    public String getStartDateFromAttendaceCycle(String todaysDate, String attenanceDate);

    public String getEndDateFromAttendaceCycle(String todaysDate, String attenanceDate);



}
