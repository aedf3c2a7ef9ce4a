/*
 * Gson model of one survey in the reply, mapped from surveyCode, questionDetails and expireyDate.
 * @Expose marks each field for a Gson set up to use only exposed fields.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One survey: its code, its questions and when it expires.
 */
public class Data {

    @SerializedName("surveyCode")
    @Expose
    private String surveyCode;
    /**
     * Starts as an empty list, so a new instance never has a null list until a setter or a JSON
     * null replaces it.
     */
    @SerializedName("questionDetails")
    @Expose
    private List<QuestionDetail> questionDetails = new ArrayList<QuestionDetail>();
    /**
     * The key spelling expireyDate must match the server's JSON, and the date is kept as an
     * unparsed string.
     */
    @SerializedName("expireyDate")
    @Expose
    private String expireyDate;

    public String getSurveyCode() {
        return surveyCode;
    }

    public void setSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
    }

    public List<QuestionDetail> getQuestionDetails() {
        return questionDetails;
    }

    public void setQuestionDetails(List<QuestionDetail> questionDetails) {
        this.questionDetails = questionDetails;
    }

    public String getExpireyDate() {
        return expireyDate;
    }

    public void setExpireyDate(String expireyDate) {
        this.expireyDate = expireyDate;
    }

}
