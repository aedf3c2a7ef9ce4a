/*
 * Describes one team entry in a voting response: team name and id, a list of member details,
 * whether it has been voted on, and a citation. Gson fills it from the response JSON. Parceling
 * writes team name, team id, user details, isVoted and citation in that order, and the Parcel
 * constructor reads them back in the same order.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Associate implements Parcelable
{

    /**
     * Starts empty, so when Gson builds the object through the no-argument constructor and the
     * JSON has no userDetails key, the list is empty and not null; readList also needs this
     * existing list.
     */
    @SerializedName("userDetails")
    @Expose
    private List<UserDetail> userDetails = new ArrayList<UserDetail>();
    @SerializedName("teamName")
    @Expose
    private String teamName;
    @SerializedName("teamId")
    @Expose
    private String teamId;
    /**
     * Stored as a String, so the JSON value is kept as text and is not turned into a boolean.
     */
    @SerializedName("isVoted")
    @Expose
    private String isVoted;
    @SerializedName("citation")
    @Expose
    private String citation;
    public final static Parcelable.Creator<Associate> CREATOR = new Creator<Associate>()
    {


        @SuppressWarnings({"unchecked"})
        public Associate createFromParcel(Parcel in)
        {
            return new Associate(in);
        }

        public Associate[] newArray(int size)
        {
            return (new Associate[size]);
        }

    }
            ;

    /**
     * Must follow the writeToParcel order exactly; the user details list sits third, between team
     * id and isVoted.
     */
    protected Associate(Parcel in)
    {
        this.teamName = ((String) in.readValue((String.class.getClassLoader())));
        this.teamId = ((String) in.readValue((String.class.getClassLoader())));
        // Each UserDetail is rebuilt through its own CREATOR, found through the class loader
        // passed here.
        in.readList(this.userDetails, (UserDetail.class.getClassLoader()));
        this.isVoted = ((String) in.readValue((String.class.getClassLoader())));
        this.citation = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Associate()
    {
    }

    /**
     * The arguments follow the Parcel order, not the field declaration order; the list reference
     * is stored as given.
     */
    public Associate(String teamName, String teamId, List<UserDetail> userDetails, String isVoted, String citation)
    {
        super();
        this.teamName = teamName;
        this.teamId = teamId;
        this.userDetails = userDetails;
        this.isVoted = isVoted;
        this.citation = citation;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    public String getCitation()
    {
        return citation;
    }

    public void setCitation(String citation)
    {
        this.citation = citation;
    }

    public Associate withTeamName(String teamName)
    {
        this.teamName = teamName;
        return this;
    }

    public String getTeamId()
    {
        return teamId;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    public Associate withTeamId(String teamId)
    {
        this.teamId = teamId;
        return this;
    }

    public List<UserDetail> getUserDetails()
    {
        return userDetails;
    }

    public void setUserDetails(List<UserDetail> userDetails)
    {
        this.userDetails = userDetails;
    }

    /**
     * Replaces the whole list and returns this for chaining.
     */
    public Associate withUserDetails(List<UserDetail> userDetails)
    {
        this.userDetails = userDetails;
        return this;
    }

    public String getIsVoted()
    {
        return isVoted;
    }

    public void setIsVoted(String isVoted)
    {
        this.isVoted = isVoted;
    }

    public Associate withIsVoted(String isVoted)
    {
        this.isVoted = isVoted;
        return this;
    }

    /**
     * writeList writes each UserDetail by its class name followed by that element's own
     * writeToParcel output.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(teamName);
        dest.writeValue(teamId);
        dest.writeList(userDetails);
        dest.writeValue(isVoted);
        dest.writeValue(citation);
    }

    public int describeContents()
    {
        return 0;
    }

}
