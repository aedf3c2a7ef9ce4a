/*
 * Gson element naming one nominee of a vote by the string sent under "userTableId", its only
 * field.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An associate voted for.
 */
public class VotingNominee {

    @SerializedName("userTableId")
    @Expose
    private String userTableId;

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

}
