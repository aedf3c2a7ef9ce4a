/*
 * Declares the local-storage side of attendance: inserting self and daily-team records as raw JSON
 * text plus date, check-in data, type and employee code, reading and deleting them, counting them
 * by type for the pie charts, and computing attendance-cycle dates. Its methods share names and
 * signatures with the non-network methods of IAttendanceFacade.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import java.util.ArrayList;

/**
 * Model Interface
 */
public interface IAttendancePersistanceService {

    public void insertSelfAttendanceDetails(final String jsonObject, String date, String checkinData, String type,String employeeCode);

    public void insertDailyTeamAttendanceDetails(final String jsonObject,String date, String checkinData, String type,String employeeCode);

    public ArrayList<AttendanceModel> getSelfAttendanceRecords();

    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecords();

    public float getCountForMonthlyAttendancePieChartForType(String type);

    public float getCountForDailyTeamAttendancePieChartForType(String type);

    public float getTotalCountForMonthlyAttendancePieChart();

    public float getTotalCountForDailyTeamAttendancePieChart();

    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecordsForSelectedLegend(String selectedLegend);

    public void deleteSelfAttendanceData();

    public void deleteDailyTeamAttendanceData();

    public String getStartDateFromAttendaceCycle(String todaysDate, String attenanceDate);

    public String getEndDateFromAttendaceCycle(String todaysDate, String attenanceDate);


}
