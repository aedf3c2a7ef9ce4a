/*
 * Holds one drafted answer: a question number, an associate id, a survey code, a template id, the
 * chosen answer strings and the next question. Gson uses the keys in @SerializedName, and Android
 * can pass the object as a Parcelable. writeToParcel writes questionNo first, the four middle
 * fields next and nextQuestion last, and the Parcel constructor reads that six-value sequence back
 * in identical order. The setters, the with-methods and the full constructor all assign references
 * without copying, so the answer list a caller passes in is the one stored.
 */
package com.dratevan.lodha.survey.pojo.pojo_builder.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable
{

    @SerializedName("questionNo")
    @Expose
    private String questionNo;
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
     * Starts as an empty list so the Parcel constructor can append into it; the constructor, the
     * setter and the with-method may replace it with null.
     */
    @SerializedName("answer")
    @Expose
    private List<String> answer = new ArrayList<String>();
    /**
     * The last value in the Parcel, written and read after the answer list.
     */
    @SerializedName("nextQuestion")
    @Expose
    private String nextQuestion;
    /**
     * Android calls this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of the given size holding nulls.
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
     * Reads questionNo, associateId, surveyCode, surveyTemplateId, the answer list and then
     * nextQuestion, matching writeToParcel step for step. If nextQuestion were read before the
     * list, the list's values would be taken for it and every value after it would land in the
     * wrong field. readList appends into the list made by the field initializer, which runs before
     * this body.
     */
    protected Data(Parcel in) {
        this.questionNo = ((String) in.readValue((String.class.getClassLoader())));
        this.associateId = ((String) in.readValue((String.class.getClassLoader())));
        this.surveyCode = ((String) in.readValue((String.class.getClassLoader())));
        this.surveyTemplateId = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(this.answer, (String.class.getClassLoader()));
        this.nextQuestion = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Data() {
    }

    /**
     * Assigns each argument directly; the answer list is shared with the caller, so later changes
     * to it are seen here.
     */
    public Data(String questionNo, String associateId, String surveyCode, String surveyTemplateId, List<String> answer, String nextQuestion) {
        this.questionNo = questionNo;
        this.associateId = associateId;
        this.surveyCode = surveyCode;
        this.surveyTemplateId = surveyTemplateId;
        this.answer = answer;
        this.nextQuestion = nextQuestion;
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

    /**
     * Sets the question number and returns this, e.g. new
     * Data().withQuestionNo(q).withAnswer(list).withNextQuestion(n).
     */
    public Data withQuestionNo(String questionNo) {
        this.questionNo = questionNo;
        return this;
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
        // Returns the stored list itself, so callers can add or remove answers in place.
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

    /**
     * Swaps in a new list reference rather than merging it with the current answers.
     */
    public Data withAnswer(List<String> answer) {
        this.answer = answer;
        return this;
    }

    /**
     * 
     * @return
     *     The nextQuestion
     */
    public String getNextQuestion() {
        return nextQuestion;
    }

    /**
     * 
     * @param nextQuestion
     *     The nextQuestion
     */
    public void setNextQuestion(String nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public Data withNextQuestion(String nextQuestion) {
        this.nextQuestion = nextQuestion;
        return this;
    }

    /**
     * Writes six values in the order the Parcel constructor reads them; a new field must be added
     * at the same position on both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionNo);
        dest.writeValue(associateId);
        dest.writeValue(surveyCode);
        dest.writeValue(surveyTemplateId);
        dest.writeList(answer);
        dest.writeValue(nextQuestion);
    }

    /**
     * Returns 0 because no field carries special Parcel contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
