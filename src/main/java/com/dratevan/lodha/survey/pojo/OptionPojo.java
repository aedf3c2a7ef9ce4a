/*
 * Carries five strings and one untyped value under fixed JSON keys for Gson, and can be flattened
 * into an Android Parcel and rebuilt from one. Values enter through the full constructor, the
 * plain setters or the setWith methods, which return the same instance so calls can chain. Nothing
 * is checked, so any field may be null. writeToParcel and the Parcel constructor must keep the
 * same field order, because each readValue takes the next value written, and CREATOR is the entry
 * point Android uses to rebuild an instance.
 */
package com.dratevan.lodha.survey.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionPojo implements Parcelable {

    /**
     * Each SerializedName gives the JSON key Gson uses for the field, so renaming the Java field
     * leaves the wire format unchanged, while changing the key changes it.
     */
    @SerializedName("option")
    @Expose
    private String option;
    @SerializedName("index")
    @Expose
    private String index;
    @SerializedName("childQuestions")
    @Expose
    private String childQuestions;
    @SerializedName("currentQuestions")
    @Expose
    private String currentQuestions;
    @SerializedName("surveyCode")
    @Expose
    private String surveyCode;
    /**
     * Declared as Object, so Gson picks the runtime type while reading: a map for a JSON object, a
     * list for an array, a Double for a number. writeToParcel can only write it if it is a type
     * Parcel.writeValue supports; any other type makes writing throw a RuntimeException.
     */
    @SerializedName("object")
    @Expose
    private Object object;

    /**
     * Reads values in exactly the order writeToParcel wrote them. If two lines were swapped, the
     * casts would still succeed because both values are strings, so the index text could silently
     * land in option with no error.
     */
    protected OptionPojo(Parcel in) {
        option = (String) in.readValue(String.class.getClassLoader());
        index = (String) in.readValue(String.class.getClassLoader());
        childQuestions = (String) in.readValue(String.class.getClassLoader());
        currentQuestions = (String) in.readValue(String.class.getClassLoader());
        surveyCode = (String) in.readValue(String.class.getClassLoader());
        object = (Object) in.readValue(Object.class.getClassLoader());
    }

    /**
     * Leaves every field null; Gson, the setters or a setWith chain fill it afterwards.
     */
    public OptionPojo() {
    }

    /**
     * Stores each argument as given, including nulls and the object reference itself, without
     * copying.
     */
    public OptionPojo(String option, String index, String childQuestions, String currentQuestions, String surveyCode, Object object) {
        super();
        this.option = option;
        this.index = index;
        this.childQuestions = childQuestions;
        this.currentQuestions = currentQuestions;
        this.surveyCode = surveyCode;
        this.object = object;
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

    /**
     * Same as setOption but returns this, so a caller can write new
     * OptionPojo().setWithOption(a).setWithIndex(b).setWithSurveyCode(c) in one expression.
     */
    public OptionPojo setWithOption(String option) {
        this.option = option;
        return this;
    }

    /**
     * 
     * @return
     *     The index
     */
    public String getIndex() {
        return index;
    }

    /**
     * 
     * @param index
     *     The index
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public OptionPojo setWithIndex(String index) {
        this.index = index;
        return this;
    }

    /**
     * 
     * @return
     *     The childQuestions
     */
    public String getChildQuestions() {
        return childQuestions;
    }

    /**
     * 
     * @param childQuestions
     *     The childQuestions
     */
    public void setChildQuestions(String childQuestions) {
        this.childQuestions = childQuestions;
    }

    public OptionPojo setWithChildQuestions(String childQuestions) {
        this.childQuestions = childQuestions;
        return this;
    }

    /**
     * 
     * @return
     *     The currentQuestions
     */
    public String getCurrentQuestions() {
        return currentQuestions;
    }

    /**
     * 
     * @param currentQuestions
     *     The currentQuestions
     */
    public void setCurrentQuestions(String currentQuestions) {
        this.currentQuestions = currentQuestions;
    }

    public OptionPojo setWithCurrentQuestions(String currentQuestions) {
        this.currentQuestions = currentQuestions;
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

    public OptionPojo setWithSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
        return this;
    }

    /**
     * 
     * @return
     *     The object
     */
    public Object getObject() {
        return object;
    }

    /**
     * 
     * @param object
     *     The object
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public OptionPojo setWithObject(Object object) {
        this.object = object;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null field is written as a null
        // marker and comes back as null.
        dest.writeValue(option);
        dest.writeValue(index);
        dest.writeValue(childQuestions);
        dest.writeValue(currentQuestions);
        dest.writeValue(surveyCode);
        dest.writeValue(object);
    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when rebuilding an OptionPojo from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<OptionPojo> CREATOR = new Creator<OptionPojo>() {
        @Override
        public OptionPojo createFromParcel(Parcel in) {
            return new OptionPojo(in);
        }

        @Override
        public OptionPojo[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the platform fills when
            // reading Parcelable arrays.
            return new OptionPojo[size];
        }
    };

}
