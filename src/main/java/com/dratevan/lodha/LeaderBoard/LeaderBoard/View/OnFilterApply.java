/*
 * Callback that tells a listener whether a leaderboard filter is active.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

public interface OnFilterApply {
    public void onFilterApply(boolean isFiltered);
}
