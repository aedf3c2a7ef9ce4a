/*
 * Models the JSON envelope of an approvals request: type, entity, action and identifier strings,
 * the user, query parameters and a list of leave and OD records. Gson maps fields by their
 * SerializedName names. Parcelable support lets the whole request travel through a Parcel,
 * including its nested user, query parameters and records.
 */
package com.dratevan.lodha.approval.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratevan.lodha.approval.pojo.Response.LeaveOdRecordPojo;

import java.util.ArrayList;
import java.util.List;

public class RequestPojo implements Parcelable {

    /**
     * Used by Android to rebuild a RequestPojo from a Parcel through the protected constructor,
     * and to allocate arrays.
     */
    public static final Creator<RequestPojo> CREATOR = new Creator<RequestPojo>() {
        @Override
        public RequestPojo createFromParcel(Parcel source) {
            return new RequestPojo(source);
        }

        @Override
        public RequestPojo[] newArray(int size) {
            return new RequestPojo[size];
        }
    };
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    /**
     * Starts as an empty list, so a default instance sends an empty data array. The constructor
     * and setters store the caller's own list.
     */
    @SerializedName("data")
    @Expose
    private List<LeaveOdRecordPojo> data = new ArrayList<>();

    public RequestPojo() {
    }

    /**
     * All arguments are stored as given, without copying or null checks.
     */
    public RequestPojo(String type, String entity, String action, String identifier, User user, QueryParameterMap queryParameterMap, List<LeaveOdRecordPojo> data) {
        this.type = type;
        this.entity = entity;
        this.action = action;
        this.identifier = identifier;
        this.user = user;
        this.queryParameterMap = queryParameterMap;
        this.data = data;
    }

    /**
     * Mirrors writeToParcel field by field, and the read order must match the write order exactly.
     * user and queryParameterMap are read with readValue, which relies on the type information
     * writeValue stored and on the class loaders passed here to find the classes. data is read
     * into a new ArrayList.
     */
    protected RequestPojo(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.entity = (String) in.readValue(String.class.getClassLoader());
        this.action = (String) in.readValue(String.class.getClassLoader());
        this.identifier = (String) in.readValue(String.class.getClassLoader());
        this.user = (User) in.readValue(User.class.getClassLoader());
        this.queryParameterMap = (QueryParameterMap) in.readValue(QueryParameterMap.class.getClassLoader());
        this.data = new ArrayList<LeaveOdRecordPojo>();
        in.readList(this.data, LeaveOdRecordPojo.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RequestPojo withType(String type) {
        this.type = type;
        return this;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public RequestPojo withEntity(String entity) {
        this.entity = entity;
        return this;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public RequestPojo withAction(String action) {
        this.action = action;
        return this;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RequestPojo withIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public RequestPojo withUser(User user) {
        this.user = user;
        return this;
    }

    public QueryParameterMap getQueryParameterMap() {
        return queryParameterMap;
    }

    public void setQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
    }

    /**
     * Like the other with methods, sets the field and returns this for chaining.
     */
    public RequestPojo withQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
        return this;
    }

    public List<LeaveOdRecordPojo> getData() {
        return data;
    }

    public void setData(List<LeaveOdRecordPojo> data) {
        this.data = data;
    }

    public RequestPojo withData(List<LeaveOdRecordPojo> data) {
        this.data = data;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue handles the nested user and queryParameterMap objects as well as the strings,
     * writing a type tag first so null fields read back as null. The data list uses writeList, so
     * each record must be a type Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.type);
        dest.writeValue(this.entity);
        dest.writeValue(this.action);
        dest.writeValue(this.identifier);
        dest.writeValue(this.user);
        dest.writeValue(this.queryParameterMap);
        dest.writeList(this.data);
    }
}
