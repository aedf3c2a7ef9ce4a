/*
 * Holds one leave or OD type as four strings: code, display name, visibility flag and leaveType.
 * Each is null until its setter is called.
 */
package com.dratevan.lodha.odleave.model;

/**
 * One leave or OD type of the leaveODType table.
 */
public class LeaveType {

    private String leaveCode;
    private String leaveName;
    private String visibilityFlag;
    private String leaveType;

    public String getLeaveCode() {
        return leaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getVisibilityFlag() {
        return visibilityFlag;
    }

    public void setVisibilityFlag(String visibilityFlag) {
        this.visibilityFlag = visibilityFlag;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    @Override
    public String toString() {
        // The order here differs from the fields: leaveType is printed before visibilityFlag, and
        // a field never set prints as "null".
        return "LeaveType{" + leaveCode + ", " + leaveName + ", " + leaveType + ", " + visibilityFlag + "}";
    }
}
