/*
 * Holds the process-wide sync settings behind a single lazily created instance. DefaultSyncFacade
 * and AppConfig read getSyncLogsEnabled through getInstance to decide whether to log.
 */
package com.dratevan.synccore.sync.configration;

import com.dratevan.synccore.syncadapter.IsyncService;

import java.util.ArrayList;
import java.util.List;

public class SyncConfigurationManager implements ISyncConfig{
	
	/**
	 * Defaults: logging off, an empty exit-case list and a trigger time of zero.
	 */
	private boolean isSyncLogEnabled = false;
	
	private List<String> exitReason = new ArrayList<String>();
	
	private static ISyncConfig instance = null;
	
	private IsyncService isyncService;
	
	private int autoTriggerTime = 0;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized ISyncConfig getInstance(){
		if(instance == null){
			instance = new SyncConfigurationManager();
		}
		
		return instance;
	}
	
	@Override
	public void setSyncLogsEnabled(boolean isSyncLogEnabled) {
		this.isSyncLogEnabled = isSyncLogEnabled;
	}

	@Override
	public void setSyncExitCases(List<String> exitReason) {
		// Stores the caller's list itself, so later changes to that list show through
		// getSyncExitCases.
		this.exitReason = exitReason;
	}

	@Override
	public boolean getSyncLogsEnabled() {
		return isSyncLogEnabled;
	}

	@Override
	public List<String> getSyncExitCases() {
		return exitReason;
	}


	@Override
	public IsyncService getIsyncService() {
		return isyncService;
	}

	@Override
	public void setIsyncService(IsyncService isyncService) {
		this.isyncService = isyncService;
	}

	@Override
	public int getAutoTriggerTime() {
		return autoTriggerTime;
	}

	@Override
	public void setAutoTriggerTime(int autoTriggerTime) {
		this.autoTriggerTime = autoTriggerTime;
	}
	
}
