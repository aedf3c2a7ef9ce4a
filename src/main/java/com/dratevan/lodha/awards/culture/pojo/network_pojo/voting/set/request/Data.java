/*
 * Gson-mapped element of a voting submission: the category by id and code, a subtype, the
 * citation, the submitter, the team by name and id, and the nominees voted for as VotingNominee
 * entries, each under its @SerializedName key.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One vote of a votingSubmission request.
 */
public class Data {

    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("citation")
    @Expose
    private String citation;
    @SerializedName("submittedBy")
    @Expose
    private String submittedBy;
    @SerializedName("teamName")
    @Expose
    private String teamName;
    /**
     * A vote carries the team id alongside teamName, while the nomination element carries only the
     * name.
     */
    @SerializedName("teamId")
    @Expose
    private String teamId;
    @SerializedName("categoryCode")
    @Expose
    private String categoryCode;
    /**
     * Starts as an empty list, so a new vote serializes an empty votingNominee array and nominees
     * can be appended directly to the list getVotingNominee returns, which is this same instance.
     */
    @SerializedName("votingNominee")
    @Expose
    private List<VotingNominee> votingNominee = new ArrayList<VotingNominee>();

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<VotingNominee> getVotingNominee() {
        return votingNominee;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes to it later show up in the next
     * serialization.
     */
    public void setVotingNominee(List<VotingNominee> votingNominee) {
        this.votingNominee = votingNominee;
    }

}
