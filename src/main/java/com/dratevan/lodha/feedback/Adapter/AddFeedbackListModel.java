/*
 * Holds the text for one feedback entry: associate name, site and department, plus strings for
 * button text, observation and dimension, each with a getter and a setter. Nothing here checks or
 * trims the values, so any field may be null.
 */
package com.dratevan.lodha.feedback.Adapter;

public class AddFeedbackListModel {
    private String associateName;
    private String doneButtertext;
    private String observeText;

    private String dimentions;


    private String site;
    private String departmentName;

    /**
     * Sets all six fields; in this form site comes before departmentName.
     */
    public AddFeedbackListModel(String associateName, String doneButtertext, String observeText, String dimentions, String site, String departmentName) {
        this.associateName = associateName;
        this.doneButtertext = doneButtertext;
        this.observeText = observeText;

        this.dimentions = dimentions;
        this.site = site;
        this.departmentName = departmentName;
    }

    /**
     * The short form takes department before site, the reverse of the six-argument order. It
     * leaves doneButtertext, observeText and dimentions null, so their getters return null until
     * the matching setter is called.
     */
    public AddFeedbackListModel(String associateName, String departmentName,  String site) {
        this.departmentName = departmentName;
        this.site = site;
        this.associateName = associateName;
    }

    public String getDimentions() {
        return dimentions;
    }

    public void setDimentions(String dimentions) {
        this.dimentions = dimentions;
    }


    public String getObserveText() {
        return observeText;
    }

    public void setObserveText(String observeText) {
        this.observeText = observeText;
    }

    public String getDoneButtertext() {
        return doneButtertext;
    }

    public void setDoneButtertext(String doneButtertext) {
        this.doneButtertext = doneButtertext;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }
}
