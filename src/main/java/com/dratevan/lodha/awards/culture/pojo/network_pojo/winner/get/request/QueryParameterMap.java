/*
 * Gson-mapped filter of a winner query, holding userTableId, year, month, categoryId and
 * department as strings under the same-named JSON keys.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The filter of a getWinner request.
 */
public class QueryParameterMap {

    /**
     * Each field starts null; with Gson's default settings a null field is left out of the JSON,
     * so a filter that is never set is simply absent.
     */
    @SerializedName("userTableId")
    @Expose
    private String userTableId;
    /**
     * year and month are plain strings with no format check here, so whatever the caller sets is
     * sent unchanged.
     */
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("department")
    @Expose
    private String department;

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

}
