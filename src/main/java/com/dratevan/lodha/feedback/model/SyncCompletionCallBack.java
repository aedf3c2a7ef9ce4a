/*
 * Callback for when syncing finishes, in two forms: one reports three status flags, the other
 * none.
 */
package com.dratevan.lodha.feedback.model;

public interface SyncCompletionCallBack {

    public void isSyncCompletionCallBack(boolean isSyncCompleted, boolean isInitialSync, boolean isTeamDataSync);
    public void isSyncCompletionCallBack();

}
