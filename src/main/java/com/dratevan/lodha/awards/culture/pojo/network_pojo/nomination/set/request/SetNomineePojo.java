/*
 * Holds the body of a request: action, entity, type, a user, a query parameter map and a list of
 * data items, each mapped to its JSON key for Gson and parceled for passing between components.
 * The fluent with methods set one field and return the same instance, so a request can be built in
 * one chained expression. Parceling writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetNomineePojo implements Parcelable
{

    /**
     * Starts as an empty list so the Parcel constructor has a list for readList, which adds into
     * an existing list and does not create one.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<Data>();
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("user")
    @Expose
    private User user;
    public final static Parcelable.Creator<SetNomineePojo> CREATOR = new Creator<SetNomineePojo>()
    {


        @SuppressWarnings({"unchecked"})
        public SetNomineePojo createFromParcel(Parcel in)
        {
            return new SetNomineePojo(in);
        }

        public SetNomineePojo[] newArray(int size)
        {
            return (new SetNomineePojo[size]);
        }

    }
            ;

    /**
     * The order must match writeToParcel exactly: action, data, entity, query parameter map, type,
     * user; reading one field out of place shifts every later value. Field initializers run before
     * this body, so data is already an empty list when readList adds to it.
     */
    protected SetNomineePojo(Parcel in)
    {
        this.action = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(this.data, (Data.class.getClassLoader()));
        this.entity = ((String) in.readValue((String.class.getClassLoader())));
        this.queryParameterMap = ((QueryParameterMap) in.readValue((QueryParameterMap.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.user = ((User) in.readValue((User.class.getClassLoader())));
    }

    public SetNomineePojo()
    {
    }

    /**
     * Keeps the given list reference as it is, so passing null replaces the default empty list.
     */
    public SetNomineePojo(String action, List<Data> data, String entity, QueryParameterMap queryParameterMap, String type, User user)
    {
        super();
        this.action = action;
        this.data = data;
        this.entity = entity;
        this.queryParameterMap = queryParameterMap;
        this.type = type;
        this.user = user;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public SetNomineePojo withAction(String action)
    {
        this.action = action;
        return this;
    }

    public List<Data> getData()
    {
        return data;
    }

    public void setData(List<Data> data)
    {
        this.data = data;
    }

    /**
     * Returns this for chaining; a later with call on the same instance overwrites the earlier
     * value.
     */
    public SetNomineePojo withData(List<Data> data)
    {
        this.data = data;
        return this;
    }

    public String getEntity()
    {
        return entity;
    }

    public void setEntity(String entity)
    {
        this.entity = entity;
    }

    public SetNomineePojo withEntity(String entity)
    {
        this.entity = entity;
        return this;
    }

    public QueryParameterMap getQueryParameterMap()
    {
        return queryParameterMap;
    }

    public void setQueryParameterMap(QueryParameterMap queryParameterMap)
    {
        this.queryParameterMap = queryParameterMap;
    }

    public SetNomineePojo withQueryParameterMap(QueryParameterMap queryParameterMap)
    {
        this.queryParameterMap = queryParameterMap;
        return this;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public SetNomineePojo withType(String type)
    {
        this.type = type;
        return this;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public SetNomineePojo withUser(User user)
    {
        this.user = user;
        return this;
    }

    /**
     * writeValue tags each value with its type so a null field reads back as null, and writeList
     * writes the list size and then each element.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(action);
        dest.writeList(data);
        dest.writeValue(entity);
        dest.writeValue(queryParameterMap);
        dest.writeValue(type);
        dest.writeValue(user);
    }

    public int describeContents()
    {
        return 0;
    }

}
