package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

/**
 * A count of the organisation board: for a month, and for a department where one is named.
 */
public class DashBoardBO {

    private final String departmentName;
    private final String month;
    private final String count;

    public DashBoardBO(String departmentName, String month, String count) {
        this.departmentName = departmentName;
        this.month = month;
        this.count = count;
    }

    public DashBoardBO(String month, String count) {
        this(null, month, count);
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "DashBoardBO{" + departmentName + ", " + month + ", " + count + "}";
    }
}
