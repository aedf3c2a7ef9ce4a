package com.dratevan.lodha.teamCalendar.model;

/**
 * A team member of the team calendar list: name and designation.
 */
public class ListAdapterPojo {

    private final String employeeName;
    private final String designation;

    public ListAdapterPojo(String employeeName, String designation) {
        this.employeeName = employeeName;
        this.designation = designation;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDesignation() {
        return designation;
    }
}
