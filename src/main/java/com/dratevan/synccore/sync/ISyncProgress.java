/*
 * Turns one module's own progress into overall sync progress; DefaultSyncFacade implements it.
 */
package com.dratevan.synccore.sync;

public interface ISyncProgress
{
	float updateProgressValueCalculater(float currentSubProgressValue);
}
