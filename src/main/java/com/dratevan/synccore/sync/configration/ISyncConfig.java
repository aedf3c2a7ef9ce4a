/*
 * Process-wide sync settings: the log switch, the list of exit cases, the IsyncService handle and
 * the auto-trigger time.
 */
package com.dratevan.synccore.sync.configration;

import com.dratevan.synccore.syncadapter.IsyncService;

import java.util.List;

public interface ISyncConfig {

	void setSyncLogsEnabled(boolean logsEnabled);
	
	void setSyncExitCases(List<String> exitCases);
	
	boolean getSyncLogsEnabled();

	List<String> getSyncExitCases();
	
	IsyncService getIsyncService();
	
	void setIsyncService(IsyncService isyncService);
	
	int getAutoTriggerTime();
	
	void setAutoTriggerTime(int sec);
}
