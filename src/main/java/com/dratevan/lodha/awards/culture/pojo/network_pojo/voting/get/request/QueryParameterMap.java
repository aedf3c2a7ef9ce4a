/*
 * Carries one user table id as the query parameter of a voting request, serialized by Gson under
 * the key "userTableId" and parceled as a single value. It is a separate class from the empty
 * QueryParameterMap in the nomination package, and a file's import decides which one it gets.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryParameterMap implements Parcelable
{

    @SerializedName("userTableId")
    @Expose
    private String userTableId;
    public final static Parcelable.Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>()
    {


        @SuppressWarnings({"unchecked"})
        public QueryParameterMap createFromParcel(Parcel in)
        {
            return new QueryParameterMap(in);
        }

        public QueryParameterMap[] newArray(int size)
        {
            return (new QueryParameterMap[size]);
        }

    }
            ;

    /**
     * Reads the one value that writeToParcel writes; a null id comes back as null because
     * writeValue records nulls.
     */
    protected QueryParameterMap(Parcel in)
    {
        this.userTableId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public QueryParameterMap()
    {
    }

    public QueryParameterMap(String userTableId)
    {
        super();
        this.userTableId = userTableId;
    }

    public String getUserTableId()
    {
        return userTableId;
    }

    public void setUserTableId(String userTableId)
    {
        this.userTableId = userTableId;
    }

    /**
     * Sets the id and returns this, so it can be chained while a voting request is being built.
     */
    public QueryParameterMap withUserTableId(String userTableId)
    {
        this.userTableId = userTableId;
        return this;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(userTableId);
    }

    public int describeContents()
    {
        return 0;
    }

}
