/*
 * Represents a single punch within an attendance day: its two location strings, its time and its
 * checkType. Gson fills it from JSON, Parcel moves it between components, and compareTo lets a
 * list of punches be sorted by time. When AttendanceRecordPojo writes a list of these to a Parcel,
 * each element is rebuilt through this class's CREATOR. The with-methods mirror the setters but
 * return this, so a punch can be built in one chained expression.
 */
package com.dratevan.lodha.monthlyAttendance.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckinDatum implements Parcelable,Comparable<CheckinDatum> {

    @SerializedName("shortAddress")
    @Expose
    private String shortAddress;
    /**
     * The JSON keys "NonLodhaLocation" and "ActualTime" are capitalised, unlike the other two;
     * Gson matches names exactly, so they must match the payload case for case.
     */
    @SerializedName("NonLodhaLocation")
    @Expose
    private String nonLodhaLocation;
    @SerializedName("ActualTime")
    @Expose
    private Long actualTime;
    @SerializedName("checkType")
    @Expose
    private String checkType;

    /**
     * Reads in the same order that writeToParcel writes: shortAddress, nonLodhaLocation,
     * actualTime, checkType. Changing one side alone misassigns every later field.
     */
    protected CheckinDatum(Parcel in) {
        shortAddress = (String) in.readValue(String.class.getClassLoader());
        nonLodhaLocation = (String) in.readValue(String.class.getClassLoader());
        // readValue recognises the Long type tag written by writeValue, so a null actualTime also
        // comes back as null.
        actualTime = (Long) in.readValue(Long.class.getClassLoader());
        checkType = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<CheckinDatum> CREATOR = new Creator<CheckinDatum>() {
        @Override
        public CheckinDatum createFromParcel(Parcel in) {
            return new CheckinDatum(in);
        }

        @Override
        public CheckinDatum[] newArray(int size) {
            return new CheckinDatum[size];
        }
    };

    /**
     * Used by Gson and by callers that fill the fields through setters or the with-methods.
     */
    public CheckinDatum() {
    }

    public CheckinDatum(String shortAddress, String nonLodhaLocation, Long actualTime, String checkType) {
        this.shortAddress = shortAddress;
        this.nonLodhaLocation = nonLodhaLocation;
        this.actualTime = actualTime;
        this.checkType = checkType;
    }

    /**
     * 
     * @return
     *     The shortAddress
     */
    public String getShortAddress() {
        return shortAddress;
    }

    /**
     * 
     * @param shortAddress
     *     The shortAddress
     */
    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public CheckinDatum withShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
        return this;
    }

    /**
     * 
     * @return
     *     The nonLodhaLocation
     */
    public String getNonLodhaLocation() {
        return nonLodhaLocation;
    }

    /**
     * 
     * @param nonLodhaLocation
     *     The NonLodhaLocation
     */
    public void setNonLodhaLocation(String nonLodhaLocation) {
        this.nonLodhaLocation = nonLodhaLocation;
    }

    public CheckinDatum withNonLodhaLocation(String nonLodhaLocation) {
        this.nonLodhaLocation = nonLodhaLocation;
        return this;
    }

    /**
     * 
     * @return
     *     The actualTime
     */
    public Long getActualTime() {
        return actualTime;
    }

    /**
     * 
     * @param actualTime
     *     The ActualTime
     */
    public void setActualTime(Long actualTime) {
        // Accepts null, but compareTo will then throw for this punch.
        this.actualTime = actualTime;
    }

    public CheckinDatum withActualTime(Long actualTime) {
        this.actualTime = actualTime;
        return this;
    }

    /**
     * 
     * @return
     *     The checkType
     */
    public String getCheckType() {
        return checkType;
    }

    /**
     * 
     * @param checkType
     *     The checkType
     */
    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public CheckinDatum withCheckType(String checkType) {
        this.checkType = checkType;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shortAddress);
        dest.writeValue(nonLodhaLocation);
        dest.writeValue(actualTime);
        dest.writeValue(checkType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull CheckinDatum o) {
        return Long.compare(this.getActualTime(), o.actualTime);
    }
}
