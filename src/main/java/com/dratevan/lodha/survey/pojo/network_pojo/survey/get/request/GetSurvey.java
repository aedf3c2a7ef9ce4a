/*
 * Describes a request body made of five strings, a User, a QueryParameterMap and a list of untyped
 * items, each under a fixed JSON key for Gson, and makes it Parcelable so it can move between
 * Android components. Callers fill it through the full constructor, the setters or the with
 * methods, which return this for chaining. writeToParcel and the Parcel constructor share a fixed
 * field order, with the list last, so they must be changed together. The nested User and
 * QueryParameterMap go through writeValue, which works only for types Parcel can write;
 * QueryParameterMap is one of them.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetSurvey implements Parcelable {

    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    /**
     * Starts as an empty list rather than null, so a freshly built request serializes data as an
     * empty array and the Parcel constructor has a list to read into.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = new ArrayList<Object>();

    /**
     * Leaves data as the empty list and every other field null.
     */
    public GetSurvey() {
    }

    /**
     * Field initializers run before this body, so data is already an empty list when readList
     * appends the written items to it.
     */
    protected GetSurvey(Parcel in) {
        entity = (String) in.readValue(String.class.getClassLoader());
        identifier = (String) in.readValue(String.class.getClassLoader());
        user = (User) in.readValue(User.class.getClassLoader());
        action = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        queryParameterMap = (QueryParameterMap) in.readValue(QueryParameterMap.class.getClassLoader());
        // readList adds to the list it is given rather than replacing it, so it relies on data
        // being the new empty list at this point.
        in.readList(data, Object.class.getClassLoader());
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * appear in this request. A null list replaces the empty default.
     */
    public GetSurvey(String entity, String identifier, User user, String action, String type, QueryParameterMap queryParameterMap, List<Object> data) {
        super();
        this.entity = entity;
        this.identifier = identifier;
        this.user = user;
        this.action = action;
        this.type = type;
        this.queryParameterMap = queryParameterMap;
        this.data = data;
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

    /**
     * Returns this, so chained calls such as new
     * GetSurvey().withEntity(e).withAction(a).withData(list) build a request in one expression.
     */
    public GetSurvey withEntity(String entity) {
        this.entity = entity;
        return this;
    }

    /**
     * 
     * @return
     *     The identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * 
     * @param identifier
     *     The identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public GetSurvey withIdentifier(String identifier) {
        this.identifier = identifier;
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

    public GetSurvey withUser(User user) {
        this.user = user;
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

    public GetSurvey withAction(String action) {
        this.action = action;
        return this;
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

    public GetSurvey withType(String type) {
        this.type = type;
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

    public GetSurvey withQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
        return this;
    }

    /**
     * 
     * @return
     *     The data
     */
    public List<Object> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<Object> data) {
        this.data = data;
    }

    /**
     * Passing null replaces the default empty list, so a later getData().add call would throw a
     * NullPointerException.
     */
    public GetSurvey withData(List<Object> data) {
        this.data = data;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in the Parcel constructor: six tagged values, then the
        // list.
        dest.writeValue(entity);
        dest.writeValue(identifier);
        dest.writeValue(user);
        dest.writeValue(action);
        dest.writeValue(type);
        dest.writeValue(queryParameterMap);
        // writeList writes the size and then each item with writeValue, so every item must be a
        // type Parcel can write.
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when rebuilding a GetSurvey, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<GetSurvey> CREATOR = new Creator<GetSurvey>() {
        @Override
        public GetSurvey createFromParcel(Parcel in) {
            return new GetSurvey(in);
        }

        @Override
        public GetSurvey[] newArray(int size) {
            return new GetSurvey[size];
        }
    };

}
