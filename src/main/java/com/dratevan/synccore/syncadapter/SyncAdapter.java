/*
 * Runs each system-triggered sync by calling doSync on an IsyncService. The service comes from the
 * configuration manager when it supplies one, and otherwise from a static fallback set through
 * setSyncObject.
 */
package com.dratevan.synccore.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

/**
 * Define a sync adapter for the app.
 * <p/>
 * The work of a sync is delegated to the {@link IsyncService} configured in
 * {@link SyncConfigurationManager}.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter
{

	private final String TAG = SyncAdapter.class.getSimpleName();

	Context context;

	/**
	 * Shared by all instances. A non-null configured service overwrites it on every sync, so a
	 * value from setSyncObject only holds while the configuration returns null.
	 */
	static private IsyncService syncServiceObj;

	public SyncAdapter(Context context, boolean autoInitialize)
	{
		super(context, autoInitialize);
		this.context = context;
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult)
	{
		IsyncService configuredService = SyncConfigurationManager.getInstance().getIsyncService();
		// A null from configuration keeps whatever service was stored earlier rather than clearing
		// it.
		if (configuredService != null)
		{
			syncServiceObj = configuredService;
		}

		if (syncServiceObj != null)
		{

			syncServiceObj.doSync();

			// The debug line is written only after doSync returns, so it never appears if doSync
			// throws.
			if(SyncConfigurationManager.getInstance().getSyncLogsEnabled())
			{				
				DratevanLogger.debug(TAG, "SyncAdapter onPerformSync called!!!!!!");
			}

		}
		else
		{

			// With no service from either source, the sync does no work and only this error is
			// logged.
			DratevanLogger.error(TAG, "IsyncService object is null.. Need to be Configured.");

		}

	}

	public static void setSyncObject(IsyncService isyncService)
	{
		syncServiceObj = isyncService;
	}

}
