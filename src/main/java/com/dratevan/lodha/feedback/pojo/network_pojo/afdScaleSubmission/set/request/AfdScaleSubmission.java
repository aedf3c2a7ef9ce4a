/*
 * Holds one request body for a scale submission: three String fields, a User, a QueryParameterMap
 * and a list of Data entries, mapped to JSON keys through Gson's SerializedName and Expose
 * annotations. Objects are filled by the all-args constructor, by setters, or by chaining the with
 * methods, which assign and return the same instance. The Parcelable half lets the object travel
 * in Intents or Bundles: writeToParcel writes the six fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AfdScaleSubmission implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<Data>();
    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates a null-filled array of the given size.
     */
    public final static Creator<AfdScaleSubmission> CREATOR = new Creator<AfdScaleSubmission>() {


        public AfdScaleSubmission createFromParcel(Parcel in) {
            return new AfdScaleSubmission(in);
        }

        public AfdScaleSubmission[] newArray(int size) {
            return (new AfdScaleSubmission[size]);
        }

    }
            ;

    /**
     * Reads must stay in the exact order writeToParcel writes, since a Parcel carries no field
     * names; adding or moving a field means changing both methods together.
     */
    protected AfdScaleSubmission(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.entity = ((String) in.readValue((String.class.getClassLoader())));
        this.action = ((String) in.readValue((String.class.getClassLoader())));
        this.user = ((User) in.readValue((User.class.getClassLoader())));
        this.queryParameterMap = ((QueryParameterMap) in.readValue((QueryParameterMap.class.getClassLoader())));
        // readList appends into the list the field already holds, which here is the fresh empty
        // ArrayList from the field initializer.
        in.readList(this.data, (Data.class.getClassLoader()));
    }

    public AfdScaleSubmission() {
    }

    public AfdScaleSubmission(String type, String entity, String action, User user, QueryParameterMap queryParameterMap, List<Data> data) {
        this.type = type;
        this.entity = entity;
        this.action = action;
        this.user = user;
        this.queryParameterMap = queryParameterMap;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Assigns like setType but returns this, so calls chain, e.g. new
     * AfdScaleSubmission().withType(t).withEntity(e).
     */
    public AfdScaleSubmission withType(String type) {
        this.type = type;
        return this;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public AfdScaleSubmission withEntity(String entity) {
        this.entity = entity;
        return this;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public AfdScaleSubmission withAction(String action) {
        this.action = action;
        return this;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AfdScaleSubmission withUser(User user) {
        this.user = user;
        return this;
    }

    public QueryParameterMap getQueryParameterMap() {
        return queryParameterMap;
    }

    public void setQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
    }

    public AfdScaleSubmission withQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
        return this;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object's content.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public AfdScaleSubmission withData(List<Data> data) {
        this.data = data;
        return this;
    }

    /**
     * writeValue tags each value with its kind, so null fields come back as null; flags is not
     * read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(entity);
        dest.writeValue(action);
        dest.writeValue(user);
        dest.writeValue(queryParameterMap);
        dest.writeList(data);
    }

    public int describeContents() {
        return 0;
    }

}
