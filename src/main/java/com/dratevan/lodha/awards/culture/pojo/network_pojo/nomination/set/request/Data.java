/*
 * Gson-mapped element of a nomination submission: the category by both code and id, a type, a team
 * name, the citation, the submitter and the nominees, each read and written under the JSON key in
 * its @SerializedName, so renaming a Java field leaves the wire format as it is.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One nomination of a nominationSubmission request.
 */
public class Data {

    @SerializedName("categoryCode")
    @Expose
    private String categoryCode;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("teamName")
    @Expose
    private String teamName;
    @SerializedName("citation")
    @Expose
    private String citation;
    @SerializedName("submittedBy")
    @Expose
    private String submittedBy;
    /**
     * Starts as an empty list, so a freshly built nomination serializes an empty nominee array
     * instead of leaving the key out, and callers can add nominees straight to the list that
     * getNominee returns, which is this same instance.
     */
    @SerializedName("nominee")
    @Expose
    private List<Nominee> nominee = new ArrayList<Nominee>();

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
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

    public List<Nominee> getNominee() {
        return nominee;
    }

    /**
     * Stores the caller's list itself; passing null undoes the empty-list default.
     */
    public void setNominee(List<Nominee> nominee) {
        this.nominee = nominee;
    }

}
