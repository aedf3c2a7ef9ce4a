/*
 * Holds two strings under the JSON keys status and userID, and is written to and rebuilt from an
 * Android Parcel in that same order. GetSurvey embeds it and writes it as a nested Parcelable
 * value.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryParameterMap implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userID")
    @Expose
    private String userID;

    protected QueryParameterMap(Parcel in) {
        status = (String) in.readValue(String.class.getClassLoader());
        userID = (String) in.readValue(String.class.getClassLoader());
    }

    public QueryParameterMap() {
    }

    /**
     * Stores both arguments as given; nulls are allowed and travel through the Parcel as nulls.
     */
    public QueryParameterMap(String status, String userID) {
        super();
        this.status = status;
        this.userID = userID;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public QueryParameterMap withStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     *
     * @return
     *     The userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     *
     * @param userID
     *     The userID
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Chaining setter for userID; the lowercase u is part of its name, so callers must write
     * withuserID.
     */
    public QueryParameterMap withuserID(String userID) {
        this.userID = userID;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(userID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable uses this field when GetSurvey's readValue meets a nested QueryParameterMap,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>() {
        @Override
        public QueryParameterMap createFromParcel(Parcel in) {
            return new QueryParameterMap(in);
        }

        @Override
        public QueryParameterMap[] newArray(int size) {
            return new QueryParameterMap[size];
        }
    };

}
