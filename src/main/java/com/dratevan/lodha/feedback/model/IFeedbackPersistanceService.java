/*
 * Local storage contract behind the feedback module. It covers feedback records and their counts,
 * department, dimension and HOD lookups, and leave and OD data. It also covers manual check-in and
 * check-out records, shift times, team calendar entries, mood-meter entries and the user list.
 * Dates and employee codes are passed as strings, except in getTeamCalenderData.
 */
package com.dratevan.lodha.feedback.model;

import android.content.Context;

import com.dratevan.lodha.home.model.LatLongModel;
import com.dratevan.lodha.notification.model.DateTimeModel;
import com.dratevan.lodha.teamCalendar.model.TeamCaleneder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public interface IFeedbackPersistanceService {

    /**
     * Rows come back as a list of string-keyed maps rather than typed objects.
     */
    public ArrayList<HashMap<String, Object>> feedback();

    int getCountOfDepartment(String deptName, String startDate, String endDate);

    int getCountOfDimension(String type, String startDate, String endDate);

    String getDepartmentValueFromId(String deptId);

    boolean deleteFeedback(int id);

    /**
     * Some counts, such as the notification, feedback, survey and award counts, are returned as
     * Strings while the others are ints, so callers convert them before doing arithmetic.
     */
    String getNotificationCount();

    String getFeedBackCount();

    String getCountForSurvey();

    ArrayList<HashMap<String, Object>> getMoodMeterdata();

    int getCountOfFeedback(String empCode);

    int getEndoCount(String empCode);

    int getStrengthCount(String empCode);

    int getUnreadEndoCount();

    int getUnreadStrengthCount();

    int getUnreadCongoMsgCount();

    int getUnreadAFDCount();

    int checkHod(String empCode);

    int getAFDCount(String empCode);

    ArrayList<String> getAllTypeOfDimensionAndSkill(String startDate, String endDate);

    String getCountForAwards();

    String getDeptName(int deptId);

    int getDepartmentIdByName(String deptName);

    String getHodCode(int hodId);

    int getHodId(String empCode);

    String getAssocaiteNameFromEmployeeCode(String empCode);

    String getMessageValueFromId(String messageId);

    int getDepartmentIdByNameForDepartmentDB(String departmentValueFromMessageId);

    int getTotalCountOfFeedback();

    int getTotalCountOfDimension(String startDate, String endDate);

    String getEmployeeCode();

    ArrayList<String> getAllTypeOfFeedback();

    ArrayList<String> getAllTypeOfDepartment(String startDate, String endDate);

    /**
     * Takes a raw JSONArray of leave and OD entries, as addToTeamCalenderData does for calendar
     * entries.
     */
    void addLeaveOdData(JSONArray leaveOdJsonArray);

    ArrayList<String> getLeaveNOdForAssociates(String date);

    ArrayList<String> getYesterdayLeaveNOd(String date);

    /**
     * Takes time, date, type and manualCheckInImei all as strings and reports the outcome as a
     * boolean.
     */
    boolean addManualCheckInOutDetails(String time, String date, String type, String manualCheckInImei);

    HashMap<String, String> getFilterByHod(String empCode, String startMonth, String monthView, String currentDateSelection);

    HashMap<String, String> getFilterByData(String empCode, String startMonth, String monthView);

    ArrayList<IFeedback> getSentFeedbacks(String startDate, String endDate, String empCode, ArrayList<String> departmentNdDimentionList);

    ArrayList<IFeedback> getReceivedFeedbacks(String startDate, String endDate, String empCode, ArrayList<String> departmentNdDimentionList);

    /**
     * Identifies the record by both a feedback task id and a supervisor task id, not by a single
     * feedback id.
     */
    public boolean setIsReported(String isReported, String feedbackTaskId, String supervisorTaskId);

    boolean setIsAgree(String isAgree, String feedbackId);

    boolean setIsRead(int id, String isRead);

    ArrayList<LatLongModel> getLatLongOfDestination();

    String getLastCheckInData(String date);

    String getFirstCheckInData(String date);

    void deleteCheckInOutRecordForPreviousDate(String date);

    String checkInOutStatus(String date);

    boolean getIsReported(String feedbackId);

    String getFirstCheckInTimeOfCurrentDay(String mDate);

    ArrayList<DateTimeModel> getDateTimeForShiftFromSustitution(String mDate);

    ArrayList<DateTimeModel> getDateTimeForShiftFromWorkSchedule(String mDate);

    int getSnoozeTime();

    ArrayList<HashMap<String, Object>> getChekInCheckOutDetails();

    /**
     * The only method in this interface that takes a Context.
     */
    boolean isInitialSync(Context context);

    boolean addToTeamCalenderData(String startDate, String endDate, String empCode, JSONArray jsonArray);

    /**
     * Takes the date as an int, unlike the String dates used elsewhere in this interface.
     */
    ArrayList<TeamCaleneder> getTeamCalenderData(int currentDate);

    boolean addMoodMeter(String currentDate, String currentMoodValue);

    public ArrayList<String> getUserList();

    public String getUserTableId();

    boolean deleteMoodMeter();

    int getCongoMsgCount(String empCode);

    void deleteLastMonthData();

}
