/*
 * Gson model of the whole surveyDetails reply, with status and message as plain strings and the
 * surveys as a list of Data.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A surveyDetails reply: status, message and the surveys.
 */
public class ResponseSurvey {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Has no default list, so data is null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part prints each Data with Object's default toString, which is the class name
        // and a hash.
        return "ResponseSurvey{status=" + status + ", message=" + message + ", data=" + data + "}";
    }
}
