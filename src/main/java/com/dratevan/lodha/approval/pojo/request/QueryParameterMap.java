/*
 * Carries the query filters of an approvals request: employee codes, date range, status code,
 * subtype, type and user table ids. Gson serializes the fields under the names in their
 * SerializedName annotations. The class is Parcelable so it can be passed between Android
 * components, and RequestPojo holds one as its queryParameterMap.
 */
package com.dratevan.lodha.approval.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QueryParameterMap implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a Parcel through the protected
     * constructor, and to allocate typed arrays.
     */
    public static final Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>() {
        @Override
        public QueryParameterMap createFromParcel(Parcel source) {
            return new QueryParameterMap(source);
        }

        @Override
        public QueryParameterMap[] newArray(int size) {
            return new QueryParameterMap[size];
        }
    };
    /**
     * Both list fields start as empty lists, so a default-constructed instance serializes them as
     * empty arrays rather than leaving them out. The setters and the full constructor replace them
     * with the caller's own list.
     */
    @SerializedName("employeeCode")
    @Expose
    private List<String> employeeCode = new ArrayList<>();
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("userTableId")
    @Expose
    private List<String> userTableId = new ArrayList<>();

    public QueryParameterMap() {
    }

    /**
     * Stores the given lists by reference, so later changes to them show up here. Null lists
     * replace the empty defaults.
     */
    public QueryParameterMap(List<String> employeeCode, String endDate, String startDate, String statusCode, String subType, String type, List<String> userTableId) {
        this.employeeCode = employeeCode;
        this.endDate = endDate;
        this.startDate = startDate;
        this.statusCode = statusCode;
        this.subType = subType;
        this.type = type;
        this.userTableId = userTableId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other assigns values to the wrong fields. readValue restores null strings as null, and the
     * lists are read into fresh ArrayLists.
     */
    protected QueryParameterMap(Parcel in) {
        this.employeeCode = new ArrayList<String>();
        in.readList(this.employeeCode, String.class.getClassLoader());
        this.endDate = (String) in.readValue(String.class.getClassLoader());
        this.startDate = (String) in.readValue(String.class.getClassLoader());
        this.statusCode = (String) in.readValue(String.class.getClassLoader());
        this.subType = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.userTableId = new ArrayList<String>();
        in.readList(this.userTableId, String.class.getClassLoader());
    }

    public List<String> getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(List<String> employeeCode) {
        this.employeeCode = employeeCode;
    }

    /**
     * Each with method sets its field and returns this, so a request can be built in one chained
     * expression, e.g. new QueryParameterMap().withType(t).withStartDate(s).
     */
    public QueryParameterMap withEmployeeCode(List<String> employeeCode) {
        this.employeeCode = employeeCode;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public QueryParameterMap withEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public QueryParameterMap withStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public QueryParameterMap withStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public QueryParameterMap withSubType(String subType) {
        this.subType = subType;
        return this;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public QueryParameterMap withType(String type) {
        this.type = type;
        return this;
    }

    public List<String> getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(List<String> userTableId) {
        this.userTableId = userTableId;
    }

    public QueryParameterMap withUserTableId(List<String> userTableId) {
        this.userTableId = userTableId;
        return this;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the lists with writeList and the strings with writeValue. writeValue records a type
     * tag, so null values survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.employeeCode);
        dest.writeValue(this.endDate);
        dest.writeValue(this.startDate);
        dest.writeValue(this.statusCode);
        dest.writeValue(this.subType);
        dest.writeValue(this.type);
        dest.writeList(this.userTableId);
    }
}
