/*
 * Holds one calendar entry: an employee's code, name and designation, plus a date string and a
 * type code. The constructors fill different subsets of these, and fields a constructor leaves out
 * stay null. The name and designation getters log each value they return.
 */
package com.dratevan.lodha.teamCalendar.model;

import com.dratevan.android.component.logging.DratevanLogger;

public class TeamCaleneder {
    String designation;
    String employeeCode;
    String employeeName;
    String mDate;
    String mType;

    public TeamCaleneder() {
    }

    /**
     * Sets only the date and the type; the employee fields stay null. GridCustomAdapter reads the
     * type through getmType and calls equalsIgnoreCase on it, so that type must not be null there.
     */
    public TeamCaleneder(String mData, String mType) {
        this.mDate = mData;
        this.mType = mType;
    }

    public TeamCaleneder(String employeeCode, String employeeName, String designation, String mDate, String mType) {
        this.employeeCode = employeeCode;
        this.employeeName = employeeName;
        this.designation = designation;
        this.mDate = mDate;
        this.mType = mType;
    }

    /**
     * Leaves designation and mType null.
     */
    public TeamCaleneder(String employeeCode, String employeeName, String mDate) {
        this.employeeCode = employeeCode;
        this.employeeName = employeeName;
        this.mDate = mDate;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        // Every call writes a log line, so reading names in a loop adds one log entry per item.
        DratevanLogger.info("value pojo class.............................." + employeeName);
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * The getter and setter pair for mDate is spelled getmData and setmData.
     */
    public String getmData() {
        return mDate;
    }

    public void setmData(String mData) {
        this.mDate = mData;
    }

    public String getDesignation() {
        DratevanLogger.info("value pojo class.............................." + designation);
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    /**
     * Lists all five fields with their values in single quotes. A null field prints as the word
     * null.
     */
    @Override
    public String toString() {
        return "TeamCaleneder{" +
                "designation='" + designation + '\'' +
                ", employeeCode='" + employeeCode + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mType='" + mType + '\'' +
                ", employeeName='" + employeeName + '\'' +
                '}';
    }
}
