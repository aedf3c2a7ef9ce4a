/*
 * Holds one department from JSON (id, deptName, deptCode, hodCode) and makes it Parcelable so it
 * can be passed between Android components. Fields are filled by Gson, by the constructors, by
 * setters or by chained with* methods. writeToParcel and the Parcel constructor share one fixed
 * field order. Implementing Comparable means sorting a list of departments orders them by name.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.department;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartmentPojo implements Parcelable, Comparable<DepartmentPojo>{

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("deptName")
    @Expose
    private String deptName;
    @SerializedName("deptCode")
    @Expose
    private String deptCode;
    @SerializedName("hodCode")
    @Expose
    private String hodCode;

    /**
     * No args constructor for use in serialization
     * 
     */
    public DepartmentPojo() {
    }

    /**
     * 
     * @param id
     * @param deptCode
     * @param hodCode
     * @param deptName
     */
    public DepartmentPojo(Long id, String deptName, String deptCode, String hodCode) {
        this.id = id;
        this.deptName = deptName;
        this.deptCode = deptCode;
        this.hodCode = hodCode;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns this same object after the change, which allows chained calls.
     */
    public DepartmentPojo withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * 
     * @return
     *     The deptName
     */
    public String getDeptName() {
        return deptName;
    }

    /**
     * 
     * @param deptName
     *     The deptName
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public DepartmentPojo withDeptName(String deptName) {
        this.deptName = deptName;
        return this;
    }

    /**
     * 
     * @return
     *     The deptCode
     */
    public String getDeptCode() {
        return deptCode;
    }

    /**
     * 
     * @param deptCode
     *     The deptCode
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public DepartmentPojo withDeptCode(String deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    /**
     * 
     * @return
     *     The hodCode
     */
    public String getHodCode() {
        return hodCode;
    }

    /**
     * 
     * @param hodCode
     *     The hodCode
     */
    public void setHodCode(String hodCode) {
        this.hodCode = hodCode;
    }

    public DepartmentPojo withHodCode(String hodCode) {
        this.hodCode = hodCode;
        return this;
    }

    /**
     * Reads the four values back in the order writeToParcel wrote them; reordering one side
     * without the other would put values into the wrong fields.
     */
    protected DepartmentPojo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        deptName = (String) in.readValue(String.class.getClassLoader());
        deptCode = (String) in.readValue(String.class.getClassLoader());
        hodCode = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(deptName);
        dest.writeValue(deptCode);
        dest.writeValue(hodCode);
    }

    /**
     * Android finds this by reflection to rebuild instances, so it has to stay public, static and
     * named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DepartmentPojo> CREATOR = new Parcelable.Creator<DepartmentPojo>() {
        @Override
        public DepartmentPojo createFromParcel(Parcel in) {
            return new DepartmentPojo(in);
        }

        @Override
        public DepartmentPojo[] newArray(int size) {
            return new DepartmentPojo[size];
        }
    };

    /**
     * Orders by deptName alone using String.compareTo, which compares UTF-16 code units and is
     * case-sensitive. For example, "Zeta" sorts before "alpha" because 'Z' (90) is lower than 'a'
     * (97). Departments with equal names compare as 0, whatever their ids or codes.
     */
    @Override
    public int compareTo(@NonNull DepartmentPojo departmentPojo) {
        return deptName.compareTo(departmentPojo.deptName);
    }
}
