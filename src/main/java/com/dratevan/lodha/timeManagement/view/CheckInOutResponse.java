/*
 * Holds one check event as strings: its type, the actual time and a short address, each read and
 * written through a plain getter and setter.
 */
package com.dratevan.lodha.timeManagement.view;

public class CheckInOutResponse {

    private String checkType;
    private String actualTime;
    private String shortAddress;

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

}
