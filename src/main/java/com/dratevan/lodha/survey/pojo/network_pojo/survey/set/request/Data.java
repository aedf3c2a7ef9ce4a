/*
 * Holds one answer record: an associate id, a survey code, a template id and a list of answer
 * strings. Gson maps each field to and from the JSON key named in its @SerializedName, and Android
 * can pass the object between components as a Parcelable. Values go in through the four-argument
 * constructor, the setters or the chainable with-methods, and come out through the getters.
 * writeToParcel and the Parcel constructor move the same four values in the same order.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable
{

    @SerializedName("associateId")
    @Expose
    private String associateId;
    @SerializedName("surveyCode")
    @Expose
    private String surveyCode;
    @SerializedName("surveyTemplateId")
    @Expose
    private String surveyTemplateId;
    /**
     * Starts as an empty list so the Parcel constructor has a list to fill. The setter, the
     * with-method and the four-argument constructor replace it with the caller's own reference,
     * which may be null.
     */
    @SerializedName("answer")
    @Expose
    private List<String> answer = new ArrayList<String>();
    /**
     * Android calls this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an array of the given size whose slots are all null.
     */
    public final static Creator<Data> CREATOR = new Creator<Data>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    };

    /**
     * Reads three strings and then the list, in exactly the order writeToParcel writes them;
     * changing the order on one side only shifts every later value into the wrong field. readList
     * appends into the empty list made by the field initializer, which runs before this body.
     */
    protected Data(Parcel in) {
        this.associateId = ((String) in.readValue((String.class.getClassLoader())));
        this.surveyCode = ((String) in.readValue((String.class.getClassLoader())));
        this.surveyTemplateId = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(this.answer, (String.class.getClassLoader()));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Data() {
    }

    /**
     * Stores each argument as given; the answer list is kept by reference and is not copied, so
     * later changes to the caller's list show up here.
     */
    public Data(String associateId, String surveyCode, String surveyTemplateId, List<String> answer) {
        this.associateId = associateId;
        this.surveyCode = surveyCode;
        this.surveyTemplateId = surveyTemplateId;
        this.answer = answer;
    }

    /**
     * 
     * @return
     *     The associateId
     */
    public String getAssociateId() {
        return associateId;
    }

    /**
     * 
     * @param associateId
     *     The associateId
     */
    public void setAssociateId(String associateId) {
        this.associateId = associateId;
    }

    /**
     * Does what the setter does but returns this, so calls can be chained, e.g. new
     * Data().withAssociateId(a).withSurveyCode(c).withAnswer(list).
     */
    public Data withAssociateId(String associateId) {
        this.associateId = associateId;
        return this;
    }

    /**
     * 
     * @return
     *     The surveyCode
     */
    public String getSurveyCode() {
        return surveyCode;
    }

    /**
     * 
     * @param surveyCode
     *     The surveyCode
     */
    public void setSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
    }

    public Data withSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
        return this;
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

    public Data withSurveyTemplateId(String surveyTemplateId) {
        this.surveyTemplateId = surveyTemplateId;
        return this;
    }

    /**
     * 
     * @return
     *     The answer
     */
    public List<String> getAnswer() {
        // Returns the stored list itself, so adding to it changes this record directly.
        return answer;
    }

    /**
     * 
     * @param answer
     *     The answer
     */
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public Data withAnswer(List<String> answer) {
        this.answer = answer;
        return this;
    }

    /**
     * Writes associateId, surveyCode, surveyTemplateId and then the list; any new field must be
     * added at the same position here and in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(associateId);
        dest.writeValue(surveyCode);
        dest.writeValue(surveyTemplateId);
        dest.writeList(answer);
    }

    /**
     * Returns 0 because none of the fields hold special Parcel contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
