/*
 * Describes one entry of the submission's data list: four String values under the JSON keys
 * feedbackTableId, scale, submittedBy and associateId. Values arrive through the four-argument
 * constructor, setters, or the chaining with methods, which return the same instance.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, carry the four
 * strings across a Parcel in one fixed order, which is what lets AfdScaleSubmission's readList
 * rebuild its Data entries.
 */
package com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {

    @SerializedName("feedbackTableId")
    @Expose
    private String feedbackTableId;
    @SerializedName("scale")
    @Expose
    private String scale;
    @SerializedName("submittedBy")
    @Expose
    private String submittedBy;
    @SerializedName("associateId")
    @Expose
    private String associateId;
    /**
     * Parcel.readList in AfdScaleSubmission uses this, through the Data class loader, to recreate
     * each list entry.
     */
    public final static Creator<Data> CREATOR = new Creator<Data>() {

        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }
            ;

    /**
     * The four reads mirror writeToParcel one for one; swapping two lines would silently swap
     * their values, since all four are Strings and no cast would fail.
     */
    protected Data(Parcel in) {
        this.feedbackTableId = ((String) in.readValue((String.class.getClassLoader())));
        this.scale = ((String) in.readValue((String.class.getClassLoader())));
        this.submittedBy = ((String) in.readValue((String.class.getClassLoader())));
        this.associateId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Data() {
    }

    public Data(String feedbackTableId, String scale, String submittedBy, String associateId) {
        this.feedbackTableId = feedbackTableId;
        this.scale = scale;
        this.submittedBy = submittedBy;
        this.associateId = associateId;
    }

    public String getFeedbackTableId() {
        return feedbackTableId;
    }

    public void setFeedbackTableId(String feedbackTableId) {
        this.feedbackTableId = feedbackTableId;
    }

    public Data withFeedbackTableId(String feedbackTableId) {
        this.feedbackTableId = feedbackTableId;
        return this;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public Data withScale(String scale) {
        this.scale = scale;
        return this;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public Data withSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
        return this;
    }

    public String getAssociateId() {
        return associateId;
    }

    public void setAssociateId(String associateId) {
        this.associateId = associateId;
    }

    public Data withAssociateId(String associateId) {
        this.associateId = associateId;
        return this;
    }

    /**
     * This order is the contract with the Parcel constructor above: feedbackTableId, scale,
     * submittedBy, associateId.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(feedbackTableId);
        dest.writeValue(scale);
        dest.writeValue(submittedBy);
        dest.writeValue(associateId);
    }

    public int describeContents() {
        return 0;
    }

}
