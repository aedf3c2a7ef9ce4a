/*
 * Pairs a request record with a selection flag for the approvals list. The flag starts false and
 * only setSelected changes it.
 */
package com.dratevan.lodha.approval.pojo;

import com.dratevan.lodha.approval.pojo.Response.LeaveOdRecordPojo;

/**
 * A request shown in the approvals list, and whether it is selected.
 */
public class AdapterLeaveOdPojo {

    /**
     * Held by reference, so changes made to the record show through this wrapper.
     */
    private LeaveOdRecordPojo leaveOdRecordPojo;
    private boolean selected;

    public LeaveOdRecordPojo getLeaveOdRecordPojo() {
        return leaveOdRecordPojo;
    }

    public void setLeaveOdRecordPojo(LeaveOdRecordPojo leaveOdRecordPojo) {
        this.leaveOdRecordPojo = leaveOdRecordPojo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
