/*
 * Holds one team entry inside a Data object: a citation, teamId, teamName and a list of UserDetail
 * entries, each filled by Gson from its matching JSON key. As a Parcelable it writes three single
 * values and then the user list, and the Parcel constructor reads them back in that order. Data
 * parcels a list of these, so each one is written through its own writeToParcel.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NiminatedDetail implements Parcelable {

    @SerializedName("citation")
    @Expose
    private String citation;
    @SerializedName("teamId")
    @Expose
    private String teamId;
    @SerializedName("teamName")
    @Expose
    private String teamName;
    /**
     * Starts empty, so JSON without userDetails still yields an empty list, and the Parcel
     * constructor has a list to append into.
     */
    @SerializedName("userDetails")
    @Expose
    private List<UserDetail> userDetails = new ArrayList<UserDetail>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public NiminatedDetail() {
    }

    /**
     * 
     * @param teamId
     * @param citation
     * @param teamName
     * @param userDetails
     */
    public NiminatedDetail(String citation, String teamId, String teamName, List<UserDetail> userDetails) {
        this.citation = citation;
        this.teamId = teamId;
        this.teamName = teamName;
        // Keeps the caller's list object rather than a copy.
        this.userDetails = userDetails;
    }

    /**
     * 
     * @return
     *     The citation
     */
    public String getCitation() {
        return citation;
    }

    /**
     * 
     * @param citation
     *     The citation
     */
    public void setCitation(String citation) {
        this.citation = citation;
    }

    public NiminatedDetail withCitation(String citation) {
        this.citation = citation;
        return this;
    }

    /**
     * 
     * @return
     *     The teamId
     */
    public String getTeamId() {
        return teamId;
    }

    /**
     * 
     * @param teamId
     *     The teamId
     */
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public NiminatedDetail withTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    /**
     * 
     * @return
     *     The teamName
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * 
     * @param teamName
     *     The teamName
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public NiminatedDetail withTeamName(String teamName) {
        this.teamName = teamName;
        return this;
    }

    /**
     * 
     * @return
     *     The userDetails
     */
    public List<UserDetail> getUserDetails() {
        return userDetails;
    }

    /**
     * 
     * @param userDetails
     *     The userDetails
     */
    public void setUserDetails(List<UserDetail> userDetails) {
        this.userDetails = userDetails;
    }

    /**
     * Returns this after swapping in the given list, for chained building.
     */
    public NiminatedDetail withUserDetails(List<UserDetail> userDetails) {
        this.userDetails = userDetails;
        return this;
    }

    /**
     * Reads values in writeToParcel's order. readList adds the parceled UserDetail elements to the
     * already-empty list, using UserDetail's class loader to locate its CREATOR.
     */
    protected NiminatedDetail(Parcel in) {
        citation = (String) in.readValue(String.class.getClassLoader());
        teamId = (String) in.readValue(String.class.getClassLoader());
        teamName = (String) in.readValue(String.class.getClassLoader());
        in.readList(userDetails, UserDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(citation);
        dest.writeValue(teamId);
        dest.writeValue(teamName);
        // The list is written last, so it must also be read last.
        dest.writeList(userDetails);
    }

    /**
     * Android reads this field by name to rebuild NiminatedDetail objects from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NiminatedDetail> CREATOR = new Parcelable.Creator<NiminatedDetail>() {
        @Override
        public NiminatedDetail createFromParcel(Parcel in) {
            return new NiminatedDetail(in);
        }

        @Override
        public NiminatedDetail[] newArray(int size) {
            return new NiminatedDetail[size];
        }
    };

}
