/*
 * Holds one employee row for the approvals list: name, code, clicked state, and counts of OD and
 * leave entries. A static counter shared by every instance tracks how many employees are currently
 * clicked.
 */
package com.dratevan.lodha.approval.pojo;

public class EmployPojo {

    private static int count = 0;
    private String name;
    private String code;
    private boolean isClicked;
    private int noOfOd;
    private int noOfLeave;


    public static int getCount() {
        return count;
    }

    /** A new list of employees starts with none clicked. */
    public static void resetCount() {
        count = 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Adjusts the shared count on every call without checking the previous state, so setting true
     * twice adds two. EmployRecordPojo checks isClicked before selecting to avoid that.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
        if (isClicked)
            count++;
        else
            count--;
    }

    public int getNoOfOd() {
        return noOfOd;
    }

    public void setNoOfOd(int noOfOd) {
        this.noOfOd = noOfOd;
    }

    public int getNoOfLeave() {
        return noOfLeave;
    }

    public void setNoOfLeave(int noOfLeave) {
        this.noOfLeave = noOfLeave;
    }

    /**
     * Compares codes as integers, so codes must be numeric or parseInt throws; e.g. "12" against
     * "7" gives 5.
     */
    public int compareTo(EmployPojo employPojo) {
        return (Integer.parseInt(this.getCode()) - Integer.parseInt(employPojo.getCode()));
    }
}
