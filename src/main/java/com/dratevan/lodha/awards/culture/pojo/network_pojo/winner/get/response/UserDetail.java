/*
 * Holds one person entry from a Data record's userDetails list: eight string fields that Gson
 * fills, through the no-argument constructor, from the JSON keys named in the annotations. As a
 * Parcelable it travels nested inside Data, which writes each entry with its class name and reads
 * it back through CREATOR here. The Parcel constructor and writeToParcel must keep the same field
 * order. Each with* method sets one field and returns this for chaining.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetail implements Parcelable {

    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("userTableId")
    @Expose
    private String userTableId;
    @SerializedName("department")
    @Expose
    private String department;
    /**
     * Gson reads this field from the key named in the annotation, not from the field name, so the
     * key string must match the JSON spelling even if the field is renamed.
     */
    @SerializedName("departmenId")
    @Expose
    private String departmenId;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("associateName")
    @Expose
    private String associateName;
    /**
     * Data's Parcel constructor reaches this through readList, which resolves UserDetail by the
     * written class name and calls createFromParcel once for each entry.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        public UserDetail[] newArray(int size) {
            return (new UserDetail[size]);
        }

    }
            ;

    /**
     * Reads eight values in the order writeToParcel writes them. All are strings, so a field
     * written as null comes back as null, not as an empty string.
     */
    protected UserDetail(Parcel in) {
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.flag = ((String) in.readValue((String.class.getClassLoader())));
        this.userTableId = ((String) in.readValue((String.class.getClassLoader())));
        this.department = ((String) in.readValue((String.class.getClassLoader())));
        this.departmenId = ((String) in.readValue((String.class.getClassLoader())));
        this.designation = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.associateName = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public UserDetail() {
    }

    /**
     * All eight parameters are Strings, so passing two of them in the wrong order still compiles;
     * callers must follow the declared order.
     */
    public UserDetail(String lastName, String flag, String userTableId, String department, String departmenId, String designation, String firstName, String associateName) {
        super();
        this.lastName = lastName;
        this.flag = flag;
        this.userTableId = userTableId;
        this.department = department;
        this.departmenId = departmenId;
        this.designation = designation;
        this.firstName = firstName;
        this.associateName = associateName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Sets the field and returns this so calls can chain, as in new
     * UserDetail().withFirstName(a).withLastName(b); the same object is changed, not a copy.
     */
    public UserDetail withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public UserDetail withFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public UserDetail withUserTableId(String userTableId) {
        this.userTableId = userTableId;
        return this;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public UserDetail withDepartment(String department) {
        this.department = department;
        return this;
    }

    public String getDepartmenId() {
        return departmenId;
    }

    public void setDepartmenId(String departmenId) {
        this.departmenId = departmenId;
    }

    public UserDetail withDepartmenId(String departmenId) {
        this.departmenId = departmenId;
        return this;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public UserDetail withDesignation(String designation) {
        this.designation = designation;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public UserDetail withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    public UserDetail withAssociateName(String associateName) {
        this.associateName = associateName;
        return this;
    }

    /**
     * The order here defines the Parcel layout that the Parcel constructor expects. Each
     * writeValue also records a type tag, so null fields come back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lastName);
        dest.writeValue(flag);
        dest.writeValue(userTableId);
        dest.writeValue(department);
        dest.writeValue(departmenId);
        dest.writeValue(designation);
        dest.writeValue(firstName);
        dest.writeValue(associateName);
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
