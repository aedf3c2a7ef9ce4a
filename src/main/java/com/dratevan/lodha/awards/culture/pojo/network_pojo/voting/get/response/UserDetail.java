/*
 * Holds one member of a team in a voting response: user table id, user name and citation. Gson
 * reads it from JSON, and it is parceled as three values in declaration order. It has no equals
 * override, so unlike Nominee, two details with the same id are still distinct objects.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetail implements Parcelable
{

    @SerializedName("userTableId")
    @Expose
    private String userTableId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("citation")
    @Expose
    private String citation;
    public final static Parcelable.Creator<UserDetail> CREATOR = new Creator<UserDetail>()
    {


        @SuppressWarnings({"unchecked"})
        public UserDetail createFromParcel(Parcel in)
        {
            return new UserDetail(in);
        }

        public UserDetail[] newArray(int size)
        {
            return (new UserDetail[size]);
        }

    }
            ;

    /**
     * Reads id, name and citation in the order writeToParcel writes them; any of the three may
     * come back null.
     */
    protected UserDetail(Parcel in)
    {
        this.userTableId = ((String) in.readValue((String.class.getClassLoader())));
        this.userName = ((String) in.readValue((String.class.getClassLoader())));
        this.citation = ((String) in.readValue((String.class.getClassLoader())));
    }

    public UserDetail()
    {
    }

    /**
     * The arguments follow the same order as the Parcel and the field declarations.
     */
    public UserDetail(String userTableId, String userName, String citation)
    {
        super();
        this.userTableId = userTableId;
        this.userName = userName;
        this.citation = citation;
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
     * Sets the id and returns this so calls can be chained.
     */
    public UserDetail withUserTableId(String userTableId)
    {
        this.userTableId = userTableId;
        return this;
    }

    public String getCitation()
    {
        return citation;
    }

    public void setCitation(String citation)
    {
        this.citation = citation;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public UserDetail withUserName(String userName)
    {
        this.userName = userName;
        return this;
    }

    /**
     * Must stay in step with the Parcel constructor, so a new field goes at the same position in
     * both.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(userTableId);
        dest.writeValue(userName);
        dest.writeValue(citation);
    }

    public int describeContents()
    {
        return 0;
    }

}
