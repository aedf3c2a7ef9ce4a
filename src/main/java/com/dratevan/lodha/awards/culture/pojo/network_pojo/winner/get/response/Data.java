/*
 * Holds one record from a JSON response: a team, its citation, category details and a list of
 * UserDetail people, and carries it between Android components as a Parcelable. Gson fills the
 * fields by JSON key through the no-argument constructor. The Parcel constructor and writeToParcel
 * copy the same eight fields in the same order, with each UserDetail nested as its own Parcelable.
 * Setters and the with* methods change the object in place, and the with* methods return it for
 * chaining.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    @SerializedName("teamName")
    @Expose
    private String teamName;
    @SerializedName("teamFlag")
    @Expose
    private String teamFlag;
    @SerializedName("citation")
    @Expose
    private String citation;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * The Parcel constructor casts this value back to Long, so the field type and the value
     * written for it must both stay Long.
     */
    @SerializedName("category")
    @Expose
    private Long category;
    @SerializedName("allotmentDate")
    @Expose
    private String allotmentDate;
    /**
     * Stays null when the JSON has no userDetails key, because Gson leaves unmatched fields at
     * their initial value.
     */
    @SerializedName("userDetails")
    @Expose
    private List<UserDetail> userDetails = null;
    @SerializedName("awardWinnerId")
    @Expose
    private Integer awardWinnerId;
    /**
     * Android uses this to rebuild a Data from a Parcel, and it finds it only if it stays public
     * static final and is named CREATOR.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        // Parcel calls this when reading arrays of Data; it returns an array of the given size
        // with every slot null.
        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }
            ;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field or fails a
     * cast.
     */
    protected Data(Parcel in) {
        this.teamName = ((String) in.readValue((String.class.getClassLoader())));
        this.teamFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.citation = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryName = ((String) in.readValue((String.class.getClassLoader())));
        this.category = ((Long) in.readValue((Integer.class.getClassLoader())));
        this.allotmentDate = ((String) in.readValue((String.class.getClassLoader())));
        // A fresh list is needed because readList appends into the list it is given. A userDetails
        // that was null when written comes back as an empty list.
        this.userDetails = new ArrayList<UserDetail>();
        in.readList(this.userDetails, (UserDetail.class.getClassLoader()));
        this.awardWinnerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public Data() {
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * through.
     */
    public Data(String teamName, String teamFlag, String citation, String categoryName, Long category, String allotmentDate, List<UserDetail> userDetails, Integer awardWinnerId) {
        super();
        this.teamName = teamName;
        this.teamFlag = teamFlag;
        this.citation = citation;
        this.categoryName = categoryName;
        this.category = category;
        this.allotmentDate = allotmentDate;
        this.userDetails = userDetails;
        this.awardWinnerId = awardWinnerId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Works like setTeamName but returns this, so several with* calls can be chained on one
     * object; the other with* methods follow the same pattern.
     */
    public Data withTeamName(String teamName) {
        this.teamName = teamName;
        return this;
    }

    public String getTeamFlag() {
        return teamFlag;
    }

    public void setTeamFlag(String teamFlag) {
        this.teamFlag = teamFlag;
    }

    public Data withTeamFlag(String teamFlag) {
        this.teamFlag = teamFlag;
        return this;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public Data withCitation(String citation) {
        this.citation = citation;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Data withCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public Data withCategory(Long category) {
        this.category = category;
        return this;
    }

    public String getAllotmentDate() {
        return allotmentDate;
    }

    public void setAllotmentDate(String allotmentDate) {
        this.allotmentDate = allotmentDate;
    }

    public Data withAllotmentDate(String allotmentDate) {
        this.allotmentDate = allotmentDate;
        return this;
    }

    public List<UserDetail> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<UserDetail> userDetails) {
        this.userDetails = userDetails;
    }

    public Data withUserDetails(List<UserDetail> userDetails) {
        this.userDetails = userDetails;
        return this;
    }

    public Integer getAwardWinnerId() {
        return awardWinnerId;
    }

    public void setAwardWinnerId(Integer awardWinnerId) {
        this.awardWinnerId = awardWinnerId;
    }

    public Data withAwardWinnerId(Integer awardWinnerId) {
        this.awardWinnerId = awardWinnerId;
        return this;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamName);
        dest.writeValue(teamFlag);
        dest.writeValue(citation);
        dest.writeValue(categoryName);
        dest.writeValue(category);
        dest.writeValue(allotmentDate);
        // Writes the list length and then each UserDetail with its class name, which the Parcel
        // constructor reads back through UserDetail's class loader.
        dest.writeList(userDetails);
        dest.writeValue(awardWinnerId);
    }

    /**
     * Returns zero because none of the fields hold file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
