/*
 * Represents one item of a voting response: configuration name, value and description, status,
 * expiry date, type and subtype, category id and code, a voted flag, a citation, and a list of
 * associates. Every scalar field is kept as the string Gson reads, with no parsing or checks.
 * Parceling writes twelve entries, eleven values and one list, and the Parcel constructor reads
 * them back in the same sequence with associates fourth.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable
{

    /**
     * Starts empty, so an object Gson builds without an associates key has an empty list, and
     * readList has a list to add into.
     */
    @SerializedName("associates")
    @Expose
    private List<Associate> associates = new ArrayList<Associate>();
    @SerializedName("confValue")
    @Expose
    private String confValue;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("confName")
    @Expose
    private String confName;
    /**
     * Kept as raw text with no date parsing in this class, so its format is whatever the JSON
     * supplies.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("categoryCode")
    @Expose
    private String categoryCode;
    @SerializedName("confDesc")
    @Expose
    private String confDesc;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Held as text like the other flags, so the value is never turned into a boolean.
     */
    @SerializedName("voted")
    @Expose
    private String voted;
    @SerializedName("citation")
    @Expose
    private String citation;
    public final static Parcelable.Creator<Data> CREATOR = new Creator<Data>()
    {


        @SuppressWarnings({"unchecked"})
        public Data createFromParcel(Parcel in)
        {
            return new Data(in);
        }

        public Data[] newArray(int size)
        {
            return (new Data[size]);
        }

    }
            ;

    /**
     * The order is confValue, status, confName, associates, expiryDate, subType, categoryId,
     * categoryCode, confDesc, type, voted, citation. A mismatch with writeToParcel would put
     * values into the wrong fields, or fail where a non-String value is cast to String.
     */
    protected Data(Parcel in)
    {
        this.confValue = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.confName = ((String) in.readValue((String.class.getClassLoader())));
        // Each Associate is rebuilt through its own CREATOR, found through the class loader passed
        // here, and that in turn rebuilds its nested user details.
        in.readList(this.associates, (Associate.class.getClassLoader()));
        this.expiryDate = ((String) in.readValue((String.class.getClassLoader())));
        this.subType = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryId = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.confDesc = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.voted = ((String) in.readValue((String.class.getClassLoader())));
        this.citation = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Data()
    {
    }

    /**
     * Twelve arguments, eleven of them Strings, so swapping two in a call still compiles. The
     * order matches the Parcel order, not the field declarations, and the associates list
     * reference is stored as given.
     */
    public Data(String confValue, String status, String confName, List<Associate> associates, String expiryDate, String subType, String categoryId, String categoryCode, String confDesc
            , String type, String voted, String citation)
    {
        super();
        this.confValue = confValue;
        this.status = status;
        this.confName = confName;
        this.associates = associates;
        this.expiryDate = expiryDate;
        this.subType = subType;
        this.categoryId = categoryId;
        this.categoryCode = categoryCode;
        this.confDesc = confDesc;
        this.type = type;
        this.voted = voted;
        this.citation = citation;
    }

    public String getConfValue()
    {
        return confValue;
    }

    public void setConfValue(String confValue)
    {
        this.confValue = confValue;
    }

    public String getCitation()
    {
        return citation;
    }

    public void setCitation(String citation)
    {
        this.citation = citation;
    }

    public Data withConfValue(String confValue)
    {
        this.confValue = confValue;
        return this;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public Data withStatus(String status)
    {
        this.status = status;
        return this;
    }

    public String getConfName()
    {
        return confName;
    }

    public void setConfName(String confName)
    {
        this.confName = confName;
    }

    public Data withConfName(String confName)
    {
        this.confName = confName;
        return this;
    }

    public List<Associate> getAssociates()
    {
        return associates;
    }

    public void setAssociates(List<Associate> associates)
    {
        this.associates = associates;
    }

    /**
     * Replaces the whole associates list and returns this so the call can be chained.
     */
    public Data withAssociates(List<Associate> associates)
    {
        this.associates = associates;
        return this;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public Data withExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
        return this;
    }

    public String getSubType()
    {
        return subType;
    }

    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    public Data withSubType(String subType)
    {
        this.subType = subType;
        return this;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public Data withCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
    }

    public Data withCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
        return this;
    }

    public String getConfDesc()
    {
        return confDesc;
    }

    public void setConfDesc(String confDesc)
    {
        this.confDesc = confDesc;
    }

    public Data withConfDesc(String confDesc)
    {
        this.confDesc = confDesc;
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

    public Data withType(String type)
    {
        this.type = type;
        return this;
    }

    public String getVoted()
    {
        return voted;
    }

    public void setVoted(String voted)
    {
        this.voted = voted;
    }

    public Data withVoted(String voted)
    {
        this.voted = voted;
        return this;
    }



    /**
     * The sequence must mirror the Parcel constructor. writeList writes the list size, then each
     * Associate tagged with its class name, followed by that Associate's own writeToParcel output.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(confValue);
        dest.writeValue(status);
        dest.writeValue(confName);
        dest.writeList(associates);
        dest.writeValue(expiryDate);
        dest.writeValue(subType);
        dest.writeValue(categoryId);
        dest.writeValue(categoryCode);
        dest.writeValue(confDesc);
        dest.writeValue(type);
        dest.writeValue(voted);
        dest.writeValue(citation);
    }

    public int describeContents()
    {
        return 0;
    }

}
