/*
 * Holds optionNo, option and childQuestion as strings under fixed JSON keys, and writes and reads
 * them in that order through a Parcel. QuestionDetail keeps a list of these and parcels them with
 * writeList and readList, which depend on CREATOR here. The setters and with methods accept
 * anything, including null, so no field is guaranteed to be set.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option implements Parcelable {

    @SerializedName("optionNo")
    @Expose
    private String optionNo;
    @SerializedName("option")
    @Expose
    private String option;
    @SerializedName("childQuestion")
    @Expose
    private String childQuestion;

    /**
     * Reads in write order. Because all three casts are to String, a swapped order would not fail;
     * it would just mix up the values.
     */
    protected Option(Parcel in) {
        optionNo = (String) in.readValue(String.class.getClassLoader());
        option = (String) in.readValue(String.class.getClassLoader());
        childQuestion = (String) in.readValue(String.class.getClassLoader());
    }

    public Option() {
    }

    /**
     * Assigns the three strings as given, with no checks.
     */
    public Option(String optionNo, String option, String childQuestion) {
        super();
        this.optionNo = optionNo;
        this.option = option;
        this.childQuestion = childQuestion;
    }

    /**
     * 
     * @return
     *     The optionNo
     */
    public String getOptionNo() {
        return optionNo;
    }

    /**
     * 
     * @param optionNo
     *     The optionNo
     */
    public void setOptionNo(String optionNo) {
        this.optionNo = optionNo;
    }

    /**
     * Returns this so calls chain, as in new
     * Option().withOptionNo(n).withOption(t).withChildQuestion(c).
     */
    public Option withOptionNo(String optionNo) {
        this.optionNo = optionNo;
        return this;
    }

    /**
     * 
     * @return
     *     The option
     */
    public String getOption() {
        return option;
    }

    /**
     * 
     * @param option
     *     The option
     */
    public void setOption(String option) {
        this.option = option;
    }

    public Option withOption(String option) {
        this.option = option;
        return this;
    }

    /**
     * 
     * @return
     *     The childQuestion
     */
    public String getChildQuestion() {
        return childQuestion;
    }

    /**
     * 
     * @param childQuestion
     *     The childQuestion
     */
    public void setChildQuestion(String childQuestion) {
        this.childQuestion = childQuestion;
    }

    public Option withChildQuestion(String childQuestion) {
        this.childQuestion = childQuestion;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(optionNo);
        dest.writeValue(option);
        dest.writeValue(childQuestion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when a QuestionDetail reads back its option list, because each Option was written as a
     * tagged Parcelable. It must stay public, static and named CREATOR.
     */
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

}
