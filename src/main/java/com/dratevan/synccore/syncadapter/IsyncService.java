/*
 * Single-method contract for whatever performs a sync run's work.
 */
package com.dratevan.synccore.syncadapter;

public interface IsyncService
{
	public void doSync();
}
