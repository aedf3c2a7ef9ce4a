/*
 * Models one day of an employee's attendance as read from JSON and lets it cross Android component
 * boundaries as a Parcelable. Gson fills the fields by the names given in @SerializedName.
 * writeToParcel and the Parcel constructor move the same five fields in a fixed order, and CREATOR
 * rebuilds instances. The nested CheckinDatum list carries the individual punches, which are
 * Parcelable too, so the list can be written element by element.
 */
package com.dratevan.lodha.monthlyAttendance.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRecordPojo implements Parcelable {

    @SerializedName("checkinData")
    @Expose
    private List<CheckinDatum> checkinData = new ArrayList<CheckinDatum>();
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("employeeCode")
    @Expose
    private String employeeCode;
    /** The week's work-hour deficit "HH:mm:ss", carried by its Sunday. */
    @SerializedName("workHrDeficit")
    @Expose
    private String deficitTime;

    /**
     * Gson uses this no-arg constructor, so field initialisers such as the empty checkinData list
     * run before the fields are filled.
     */
    public AttendanceRecordPojo() {

    }

    /**
     * Must read in exactly the order writeToParcel writes: list, type, date, employeeCode, deficitTime.
     * Changing one side alone shifts every field after the change.
     */
    protected AttendanceRecordPojo(Parcel in) {
        // readList appends into the list created by the field initialiser, which runs before this
        // constructor body; each element is rebuilt through CheckinDatum's class loader and
        // CREATOR.
        in.readList(checkinData, CheckinDatum.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        date = (String) in.readValue(String.class.getClassLoader());
        employeeCode = (String) in.readValue(String.class.getClassLoader());
        deficitTime = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling; newArray supports
     * creating typed arrays.
     */
    public static final Creator<AttendanceRecordPojo> CREATOR = new Creator<AttendanceRecordPojo>() {
        @Override
        public AttendanceRecordPojo createFromParcel(Parcel in) {
            return new AttendanceRecordPojo(in);
        }

        @Override
        public AttendanceRecordPojo[] newArray(int size) {
            return new AttendanceRecordPojo[size];
        }
    };

    /**
     * Leaves deficitTime null; with no setter for it, it comes only from JSON or a Parcel.
     */
    public AttendanceRecordPojo(List<CheckinDatum> checkinData, String type, String date, String employeeCode) {
        this.checkinData = checkinData;
        this.type = type;
        this.date = date;
        this.employeeCode = employeeCode;
    }

    /**
     * 
     * @return
     *     The checkinData
     */
    public List<CheckinDatum> getCheckinData() {
        return checkinData;
    }

    /**
     * 
     * @param checkinData
     *     The checkinData
     */
    public void setCheckinData(List<CheckinDatum> checkinData) {
        this.checkinData = checkinData;
    }

    /**
     * Sets the same field as setCheckinData but returns this for chaining, as do the other
     * with-methods.
     */
    public AttendanceRecordPojo withCheckinData(List<CheckinDatum> checkinData) {
        this.checkinData = checkinData;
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

    public AttendanceRecordPojo withType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    public AttendanceRecordPojo withDate(String date) {
        this.date = date;
        return this;
    }

    /**
     * 
     * @return
     *     The employeeCode
     */
    public String getEmployeeCode() {
        return employeeCode;
    }

    /**
     * 
     * @param employeeCode
     *     The employeeCode
     */
    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public AttendanceRecordPojo withEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
        return this;
    }

    public String getDeficitTime() {
        return deficitTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null strings survive and come back as null
        // through readValue.
        dest.writeList(checkinData);
        dest.writeValue(type);
        dest.writeValue(date);
        dest.writeValue(employeeCode);
        dest.writeValue(deficitTime);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }
}
