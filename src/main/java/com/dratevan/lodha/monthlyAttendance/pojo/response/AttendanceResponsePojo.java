/*
 * Gson maps a getAttendanceRecords reply onto these three fields by their JSON names. The getters
 * and setters only pass values through.
 */
package com.dratevan.lodha.monthlyAttendance.pojo.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A getAttendanceRecords reply: its status, message and the day-by-day records.
 */
public class AttendanceResponsePojo {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts as an empty list, so a reply with no data key leaves it empty rather than null when
     * Gson builds the object through this class's no-argument constructor. An explicit null in the
     * reply still sets it to null.
     */
    @SerializedName("data")
    @Expose
    private List<AttendanceRecordPojo> data = new ArrayList<AttendanceRecordPojo>();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AttendanceRecordPojo> getData() {
        return data;
    }

    public void setData(List<AttendanceRecordPojo> data) {
        this.data = data;
    }

}
