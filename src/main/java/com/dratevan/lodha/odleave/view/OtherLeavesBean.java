/*
 * Holds one other-leaves entry as five strings. LeaveOverviewFragment copies them as-is from the
 * JSON fields quotaType, startDate, endDate, totalQuota and deduction, and OtherLeavesListAdapter
 * reads them to fill a row.
 */
package com.dratevan.lodha.odleave.view;

public class OtherLeavesBean {

    private String quotaType;
    private String fromDate;
    private String toDate;
    private String totalQuota;
    private String deduction;


    /**
     * Argument order matters: all five are strings, so swapping two still compiles. fromDate and
     * toDate take the JSON startDate and endDate.
     */
    public OtherLeavesBean(String quotaType, String fromDate, String toDate, String totalQuota, String deduction) {
        this.quotaType = quotaType;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.totalQuota = totalQuota;
        this.deduction = deduction;
    }

    public String getQuotaType() {
        return quotaType;
    }

    public void setQuotaType(String quotaType) {
        this.quotaType = quotaType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(String totalQuota) {
        this.totalQuota = totalQuota;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }


    @Override
    public String toString() {
        return "OtherLeavesBean{" +
                "quotaType='" + quotaType + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", totalQuota='" + totalQuota + '\'' +
                ", deduction='" + deduction + '\'' +
                '}';
    }
}
