/*
 * Carries one history request between screens through Android's Parcel. writeToParcel and the
 * parcel constructor move the nineteen string fields in one fixed order, with dataJson last as its
 * JSON text. The string fields are public and also have getters; a few have setters, and
 * employeeCode, days, firstName and lastName can only be changed through the fields themselves.
 */
package com.dratevan.lodha.odleave.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One leave or OD request of the history: its dates and times, type, status, requester and approver, and the
 * server's row as JSON.
 */
public class LeaveHistoryBean implements Parcelable {

    /**
     * Every string field starts as "", so a bean built with the no-argument constructor never
     * returns null from a getter. The full and parcel constructors can still store null.
     */
    public String status = "";
    public String startDate = "";
    public String endDate = "";
    public String type = "";
    public String userTableId = "";
    public String userName = "";
    public String requestId = "";
    public String subType = "";
    public String startTime = "";
    public String endTime = "";
    public String remarks = "";
    public String managerCode = "";
    public String country = "";
    public String version = "";
    public String action = "";
    public String employeeCode = "";
    public String days = "";
    public String firstName = "";
    public String lastName = "";
    /**
     * Private, and it crosses a Parcel only as text, so the rebuilt object is a new JSONObject
     * with the same content.
     */
    private JSONObject dataJson;

    public LeaveHistoryBean() {
    }

    /**
     * dataJson sits between action and employeeCode in this argument list, while the parcel puts
     * it last; the two orders are independent.
     */
    public LeaveHistoryBean(String status, String startDate, String endDate, String type, String userTableId, String userName, String requestId, String subType, String startTime, String endTime, String remarks, String managerCode, String country, String version, String action, JSONObject dataJson, String employeeCode, String days, String firstName, String lastName) {
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.userTableId = userTableId;
        this.userName = userName;
        this.requestId = requestId;
        this.subType = subType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.remarks = remarks;
        this.managerCode = managerCode;
        this.country = country;
        this.version = version;
        this.action = action;
        this.dataJson = dataJson;
        this.employeeCode = employeeCode;
        this.days = days;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods together, or every later field is read into the wrong place.
     */
    protected LeaveHistoryBean(Parcel in) {
        status = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        type = in.readString();
        userTableId = in.readString();
        userName = in.readString();
        requestId = in.readString();
        subType = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        remarks = in.readString();
        managerCode = in.readString();
        country = in.readString();
        version = in.readString();
        action = in.readString();
        employeeCode = in.readString();
        days = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        String json = in.readString();
        try {
            // A null string stays null, and text that will not parse also becomes null, so
            // unparcelling does not fail on bad JSON.
            dataJson = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            dataJson = null;
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * The date accessors keep lower-case names: getstartDate, getendDate, and setendDate further
     * down.
     */
    public String getstartDate() {
        return startDate;
    }

    public String getendDate() {
        return endDate;
    }

    public String getType() {
        return type;
    }

    public String getUserTableId() {
        return userTableId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSubType() {
        return subType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getManagerCode() {
        return managerCode;
    }

    public String getCountry() {
        return country;
    }

    public String getVersion() {
        return version;
    }

    public String getAction() {
        return action;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getDays() {
        return days;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** A request is identified by its request id. */
    public String getLeaveId() {
        return requestId;
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * setendDate and setToDate both write endDate. startDate can only be set through setFromDate,
     * the field or a constructor.
     */
    public void setendDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFromDate(String startDate) {
        this.startDate = startDate;
    }

    public void setToDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(type);
        dest.writeString(userTableId);
        dest.writeString(userName);
        dest.writeString(requestId);
        dest.writeString(subType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(remarks);
        dest.writeString(managerCode);
        dest.writeString(country);
        dest.writeString(version);
        dest.writeString(action);
        dest.writeString(employeeCode);
        dest.writeString(days);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // Written last, to match the final readString in the parcel constructor; null is written
        // when no JSON is held.
        dest.writeString(dataJson == null ? null : dataJson.toString());
    }

    /**
     * Android looks up this static field by name to rebuild beans from a Parcel and to size arrays
     * of them.
     */
    public static final Creator<LeaveHistoryBean> CREATOR = new Creator<LeaveHistoryBean>() {
        @Override
        public LeaveHistoryBean createFromParcel(Parcel in) {
            return new LeaveHistoryBean(in);
        }

        @Override
        public LeaveHistoryBean[] newArray(int size) {
            return new LeaveHistoryBean[size];
        }
    };

    @Override
    public String toString() {
        // Shows only a subset of fields; remarks, times, codes and dataJson are left out.
        return "LeaveHistoryBean{" + requestId + ", " + type + ", " + subType + ", " + status + ", " + startDate + " - "
                + endDate + ", " + userName + "}";
    }
}
