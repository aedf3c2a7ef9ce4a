/*
 * Models a whole submission request: three strings (type, entity and action), a User, a
 * QueryParameterMap and a list of Data answer records. Gson maps each field to the JSON key in its
 * @SerializedName. An instance is built with the six-argument constructor or by chaining the
 * with-methods, and the nested objects and the list are held by reference, so later changes to
 * them show through. For Android, writeToParcel flattens the six fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, rebuilding the nested QueryParameterMap
 * and Data items through their own Parcelable code.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubmitSurvey implements Parcelable
{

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
    /**
     * Defaults to an empty list so the Parcel constructor can append into it, and so a request
     * built with the no-args constructor gives Gson an empty "data" array rather than a null that
     * Gson would drop.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<Data>();
    /**
     * Android calls this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public final static Creator<SubmitSurvey> CREATOR = new Creator<SubmitSurvey>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SubmitSurvey createFromParcel(Parcel in) {
            return new SubmitSurvey(in);
        }

        public SubmitSurvey[] newArray(int size) {
            return (new SubmitSurvey[size]);
        }

    };

    /**
     * Reads type, entity, action, user, queryParameterMap and then data, the same sequence
     * writeToParcel uses. The class loaders passed in let readValue and readList find the nested
     * classes, and readList appends into the list already created by the field initializer.
     */
    protected SubmitSurvey(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.entity = ((String) in.readValue((String.class.getClassLoader())));
        this.action = ((String) in.readValue((String.class.getClassLoader())));
        this.user = ((User) in.readValue((User.class.getClassLoader())));
        this.queryParameterMap = ((QueryParameterMap) in.readValue((QueryParameterMap.class.getClassLoader())));
        in.readList(this.data, (Data.class.getClassLoader()));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public SubmitSurvey() {
    }

    /**
     * Stores every argument as given, with no copy; passing null for data replaces the default
     * empty list with null.
     */
    public SubmitSurvey(String type, String entity, String action, User user, QueryParameterMap queryParameterMap, List<Data> data) {
        this.type = type;
        this.entity = entity;
        this.action = action;
        this.user = user;
        this.queryParameterMap = queryParameterMap;
        this.data = data;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    public SubmitSurvey withType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 
     * @return
     *     The entity
     */
    public String getEntity() {
        return entity;
    }

    /**
     * 
     * @param entity
     *     The entity
     */
    public void setEntity(String entity) {
        this.entity = entity;
    }

    public SubmitSurvey withEntity(String entity) {
        this.entity = entity;
        return this;
    }

    /**
     * 
     * @return
     *     The action
     */
    public String getAction() {
        return action;
    }

    /**
     * 
     * @param action
     *     The action
     */
    public void setAction(String action) {
        this.action = action;
    }

    public SubmitSurvey withAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * 
     * @return
     *     The user
     */
    public User getUser() {
        return user;
    }

    /**
     * 
     * @param user
     *     The user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Sets the user and returns this, e.g. new
     * SubmitSurvey().withType(t).withUser(u).withData(list).
     */
    public SubmitSurvey withUser(User user) {
        this.user = user;
        return this;
    }

    /**
     * 
     * @return
     *     The queryParameterMap
     */
    public QueryParameterMap getQueryParameterMap() {
        return queryParameterMap;
    }

    /**
     * 
     * @param queryParameterMap
     *     The queryParameterMap
     */
    public void setQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
    }

    public SubmitSurvey withQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
        return this;
    }

    /**
     * 
     * @return
     *     The data
     */
    public List<Data> getData() {
        // Returns the live list, so adding a Data item to it adds that item to this request.
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Replaces the whole list reference instead of adding to the current list.
     */
    public SubmitSurvey withData(List<Data> data) {
        this.data = data;
        return this;
    }

    /**
     * Writes the six values in the order the Parcel constructor reads them. A new field must go in
     * at the same position on both sides, or every later value is read into the wrong field.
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
