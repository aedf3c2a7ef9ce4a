/*
 * Wraps a single userTableId string that Gson writes under the key userTableId, and can be put
 * into a Parcel as one value. GetNominationPojo holds it in its queryParameterMap field, so its
 * JSON form becomes a nested object there.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryParameterMap implements Parcelable {

    @SerializedName("userTableId")
    @Expose
    private String userTableId;

    /**
     * No args constructor for use in serialization
     * 
     */
    public QueryParameterMap() {
    }

    /**
     * 
     * @param userTableId
     */
    public QueryParameterMap(String userTableId) {
        this.userTableId = userTableId;
    }

    /**
     * 
     * @return
     *     The userTableId
     */
    public String getUserTableId() {
        return userTableId;
    }

    /**
     * 
     * @param userTableId
     *     The userTableId
     */
    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    /**
     * Mutates and returns this instance so it can be built inline, as in new
     * QueryParameterMap().withUserTableId(id).
     */
    public QueryParameterMap withUserTableId(String userTableId) {
        this.userTableId = userTableId;
        return this;
    }

    /**
     * Reads the one value writeToParcel writes; a null userTableId round-trips as null.
     */
    protected QueryParameterMap(Parcel in) {
        userTableId = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userTableId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<QueryParameterMap> CREATOR = new Parcelable.Creator<QueryParameterMap>() {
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
