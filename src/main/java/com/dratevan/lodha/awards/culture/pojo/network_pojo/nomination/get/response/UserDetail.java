/*
 * Holds one user entry in a NiminatedDetail: a numeric userTableId, a userName and a citation,
 * each mapped to a JSON key for Gson. It is Parcelable, writing and reading the three values in
 * the order userTableId, userName, citation.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetail implements Parcelable {

    /**
     * Long rather than long, so an absent or null JSON value stays null instead of becoming 0.
     */
    @SerializedName("userTableId")
    @Expose
    private Long userTableId;
    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("citation")
    @Expose
    private String citation;

    /**
     * No args constructor for use in serialization
     * 
     */
    public UserDetail() {
    }

    /**
     * 
     * @param userTableId
     * @param citation
     * @param userName
     */
    public UserDetail(Long userTableId, String userName, String citation) {
        this.userTableId = userTableId;
        this.userName = userName;
        this.citation = citation;
    }

    /**
     * 
     * @return
     *     The userTableId
     */
    public Long getUserTableId() {
        return userTableId;
    }

    /**
     * 
     * @param userTableId
     *     The userTableId
     */
    public void setUserTableId(Long userTableId) {
        this.userTableId = userTableId;
    }

    public UserDetail withUserTableId(Long userTableId) {
        this.userTableId = userTableId;
        return this;
    }

    /**
     * 
     * @return
     *     The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * citation has a getter and setter but no with* method, unlike userTableId and userName.
     */
    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    /**
     * 
     * @param userName
     *     The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserDetail withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Keeps the same three-value order as writeToParcel; a value written as null reads back as
     * null.
     */
    protected UserDetail(Parcel in) {
        userTableId = (Long) in.readValue(Long.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        citation = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type with each value, so the Long comes back as a Long and the
        // casts in the Parcel constructor hold.
        dest.writeValue(userTableId);
        dest.writeValue(userName);
        dest.writeValue(citation);
    }

    /**
     * Android reads this field by name to rebuild UserDetail objects and to create arrays of them.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };

}
