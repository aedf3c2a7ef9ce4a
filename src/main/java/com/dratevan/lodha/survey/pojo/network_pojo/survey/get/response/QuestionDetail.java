/*
 * Models one question under fixed JSON keys: surveyTemplateId, questionNo, questionDesc,
 * optionType, a list of Option values, mandatory, nextQuestionNo and skipQuestionNo, all held as
 * strings apart from the list. It can be flattened to and rebuilt from an Android Parcel, with the
 * option list written between the scalar fields, so writeToParcel and the Parcel constructor must
 * keep the same order. It also orders questions by the integer value of questionNo, so sorting a
 * list of them needs every questionNo to parse as an integer.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetail implements Parcelable,Comparable<QuestionDetail> {

    @SerializedName("surveyTemplateId")
    @Expose
    private String surveyTemplateId;
    @SerializedName("questionNo")
    @Expose
    private String questionNo;
    @SerializedName("questionDesc")
    @Expose
    private String questionDesc;
    @SerializedName("optionType")
    @Expose
    private String optionType;
    /**
     * Starts empty, so a new instance has a list to add to and the Parcel constructor has one to
     * fill. Gson overwrites it with the value read whenever the options key is present.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<Option>();
    @SerializedName("mandatory")
    @Expose
    private String mandatory;
    @SerializedName("nextQuestionNo")
    @Expose
    private String nextQuestionNo;
    @SerializedName("skipQuestionNo")
    @Expose
    private String skipQuestionNo;

    /**
     * Every field except options stays null until set.
     */
    public QuestionDetail() {
    }

    /**
     * Field initializers have already made options an empty list, which readList then fills. The
     * read order mirrors writeToParcel, with the list in fifth place.
     */
    protected QuestionDetail(Parcel in) {
        surveyTemplateId = (String) in.readValue(String.class.getClassLoader());
        questionNo = (String) in.readValue(String.class.getClassLoader());
        questionDesc = (String) in.readValue(String.class.getClassLoader());
        optionType = (String) in.readValue(String.class.getClassLoader());
        // Each element comes back through Option.CREATOR. readList appends, so the list must still
        // be empty here.
        in.readList(options, Option.class.getClassLoader());
        mandatory = (String) in.readValue(String.class.getClassLoader());
        nextQuestionNo = (String) in.readValue(String.class.getClassLoader());
        skipQuestionNo = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Stores the options list as given rather than copying it, and a null list replaces the empty
     * default.
     */
    public QuestionDetail(String surveyTemplateId, String questionNo, String questionDesc, String optionType, List<Option> options, String mandatory, String nextQuestionNo, String skipQuestionNo) {
        super();
        this.surveyTemplateId = surveyTemplateId;
        this.questionNo = questionNo;
        this.questionDesc = questionDesc;
        this.optionType = optionType;
        this.options = options;
        this.mandatory = mandatory;
        this.nextQuestionNo = nextQuestionNo;
        this.skipQuestionNo = skipQuestionNo;
    }

    /**
     * 
     * @return
     *     The surveyTemplateId
     */
    public String getSurveyTemplateId() {
        return surveyTemplateId;
    }

    /**
     * 
     * @param surveyTemplateId
     *     The surveyTemplateId
     */
    public void setSurveyTemplateId(String surveyTemplateId) {
        this.surveyTemplateId = surveyTemplateId;
    }

    public QuestionDetail withSurveyTemplateId(String surveyTemplateId) {
        this.surveyTemplateId = surveyTemplateId;
        return this;
    }

    /**
     * 
     * @return
     *     The questionNo
     */
    public String getQuestionNo() {
        return questionNo;
    }

    /**
     * 
     * @param questionNo
     *     The questionNo
     */
    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public QuestionDetail withQuestionNo(String questionNo) {
        this.questionNo = questionNo;
        return this;
    }

    /**
     * 
     * @return
     *     The questionDesc
     */
    public String getQuestionDesc() {
        return questionDesc;
    }

    /**
     * 
     * @param questionDesc
     *     The questionDesc
     */
    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public QuestionDetail withQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
        return this;
    }

    /**
     * 
     * @return
     *     The optionType
     */
    public String getOptionType() {
        return optionType;
    }

    /**
     * 
     * @param optionType
     *     The optionType
     */
    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public QuestionDetail withOptionType(String optionType) {
        this.optionType = optionType;
        return this;
    }

    /**
     * 
     * @return
     *     The options
     */
    public List<Option> getOptions() {
        return options;
    }

    /**
     * 
     * @param options
     *     The options
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    /**
     * Returns this for chaining; like setOptions, it keeps the caller's list reference.
     */
    public QuestionDetail withOptions(List<Option> options) {
        this.options = options;
        return this;
    }

    /**
     * 
     * @return
     *     The mandatory
     */
    public String getMandatory() {
        return mandatory;
    }

    /**
     * 
     * @param mandatory
     *     The mandatory
     */
    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public QuestionDetail withMandatory(String mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    /**
     * 
     * @return
     *     The nextQuestionNo
     */
    public String getNextQuestionNo() {
        return nextQuestionNo;
    }

    /**
     * 
     * @param nextQuestionNo
     *     The nextQuestionNo
     */
    public void setNextQuestionNo(String nextQuestionNo) {
        this.nextQuestionNo = nextQuestionNo;
    }

    public QuestionDetail withNextQuestionNo(String nextQuestionNo) {
        this.nextQuestionNo = nextQuestionNo;
        return this;
    }

    /**
     * 
     * @return
     *     The skipQuestionNo
     */
    public String getSkipQuestionNo() {
        return skipQuestionNo;
    }

    /**
     * 
     * @param skipQuestionNo
     *     The skipQuestionNo
     */
    public void setSkipQuestionNo(String skipQuestionNo) {
        this.skipQuestionNo = skipQuestionNo;
    }

    public QuestionDetail withSkipQuestionNo(String skipQuestionNo) {
        this.skipQuestionNo = skipQuestionNo;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor: four values, the option list, then three
        // more values.
        dest.writeValue(surveyTemplateId);
        dest.writeValue(questionNo);
        dest.writeValue(questionDesc);
        dest.writeValue(optionType);
        // Each Option is written as a tagged Parcelable, which is why Option needs its CREATOR.
        dest.writeList(options);
        dest.writeValue(mandatory);
        dest.writeValue(nextQuestionNo);
        dest.writeValue(skipQuestionNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when rebuilding a QuestionDetail from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<QuestionDetail> CREATOR = new Creator<QuestionDetail>() {
        @Override
        public QuestionDetail createFromParcel(Parcel in) {
            return new QuestionDetail(in);
        }

        @Override
        public QuestionDetail[] newArray(int size) {
            return new QuestionDetail[size];
        }
    };

    /**
     * Orders questions by questionNo read as an integer, so "9" comes before "10", whereas string
     * order would put "10" first. A null, empty or non-numeric questionNo on either side, such as
     * "2a" or " 3", makes Integer.parseInt throw NumberFormatException, and a sort would pass that
     * exception to its caller. Equal numbers compare as 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(@NonNull QuestionDetail o) {
        // Boxing into Integer and calling compareTo avoids the overflow a plain subtraction could
        // cause. For questionNo "3" against "7" it returns a negative value.
        return Integer.valueOf(Integer.parseInt(questionNo)).compareTo(Integer.valueOf(Integer.parseInt(o.getQuestionNo())));
    }
}
