/*
 * Carries one spot-award record read from a JSON response and moves it between Android components.
 * Gson fills the fields from the JSON keys named in @SerializedName, starting from the no-argument
 * constructor, so a key missing from the response leaves spotAwardId at 0 and a string field at
 * null. To pass through a Parcel, writeToParcel writes the seven fields in one fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dratevan.lodha.awards.spot.pojo.network_pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpotAwrdGetPojo implements Parcelable {

    @Expose
    @SerializedName("spotAwardId")
    private int spotAwardId;
    @Expose
    @SerializedName("citation")
    private String citation;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("flag")
    private String flag;
    @Expose
    @SerializedName("userTableId")
    private String userTableId;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("firstName")
    private String firstName;

    /**
     * No args constructor for use in serialization
     */
    public SpotAwrdGetPojo() {
    }

    /**
     * @param spotAwardId
     * @param citation
     * @param lastName
     * @param flag
     * @param userTableId
     * @param userName
     * @param firstName
     */
    public SpotAwrdGetPojo(int spotAwardId, String citation, String lastName, String flag, String userTableId, String userName, String firstName) {
        this.spotAwardId = spotAwardId;
        this.citation = citation;
        this.lastName = lastName;
        this.flag = flag;
        this.userTableId = userTableId;
        this.userName = userName;
        this.firstName = firstName;
    }

    /**
     * @return The spotAwardId
     */
    public int getSpotAwardId() {
        return spotAwardId;
    }

    /**
     * @param spotAwardId The spotAwardId
     */
    public void setSpotAwardId(int spotAwardId) {
        this.spotAwardId = spotAwardId;
    }

    /**
     * Like each with* method here, this mutates the current object and returns it for chaining
     * rather than building a copy.
     */
    public SpotAwrdGetPojo withSpotAwardId(int spotAwardId) {
        this.spotAwardId = spotAwardId;
        return this;
    }

    /**
     * @return The citation
     */
    public String getCitation() {
        return citation;
    }

    /**
     * @param citation The citation
     */
    public void setCitation(String citation) {
        this.citation = citation;
    }

    public SpotAwrdGetPojo withCitation(String citation) {
        this.citation = citation;
        return this;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public SpotAwrdGetPojo withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * @return The flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * @param flag The flag
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public SpotAwrdGetPojo withFlag(String flag) {
        this.flag = flag;
        return this;
    }

    /**
     * @return The userTableId
     */
    public String getUserTableId() {
        return userTableId;
    }

    /**
     * @param userTableId The userTableId
     */
    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public SpotAwrdGetPojo withUserTableId(String userTableId) {
        this.userTableId = userTableId;
        return this;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public SpotAwrdGetPojo withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public SpotAwrdGetPojo withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * Zero declares that the parceled contents hold no file descriptors; only an int and strings
     * are ever written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format: the Parcel constructor reads the values back by
        // position, so adding, removing or reordering a field must be done in both places
        // together. writeValue tags each value with its type, which lets null strings come back as
        // null. The flags argument is not used.
        dest.writeValue(spotAwardId);
        dest.writeValue(citation);
        dest.writeValue(lastName);
        dest.writeValue(flag);
        dest.writeValue(userTableId);
        dest.writeValue(userName);
        dest.writeValue(firstName);
    }

    protected SpotAwrdGetPojo(Parcel in) {
        // writeToParcel boxes the primitive id before writing it, so for parcels it produced this
        // value is never null and the unboxing cast succeeds.
        this.spotAwardId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.citation = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.flag = (String) in.readValue(String.class.getClassLoader());
        this.userTableId = (String) in.readValue(String.class.getClassLoader());
        this.userName = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<SpotAwrdGetPojo> CREATOR = new Parcelable.Creator<SpotAwrdGetPojo>() {
        @Override
        public SpotAwrdGetPojo createFromParcel(Parcel source) {
            return new SpotAwrdGetPojo(source);
        }

        @Override
        public SpotAwrdGetPojo[] newArray(int size) {
            return new SpotAwrdGetPojo[size];
        }
    };
}
