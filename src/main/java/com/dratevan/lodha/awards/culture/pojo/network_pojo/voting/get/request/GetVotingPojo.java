/*
 * Holds the body of a voting request: entity, identifier, user, action, type, a query parameter
 * map carrying a user table id, and an untyped data list, for Gson to serialize and for passing as
 * a Parcelable. Parceling does not follow the declaration order. The scalars and objects go first
 * and the list goes last, and the reading constructor follows that order.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetVotingPojo implements Parcelable
{

    /**
     * Elements are untyped Objects; the list starts empty so readList in the Parcel constructor
     * has a list to add into.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = new ArrayList<Object>();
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
    public final static Parcelable.Creator<GetVotingPojo> CREATOR = new Creator<GetVotingPojo>()
    {


        @SuppressWarnings({"unchecked"})
        public GetVotingPojo createFromParcel(Parcel in)
        {
            return new GetVotingPojo(in);
        }

        public GetVotingPojo[] newArray(int size)
        {
            return (new GetVotingPojo[size]);
        }

    }
            ;

    /**
     * Reads entity, identifier, user, action, type and query parameter map, then data, the same
     * order writeToParcel uses; here the list comes last, unlike in the field declarations.
     */
    protected GetVotingPojo(Parcel in)
    {
        this.entity = ((String) in.readValue((String.class.getClassLoader())));
        this.identifier = ((String) in.readValue((String.class.getClassLoader())));
        this.user = ((User) in.readValue((User.class.getClassLoader())));
        this.action = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.queryParameterMap = ((QueryParameterMap) in.readValue((QueryParameterMap.class.getClassLoader())));
        // Elements come back with whatever type tag writeList stored for each one.
        in.readList(this.data, (Object.class.getClassLoader()));
    }

    public GetVotingPojo()
    {
    }

    /**
     * The parameter order differs from both the field declarations and the Parcel order, so only
     * the names tie each argument to its field.
     */
    public GetVotingPojo(String entity, String identifier, User user, String action, String type, QueryParameterMap queryParameterMap, List<Object> data)
    {
        super();
        this.entity = entity;
        this.identifier = identifier;
        this.user = user;
        this.action = action;
        this.type = type;
        this.queryParameterMap = queryParameterMap;
        this.data = data;
    }

    public String getEntity()
    {
        return entity;
    }

    public void setEntity(String entity)
    {
        this.entity = entity;
    }

    public GetVotingPojo withEntity(String entity)
    {
        this.entity = entity;
        return this;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    /**
     * Returns this so it can be chained with the other with methods.
     */
    public GetVotingPojo withIdentifier(String identifier)
    {
        this.identifier = identifier;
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

    public GetVotingPojo withUser(User user)
    {
        this.user = user;
        return this;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public GetVotingPojo withAction(String action)
    {
        this.action = action;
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

    public GetVotingPojo withType(String type)
    {
        this.type = type;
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

    public GetVotingPojo withQueryParameterMap(QueryParameterMap queryParameterMap)
    {
        this.queryParameterMap = queryParameterMap;
        return this;
    }

    public List<Object> getData()
    {
        return data;
    }

    public void setData(List<Object> data)
    {
        this.data = data;
    }

    /**
     * Stores the list reference as given; null replaces the default empty list.
     */
    public GetVotingPojo withData(List<Object> data)
    {
        this.data = data;
        return this;
    }

    /**
     * Must stay in step with the Parcel constructor, so a new field has to be added at the same
     * position in both.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(entity);
        dest.writeValue(identifier);
        dest.writeValue(user);
        dest.writeValue(action);
        dest.writeValue(type);
        dest.writeValue(queryParameterMap);
        dest.writeList(data);
    }

    public int describeContents()
    {
        return 0;
    }

}
