/*
 * Holds one associate-of-the-month record as Gson maps it from JSON and as Android passes it
 * between components in a Parcel. Each JSON key is bound to a field by @SerializedName. Plain
 * getters and setters read and write those fields, and the with-prefixed setters change the same
 * instance and return it for chaining. writeToParcel and the Parcel constructor must handle the
 * eleven fields in one fixed order, and CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel.
 */
package com.dratevan.lodha.awards.associateOfTheMonth.pojo.network_pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssociateOfMonthPojo implements Parcelable {

    @SerializedName("citation")
    @Expose
    private String citation;

    @SerializedName("flag")
    @Expose
    private String flag;

    @SerializedName("assOfMonthTableId")
    @Expose
    private String assOfMonthTableId;

    @SerializedName("userTableId")
    @Expose
    private String userTableId;


    @SerializedName("designation")
    @Expose
    private String designation;


    /**
     * Filled from the JSON key "associateName" even though the field is named associateEmailId;
     * withAssociateName and setAssociateEmailId both write it and getAssociateEmailId reads it.
     */
    @SerializedName("associateName")
    @Expose
    private String associateEmailId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A primitive, so it holds false unless set and is never null; the Parcel constructor relies
     * on that when it unboxes the value it reads back.
     */
    @SerializedName("congratulate")
    @Expose
    private boolean congratulate;

    @SerializedName("deptName")
    @Expose
    private String deptName;

    @SerializedName("nameSelf")
    @Expose
    private String nameSelf;

    @SerializedName("deptSelf")
    @Expose
    private String deptSelf;

    /**
     * Reads values back in exactly the order writeToParcel writes them; reordering, adding or
     * removing a field on one side only shifts every later value, and the String or Boolean casts
     * then throw ClassCastException.
     */
    protected AssociateOfMonthPojo(Parcel in) {
        citation = (String) in.readValue(Integer.class.getClassLoader());
        flag = (String) in.readValue(String.class.getClassLoader());
        assOfMonthTableId = (String) in.readValue(String.class.getClassLoader());
        userTableId = (String) in.readValue(String.class.getClassLoader());
        designation = (String) in.readValue(String.class.getClassLoader());
        associateEmailId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        // writeToParcel boxes the primitive into a Boolean, so readValue returns a Boolean here
        // and the unboxing does not meet null.
        congratulate = (Boolean) in.readValue(String.class.getClassLoader());
        deptName = (String) in.readValue(String.class.getClassLoader());
        nameSelf = (String) in.readValue(String.class.getClassLoader());
        deptSelf = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Assigns the arguments in the same order as the fields; nothing is checked, so any String may
     * be null.
     */
    public AssociateOfMonthPojo(String citation, String flag, String assOfMonthTableId, String userTableId, String designation, String associateEmailId, String name, boolean congratulate, String deptName, String nameSelf, String deptSelf ) {
        super();
        this.citation = citation;
        this.flag = flag;
        this.assOfMonthTableId = assOfMonthTableId;
        this.userTableId = userTableId;
        this.designation = designation;
        this.associateEmailId = associateEmailId;
        this.name = name;
        this.congratulate = congratulate;
        this.deptName = deptName;
        this.nameSelf = nameSelf;
        this.deptSelf = deptSelf;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    /**
     * Each with-method sets one field on this object and returns this rather than a copy, so calls
     * can be chained, e.g. pojo.withFlag("Y").withName("A") leaves pojo itself holding both
     * values.
     */
    public AssociateOfMonthPojo withCitation(String citation) {
        this.citation = citation;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public AssociateOfMonthPojo withFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public String getAssOfMonthTableId() {
        return assOfMonthTableId;
    }

    public void setAssOfMonthTableId(String assOfMonthTableId) {
        this.assOfMonthTableId = assOfMonthTableId;
    }

    public AssociateOfMonthPojo withAssOfMonthTableId(String assOfMonthTableId) {
        this.assOfMonthTableId = assOfMonthTableId;
        return this;
    }

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public AssociateOfMonthPojo withUserTableId(String userTableId) {
        this.userTableId = userTableId;
        return this;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public AssociateOfMonthPojo withDesignation(String designation) {
        this.designation = designation;
        return this;
    }

    public String getAssociateEmailId() {
        return associateEmailId;
    }

    public void setAssociateEmailId(String associateEmailId) {
        this.associateEmailId = associateEmailId;
    }

    /**
     * Despite its parameter name, this writes associateEmailId, the field the JSON key
     * "associateName" fills.
     */
    public AssociateOfMonthPojo withAssociateName(String associateName) {
        this.associateEmailId = associateName;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AssociateOfMonthPojo withName(String name) {
        this.name = name;
        return this;
    }

    public boolean isCongratulate() {
        return congratulate;
    }

    public void setCongratulate(boolean congratulate) {
        this.congratulate = congratulate;
    }

    public AssociateOfMonthPojo withCongratulate(boolean congratulate) {
        this.congratulate = congratulate;
        return this;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public AssociateOfMonthPojo withDeptName(String deptName) {
        this.deptName = deptName;
        return this;
    }



    public String getNameSelf() {
        return nameSelf;
    }

    public void setNameSelf(String nameSelf) {
        this.nameSelf = nameSelf;
    }

    public AssociateOfMonthPojo withNameSelf(String nameSelf) {
        this.nameSelf = nameSelf;
        return this;
    }
    public String getDeptSelf() {
        return deptSelf;
    }

    public void setDeptSelf(String deptSelf) {
        this.deptSelf = deptSelf;
    }

    public AssociateOfMonthPojo withDeptSelf(String deptSelf) {
        this.deptSelf = deptSelf;
        return this;
    }

    /**
     * 0 means no contents need special handling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null String is written as null and
        // comes back as null; the order here is the read order the Parcel constructor expects.
        dest.writeValue(citation);
        dest.writeValue(flag);
        dest.writeValue(assOfMonthTableId);
        dest.writeValue(userTableId);
        dest.writeValue(designation);
        dest.writeValue(associateEmailId);
        dest.writeValue(name);
        dest.writeValue(congratulate);
        dest.writeValue(deptName);
        dest.writeValue(nameSelf);
        dest.writeValue(deptSelf);
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<AssociateOfMonthPojo> CREATOR = new Parcelable.Creator<AssociateOfMonthPojo>() {
        @Override
        public AssociateOfMonthPojo createFromParcel(Parcel in) {
            return new AssociateOfMonthPojo(in);
        }

        @Override
        public AssociateOfMonthPojo[] newArray(int size) {
            return new AssociateOfMonthPojo[size];
        }
    };
}
