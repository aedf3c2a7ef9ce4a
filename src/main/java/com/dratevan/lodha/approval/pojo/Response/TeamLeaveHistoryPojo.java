/*
 * Holds a reply's status, message and request list as Gson reads them. data starts as an empty
 * list, so a reply with no data key leaves it empty rather than null.
 */
package com.dratevan.lodha.approval.pojo.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The subordinates' leave and OD requests of a getLeaveHistory reply.
 */
public class TeamLeaveHistoryPojo {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<LeaveOdRecordPojo> data = new ArrayList<LeaveOdRecordPojo>();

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

    public List<LeaveOdRecordPojo> getData() {
        return data;
    }

    /**
     * Stores the given list by reference; a null argument leaves data null.
     */
    public void setData(List<LeaveOdRecordPojo> data) {
        this.data = data;
    }

}
