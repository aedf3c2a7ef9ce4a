/*
 * Holds one attendance record: date, type, check-in text and employee code, plus an optional list
 * of ChildModelForAdapter entries. The persistence service builds one per table row with the
 * four-argument constructor, and the facade returns those lists to its callers.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import java.util.ArrayList;

public class AttendanceModel {
    String date = "";
    String type = "";
    String checkInData = "";
    String employeeCode = "";

    /**
     * Null unless the five-argument constructor or setChildList supplies it, so records read from
     * the database carry null here and callers must check before iterating.
     */
    ArrayList<ChildModelForAdapter> childList;

    /**
     * Arguments overwrite the empty-string defaults even when null. The order is date, type,
     * checkInData, employeeCode, which differs from the table's column order, so the readers pick
     * each value by column name.
     */
    public AttendanceModel(String date, String type, String checkInData, String employeeCode) {
        this.date = date;
        this.type = type;
        this.checkInData = checkInData;
        this.employeeCode = employeeCode;
    }

    public AttendanceModel(String date, String type, String checkInData, String employeeCode, ArrayList<ChildModelForAdapter> childList) {
        this.date = date;
        this.type = type;
        this.checkInData = checkInData;
        this.employeeCode = employeeCode;
        this.childList = childList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckInData() {
        return checkInData;
    }

    public void setCheckInData(String checkInData) {
        this.checkInData = checkInData;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public ArrayList<ChildModelForAdapter> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<ChildModelForAdapter> childList) {
        this.childList = childList;
    }

    @Override
    public String toString() {
        return "AttendanceModel{" +
                "date='" + date + '\'' +
                ", type='" + type + '\'' +
                ", checkInData='" + checkInData + '\'' +
                ", employeeCode='" + employeeCode + '\'' +
                ", childList=" + childList +
                '}';
    }
}
