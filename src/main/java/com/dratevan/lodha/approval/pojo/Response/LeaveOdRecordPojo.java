/*
 * Maps the leave and OD request JSON onto String fields through Gson; each field is bound to the
 * JSON key of the same name. Every value, dates, times and day counts included, stays text as
 * sent. The getters and setters give plain access. The with- methods for version, status and
 * action set a field and return the same object, so the changes for an approval can be chained
 * before the record is sent back.
 */
package com.dratevan.lodha.approval.pojo.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leave or OD request as the server sends it, and as an approval sends it back.
 */
public class LeaveOdRecordPojo {

    @SerializedName("userTableId")
    @Expose
    private String userTableId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("requestId")
    @Expose
    private String requestId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("subType")
    @Expose
    private String subType;
    /**
     * Start and end dates are plain strings; no format is checked here, so any parsing or
     * comparison is left to the caller.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * Times, like dates, pass through as text with no format enforced.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("managerCode")
    @Expose
    private String managerCode;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Set back through withVersion or setVersion before the record is sent back.
     */
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("employeeCode")
    @Expose
    private String employeeCode;
    /**
     * A string, so a fractional, empty or non-numeric count passes through unchanged.
     */
    @SerializedName("days")
    @Expose
    private String days;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getManagerCode() {
        return managerCode;
    }

    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Fluent form of setVersion. It changes this object rather than a copy, so any list holding
     * the record sees the new value.
     */
    public LeaveOdRecordPojo withVersion(String version) {
        this.version = version;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets status on this same object and returns it, so record.withStatus(s).withAction(a)
     * updates both fields of one record.
     */
    public LeaveOdRecordPojo withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Like withStatus, changes this object in place and returns it for chaining.
     */
    public LeaveOdRecordPojo withAction(String action) {
        this.action = action;
        return this;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
