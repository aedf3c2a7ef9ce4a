/*
 * Contract for a runnable, cancellable sync unit that reports to an observer set beforehand.
 */
package com.dratevan.synccore.sync.state;

import com.dratevan.synccore.sync.ISyncStateObserver;

public interface ISyncState {

	/**
	 * Sync.
	 */
	public void sync();

	/**
	 * Cancel the current sync.
	 */
	public void cancelTheCurrentSync();

	public void setObserver(ISyncStateObserver observer);

}
