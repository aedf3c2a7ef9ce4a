/*
 * Holds one configuration entry from JSON, with Gson mapping the keys id, confCode, confName,
 * confDesc, confValue and status onto fields, and lets it pass between Android components as a
 * Parcelable. Each field can be set through a plain setter or through a with* method that returns
 * the same object for chaining. writeToParcel and the Parcel constructor must handle the six
 * fields in the same order, because Parcel values carry no names and are read back by position
 * alone. CREATOR is how Android rebuilds the object from a Parcel.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationPojo implements Parcelable {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("confCode")
    @Expose
    private String confCode;
    @SerializedName("confName")
    @Expose
    private String confName;
    @SerializedName("confDesc")
    @Expose
    private String confDesc;
    @SerializedName("confValue")
    @Expose
    private String confValue;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ConfigurationPojo() {
    }

    /**
     * 
     * @param confValue
     * @param confName
     * @param id
     * @param confCode
     * @param confDesc
     * @param status
     */
    public ConfigurationPojo(Long id, String confCode, String confName, String confDesc, String confValue, String status) {
        this.id = id;
        this.confCode = confCode;
        this.confName = confName;
        this.confDesc = confDesc;
        this.confValue = confValue;
        this.status = status;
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
     * Changes this instance in place and returns it, so calls can be chained; no copy is made.
     */
    public ConfigurationPojo withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * 
     * @return
     *     The confCode
     */
    public String getConfCode() {
        return confCode;
    }

    /**
     * 
     * @param confCode
     *     The confCode
     */
    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }

    public ConfigurationPojo withConfCode(String confCode) {
        this.confCode = confCode;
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

    public ConfigurationPojo withConfName(String confName) {
        this.confName = confName;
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

    public ConfigurationPojo withConfDesc(String confDesc) {
        this.confDesc = confDesc;
        return this;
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

    public ConfigurationPojo withConfValue(String confValue) {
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

    public ConfigurationPojo withStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Called by CREATOR; it reads in exactly the order writeToParcel writes, so a new field has to
     * be added at the same position on both sides.
     */
    protected ConfigurationPojo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        confCode = (String) in.readValue(String.class.getClassLoader());
        confName = (String) in.readValue(String.class.getClassLoader());
        confDesc = (String) in.readValue(String.class.getClassLoader());
        confValue = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parceled contents include no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null field is written as null and read
        // back as null.
        dest.writeValue(id);
        dest.writeValue(confCode);
        dest.writeValue(confName);
        dest.writeValue(confDesc);
        dest.writeValue(confValue);
        dest.writeValue(status);
    }

    /**
     * Android looks up this public static field by name when unparceling, which is why nothing in
     * the code refers to it and the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ConfigurationPojo> CREATOR = new Parcelable.Creator<ConfigurationPojo>() {
        @Override
        public ConfigurationPojo createFromParcel(Parcel in) {
            return new ConfigurationPojo(in);
        }

        @Override
        public ConfigurationPojo[] newArray(int size) {
            return new ConfigurationPojo[size];
        }
    };

}
