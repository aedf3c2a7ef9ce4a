/*
 * Holds one associate-of-the-month record. Gson fills it from JSON using the keys in each
 * @SerializedName, and it is passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel work as a pair: both handle the same eleven fields in the same
 * sequence. The boolean is stored as a single byte, and CREATOR lets the framework rebuild
 * instances and arrays of them.
 */
package com.dratevan.lodha.awards.associateOfTheMonth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssociateOfMonthPojoDraft implements Parcelable {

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

    @SerializedName("associateName")
    @Expose
    private String associateName;

    /**
     * Only primitive field, so it defaults to false when missing from the JSON or when built
     * through the citation-only constructor.
     */
    @SerializedName("congratulate")
    @Expose
    private boolean congratulate;

    @SerializedName("deptName")
    @Expose
    private String deptName;

    @SerializedName("loggedInUserName")
    @Expose
    private String loggedInUserName;

    @SerializedName("loggedInUserDept")
    @Expose
    private String loggedInUserDept;

    @SerializedName("associateNameFromDb")
    @Expose
    private String associateNameFromDb;

    /**
     * Reads values in exactly the order writeToParcel writes them; a field added to one of the two
     * must go in the same position in the other, or every later value gets shifted. A null string
     * written to the parcel comes back as null. Any non-zero byte becomes true for congratulate.
     */
    public AssociateOfMonthPojoDraft(Parcel in) {
        citation = in.readString();
        flag = in.readString();
        assOfMonthTableId = in.readString();
        userTableId = in.readString();
        designation = in.readString();
        associateName = in.readString();
        congratulate = in.readByte() != 0;
        deptName = in.readString();
        loggedInUserName = in.readString();
        loggedInUserDept = in.readString();
        associateNameFromDb = in.readString();
    }

    /**
     * Leaves every other string null and congratulate false.
     */
    public AssociateOfMonthPojoDraft(String citation) {
        this.citation = citation;
    }

    /**
     * Arguments follow the field declaration order, which is also the parcel order.
     */
    public AssociateOfMonthPojoDraft(String citation, String flag, String assOfMonthTableId, String userTableId, String designation, String associateName, boolean congratulate, String deptName, String loggedInUserName, String loggedInUserDept, String associateNameFromDb) {
        this.citation = citation;
        this.flag = flag;
        this.assOfMonthTableId = assOfMonthTableId;
        this.userTableId = userTableId;
        this.designation = designation;
        this.associateName = associateName;
        this.congratulate = congratulate;
        this.deptName = deptName;
        this.loggedInUserName = loggedInUserName;
        this.loggedInUserDept = loggedInUserDept;
        this.associateNameFromDb = associateNameFromDb;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAssOfMonthTableId() {
        return assOfMonthTableId;
    }

    public void setAssOfMonthTableId(String assOfMonthTableId) {
        this.assOfMonthTableId = assOfMonthTableId;
    }

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    public boolean isCongratulate() {
        return congratulate;
    }

    public void setCongratulate(boolean congratulate) {
        this.congratulate = congratulate;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getLoggedInUserName() {
        return loggedInUserName;
    }

    public void setLoggedInUserName(String loggedInUserName) {
        this.loggedInUserName = loggedInUserName;
    }

    public String getLoggedInUserDept() {
        return loggedInUserDept;
    }

    public void setLoggedInUserDept(String loggedInUserDept) {
        this.loggedInUserDept = loggedInUserDept;
    }

    public String getAssociateNameFromDb() {
        return associateNameFromDb;
    }

    public void setAssociateNameFromDb(String associateNameFromDb) {
        this.associateNameFromDb = associateNameFromDb;
    }

    /**
     * createFromParcel hands off to the Parcel constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<AssociateOfMonthPojoDraft> CREATOR = new Creator<AssociateOfMonthPojoDraft>() {
        @Override
        public AssociateOfMonthPojoDraft createFromParcel(Parcel in) {
            return new AssociateOfMonthPojoDraft(in);
        }

        @Override
        public AssociateOfMonthPojoDraft[] newArray(int size) {
            return new AssociateOfMonthPojoDraft[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Written in the same order and form as the Parcel constructor reads it back
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(citation);
        dest.writeString(flag);
        dest.writeString(assOfMonthTableId);
        dest.writeString(userTableId);
        dest.writeString(designation);
        dest.writeString(associateName);
        // Stored as 1 for true and 0 for false; for example, congratulate true writes byte 1,
        // which the constructor reads back as true because 1 != 0.
        dest.writeByte((byte) (congratulate ? 1 : 0));
        dest.writeString(deptName);
        dest.writeString(loggedInUserName);
        dest.writeString(loggedInUserDept);
        dest.writeString(associateNameFromDb);
    }
}
