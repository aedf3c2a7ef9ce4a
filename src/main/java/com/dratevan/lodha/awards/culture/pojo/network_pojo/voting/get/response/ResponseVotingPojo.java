/*
 * Gson target for a voting-category reply, holding the status and message strings and the list of
 * category Data elements read from "status", "message" and "data".
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A voting-category reply: status, message and the categories.
 */
public class ResponseVotingPojo {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts empty, so when a reply carries no "data" key at all, getData still returns an empty
     * list rather than null.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<Data>();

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

}
