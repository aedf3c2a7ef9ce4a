/*
 * Carries a status and a user id under the JSON keys "status" and "userID", and can be written to
 * and rebuilt from an Android Parcel. writeToParcel writes status and then userID, and the Parcel
 * constructor reads them back in that same order.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryParameterMap implements Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userID")
    @Expose
    private String userID;
    /**
     * Android calls this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of the given size holding nulls.
     */
    public final static Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>() {


        @SuppressWarnings({
                "unchecked"
        })
        public QueryParameterMap createFromParcel(Parcel in) {
            return new QueryParameterMap(in);
        }

        public QueryParameterMap[] newArray(int size) {
            return (new QueryParameterMap[size]);
        }

    };

    /**
     * Must read status before userID to mirror writeToParcel; swapping the order on one side only
     * would put each value in the other's field.
     */
    protected QueryParameterMap(Parcel in) {
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.userID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public QueryParameterMap() {
    }

    public QueryParameterMap(String status, String userID) {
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

    /**
     * Sets status and returns this so it can be chained after the constructor.
     */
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
     * Writes status first and userID second, matching the read order of the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(userID);
    }

    public int describeContents() {
        return 0;
    }

}
