/*
 * Models a JSON object made of entity, identifier, action and type strings, a nested User, a
 * nested QueryParameterMap and a free-form data list, each tied to its JSON key for Gson. The
 * object is built through the constructor, setters or chained with* calls, then serialized by Gson
 * or passed as a Parcelable. writeToParcel and the Parcel constructor use one fixed order of seven
 * entries. The nested User and QueryParameterMap go in as whole values, and data goes in as a
 * list.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetNominationPojo implements Parcelable {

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
    /**
     * Serialized as a nested object under queryParameterMap; QueryParameterMap holds only
     * userTableId.
     */
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    /**
     * Starts as an empty list, so a freshly built object serializes data as [] rather than
     * dropping it, and the Parcel constructor has a list to read into.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = new ArrayList<Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public GetNominationPojo() {
    }

    /**
     * 
     * @param entity
     * @param action
     * @param user
     * @param identifier
     * @param queryParameterMap
     * @param data
     * @param type
     */
    public GetNominationPojo(String entity, String identifier, User user, String action, String type, QueryParameterMap queryParameterMap, List<Object> data) {
        this.entity = entity;
        this.identifier = identifier;
        this.user = user;
        this.action = action;
        this.type = type;
        this.queryParameterMap = queryParameterMap;
        // Stores the given list itself, so later changes made by the caller show up in this
        // object.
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

    public GetNominationPojo withEntity(String entity) {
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

    public GetNominationPojo withIdentifier(String identifier) {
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

    public GetNominationPojo withUser(User user) {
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

    public GetNominationPojo withAction(String action) {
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

    public GetNominationPojo withType(String type) {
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

    public GetNominationPojo withQueryParameterMap(QueryParameterMap queryParameterMap) {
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
     * Replaces the list reference rather than copying elements; passing null leaves data null.
     */
    public GetNominationPojo withData(List<Object> data) {
        this.data = data;
        return this;
    }

    /**
     * Depends on the field initializer having already created an empty list, because readList
     * appends the parceled elements to an existing list instead of creating one.
     */
    protected GetNominationPojo(Parcel in) {
        entity = (String) in.readValue(String.class.getClassLoader());
        identifier = (String) in.readValue(String.class.getClassLoader());
        // Read with User's class loader, at the same position where writeToParcel writes user.
        user = (User) in.readValue(User.class.getClassLoader());
        action = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        queryParameterMap = (QueryParameterMap) in.readValue(QueryParameterMap.class.getClassLoader());
        in.readList(data, Object.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(entity);
        dest.writeValue(identifier);
        dest.writeValue(user);
        dest.writeValue(action);
        dest.writeValue(type);
        dest.writeValue(queryParameterMap);
        // writeList records the list size and then each element as writeValue would, and readList
        // in the Parcel constructor consumes them in that order.
        dest.writeList(data);
    }

    /**
     * Android uses this field to turn a Parcel back into a GetNominationPojo or to allocate typed
     * arrays of them.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GetNominationPojo> CREATOR = new Parcelable.Creator<GetNominationPojo>() {
        @Override
        public GetNominationPojo createFromParcel(Parcel in) {
            return new GetNominationPojo(in);
        }

        @Override
        public GetNominationPojo[] newArray(int size) {
            return new GetNominationPojo[size];
        }
    };

}
