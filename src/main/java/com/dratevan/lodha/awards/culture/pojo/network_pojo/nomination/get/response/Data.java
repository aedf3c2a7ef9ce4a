/*
 * Represents one entry with configuration text (confName, confDesc, confValue), status, type and
 * subType, a category id and code, an expiry time kept as text, a citation, and a list of
 * NiminatedDetail entries holding team and user data. Gson fills it from JSON, and it moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share a
 * fixed eleven-entry order in which niminatedDetails is eighth. Sorting with compareTo orders
 * entries by expiry time, earliest first, and places entries whose expiry cannot be read ahead of
 * the rest.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Data implements Parcelable, Comparable<Data> {

    @SerializedName("confValue")
    @Expose
    private String confValue;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("confName")
    @Expose
    private String confName;
    @SerializedName("subType")
    @Expose
    private String subType;
    /**
     * compareTo expects this text to begin with yyyy-MM-dd HH:mm:ss and ignores everything from
     * the first dot onward.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("categoryId")
    @Expose
    private Long categoryId;
    @SerializedName("categoryCode")
    @Expose
    private String categoryCode;
    /**
     * Gson matches keys exactly, so this list is filled only from a key spelled niminatedDetails.
     * It starts empty so the Parcel constructor can read into it.
     */
    @SerializedName("niminatedDetails")
    @Expose
    private List<NiminatedDetail> niminatedDetails = new ArrayList<NiminatedDetail>();
    @SerializedName("confDesc")
    @Expose
    private String confDesc;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("citation")
    @Expose
    private String citation;

    /**
     * The getter and setter for citation sit apart from the others and have no chaining with*
     * counterpart.
     */
    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Data() {
    }

    /**
     * 
     * @param confValue
     * @param status
     * @param confName
     * @param subType
     * @param expiryDate
     * @param categoryId
     * @param categoryCode
     * @param niminatedDetails
     * @param confDesc
     * @param type
     * @param citation
     */
    public Data(String confValue, String status, String confName, String subType, String expiryDate, Long categoryId, String categoryCode, List<NiminatedDetail> niminatedDetails, String confDesc, String type, String citation) {
        this.confValue = confValue;
        this.status = status;
        this.confName = confName;
        this.subType = subType;
        this.expiryDate = expiryDate;
        this.categoryId = categoryId;
        this.categoryCode = categoryCode;
        // Keeps the passed list itself in place of the empty default; a null argument leaves the
        // field null.
        this.niminatedDetails = niminatedDetails;
        this.confDesc = confDesc;
        this.type = type;
        this.citation = citation;
    }

    /**
     * 
     * @return
     *     The confValue
     */
    public String getConfValue() {
        return confValue;
    }

    /**
     * 
     * @param confValue
     *     The confValue
     */
    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    public Data withConfValue(String confValue) {
        this.confValue = confValue;
        return this;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Data withStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * 
     * @return
     *     The confName
     */
    public String getConfName() {
        return confName;
    }

    /**
     * 
     * @param confName
     *     The confName
     */
    public void setConfName(String confName) {
        this.confName = confName;
    }

    public Data withConfName(String confName) {
        this.confName = confName;
        return this;
    }

    /**
     * 
     * @return
     *     The subType
     */
    public String getSubType() {
        return subType;
    }

    /**
     * 
     * @param subType
     *     The subType
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Data withSubType(String subType) {
        this.subType = subType;
        return this;
    }

    /**
     * 
     * @return
     *     The expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 
     * @param expiryDate
     *     The expiryDate
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Data withExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
        return this;
    }

    /**
     * 
     * @return
     *     The categoryId
     */
    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * 
     * @param categoryId
     *     The categoryId
     */
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Data withCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    /**
     * 
     * @return
     *     The categoryCode
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * 
     * @param categoryCode
     *     The categoryCode
     */
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Data withCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
        return this;
    }

    /**
     * 
     * @return
     *     The niminatedDetails
     */
    public List<NiminatedDetail> getNiminatedDetails() {
        return niminatedDetails;
    }

    /**
     * 
     * @param niminatedDetails
     *     The niminatedDetails
     */
    public void setNiminatedDetails(List<NiminatedDetail> niminatedDetails) {
        this.niminatedDetails = niminatedDetails;
    }

    /**
     * Replaces the list reference, so the caller's list is shared, not copied.
     */
    public Data withNiminatedDetails(List<NiminatedDetail> niminatedDetails) {
        this.niminatedDetails = niminatedDetails;
        return this;
    }

    /**
     * 
     * @return
     *     The confDesc
     */
    public String getConfDesc() {
        return confDesc;
    }

    /**
     * 
     * @param confDesc
     *     The confDesc
     */
    public void setConfDesc(String confDesc) {
        this.confDesc = confDesc;
    }

    public Data withConfDesc(String confDesc) {
        this.confDesc = confDesc;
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

    public Data withType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Reads the eleven entries in writeToParcel's order. niminatedDetails is read into the empty
     * list made by the field initializer, using NiminatedDetail's class loader so its CREATOR can
     * be found.
     */
    protected Data(Parcel in) {
        confValue = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        confName = (String) in.readValue(String.class.getClassLoader());
        subType = (String) in.readValue(String.class.getClassLoader());
        expiryDate = (String) in.readValue(String.class.getClassLoader());
        categoryId = (Long) in.readValue(Long.class.getClassLoader());
        categoryCode = (String) in.readValue(String.class.getClassLoader());
        in.readList(niminatedDetails, NiminatedDetail.class.getClassLoader());
        confDesc = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        citation = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(confValue);
        dest.writeValue(status);
        dest.writeValue(confName);
        dest.writeValue(subType);
        dest.writeValue(expiryDate);
        dest.writeValue(categoryId);
        dest.writeValue(categoryCode);
        // writeList stores the size and then each NiminatedDetail, which Parcel writes through
        // that class's own writeToParcel.
        dest.writeList(niminatedDetails);
        dest.writeValue(confDesc);
        dest.writeValue(type);
        dest.writeValue(citation);
    }

    /**
     * Android reads this field by name to rebuild Data objects and to create Data arrays.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int compareTo(@NonNull Data data) {
        // Set below, from the two dates or, when either is null or fails to parse, from which of them
        // can be read.
        int returnVal = -1;
        try {
            // A fresh formatter on each call keeps SimpleDateFormat, which holds mutable parsing
            // state, from being shared across calls or threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // split takes a regex, so the dot is escaped, and [0] keeps the text before the first
            // dot: a time ending "10:15:30.0" becomes "10:15:30". A null expiry date throws here
            // and falls into the catch below.
            Date eventDateOfAnotherElement = simpleDateFormat.parse(data.getExpiryDate().split("\\.")[0]);
            Date eventDateOfThisElement = simpleDateFormat.parse(expiryDate.split("\\.")[0]);
            // Date.compareTo is negative when this entry expires first, so sorting puts earlier
            // expiry times first; equal times give 0.
            returnVal = eventDateOfThisElement.compareTo(eventDateOfAnotherElement);
        } catch (Exception e) {
            // Missing or unparsable expiry dates sort first, and compare equal to each other.
            returnVal = Boolean.compare(isReadableExpiryDate(expiryDate), isReadableExpiryDate(data.getExpiryDate()));
        }
        return returnVal;
    }

    /** Whether compareTo can read this expiry date. */
    private static boolean isReadableExpiryDate(String date) {
        // Uses the same split and pattern as compareTo, so null or unparsable text gives false.
        // For example, when this date is readable and the other is null, Boolean.compare(true,
        // false) returns 1, which places this entry after the other.
        try {
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.split("\\.")[0]);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
