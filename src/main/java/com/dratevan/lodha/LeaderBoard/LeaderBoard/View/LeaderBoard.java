/*
 * Holds one leaderboard row as three strings set at construction; nothing is parsed or checked.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

/**
 * One row of a top-five list: the associate, their count and department.
 */
public class LeaderBoard {

    private final String associateName;
    /**
     * Kept as text, so the caller must do any numeric ordering.
     */
    private final String count;
    private final String deptName;

    public LeaderBoard(String associateName, String count, String deptName) {
        this.associateName = associateName;
        this.count = count;
        this.deptName = deptName;
    }

    public String getAssociateName() {
        return associateName;
    }

    public String getCount() {
        return count;
    }

    public String getDeptName() {
        return deptName;
    }
}
