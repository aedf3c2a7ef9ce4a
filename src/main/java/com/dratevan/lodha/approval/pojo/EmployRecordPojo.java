/*
 * Pairs an employee with their leave and OD entries. It keeps the employee's clicked state, the
 * entries' selected flags and the count of selected entries consistent. Both selection setters
 * read employPojo, and setParentGroupSelected also loops over the entry list, so both must be set
 * first.
 */
package com.dratevan.lodha.approval.pojo;

import java.util.List;

public class EmployRecordPojo {

    private EmployPojo employPojo;
    private List<AdapterLeaveOdPojo> adapterLeaveOdPojos;
    private int noOfChildSelected;

    public List<AdapterLeaveOdPojo> getAdapterLeaveOdPojos() {
        return adapterLeaveOdPojos;
    }

    public void setAdapterLeaveOdPojos(List<AdapterLeaveOdPojo> adapterLeaveOdPojos) {
        this.adapterLeaveOdPojos = adapterLeaveOdPojos;
    }

    public EmployPojo getEmployPojo() {
        return employPojo;
    }

    public void setEmployPojo(EmployPojo employPojo) {
        this.employPojo = employPojo;
    }


    /**
     * Selecting marks every entry selected and sets the count to leaves plus ODs, e.g. 2 leaves
     * and 3 ODs give 5. Deselecting clears every entry and sets the count to 0.
     */
    public void setParentGroupSelected(boolean clicked) {
        if (!employPojo.isClicked() && clicked) {
            employPojo.setClicked(clicked);
        } else if (!clicked) {
            employPojo.setClicked(clicked);
        }

        if (clicked) {
            noOfChildSelected = employPojo.getNoOfLeave() + employPojo.getNoOfOd();
            for (AdapterLeaveOdPojo adapterLeaveOdPojo : adapterLeaveOdPojos)
                adapterLeaveOdPojo.setSelected(true);
        } else {
            noOfChildSelected = 0;
            for (AdapterLeaveOdPojo adapterLeaveOdPojo : adapterLeaveOdPojos)
                adapterLeaveOdPojo.setSelected(false);
        }
    }

    public int getNoOfChildSelected() {
        return noOfChildSelected;
    }

    /**
     * Returns true when the parent's clicked state was changed to match: a positive count clicks
     * an unclicked parent, and zero always unclicks it. False means the parent was already
     * clicked.
     */
    public boolean setNoOfChildSelected(int noOfChildSelected) {
        boolean isParentGroupSelected;
        this.noOfChildSelected = noOfChildSelected;

        if (noOfChildSelected > 0) {
            if (!employPojo.isClicked()) {
                employPojo.setClicked(true);
                isParentGroupSelected = true;
            } else {
                isParentGroupSelected = false;
            }
        } else {
            employPojo.setClicked(false);
            isParentGroupSelected = true;
        }

        return isParentGroupSelected;
    }
}
