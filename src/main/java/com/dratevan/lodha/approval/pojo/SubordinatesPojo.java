/*
 * Maps one subordinate record onto fields named as its JSON keys, with plain getters and setters
 * and no logic. The name is kept as separate parts, and any part absent from the input stays null.
 */
package com.dratevan.lodha.approval.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the synced subordinates table.
 */
public class SubordinatesPojo {

    /**
     * A boxed Long, so a record without an id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * Kept apart from the first and last names; joining them for display is up to the caller.
     */
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
