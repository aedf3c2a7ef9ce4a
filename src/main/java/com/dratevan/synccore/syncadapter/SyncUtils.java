package com.dratevan.synccore.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

/**
 * Static helper methods for working with the account-based sync adapter APIs.
 */
public class SyncUtils
{

	/**
	 * Create a new dummy account for the sync adapter
	 * 
	 * @param context
	 *            The application context
	 */
	public static void createSyncAccount(Context context)
	{

		/*
		 * Create account, if it does not exist
		 */

		int defaultTiggerTime = 1200;

		try
		{

			PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setup_complete", false);

			// Create account and start syncing.

			String accountType = getAccountType(context);
			Account newAccountDetails = AccountService.getAccount(accountType);

			AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

			if (accountManager.addAccountExplicitly(newAccountDetails, null, null))
			{
				/**
				 * If you don't set android:syncable="true" in in your <provider>
				 * element in the manifest then call context.setIsSyncable(account, AUTHORITY,
				 * 1) here.
				 */

				ContentResolver.setIsSyncable(newAccountDetails, accountType, 1);

				ContentResolver.setSyncAutomatically(newAccountDetails, accountType, true);

				int autoSyncPeriod = SyncConfigurationManager.getInstance().getAutoTriggerTime();

				if(autoSyncPeriod != 0)
					ContentResolver.addPeriodicSync(newAccountDetails, accountType, new Bundle(), autoSyncPeriod);
				else
					ContentResolver.addPeriodicSync(newAccountDetails, accountType, new Bundle(), defaultTiggerTime);
			}
		}
		catch (Exception e)
		{
			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled())
			{
				DratevanLogger.error(e);
			}
		}
	}

	/**
	 * Helper method to trigger an immediate sync ("refresh").
	 * 
	 * <p>
	 * This should only be used when we need to preempt the normal sync schedule.
	 * Typically, this means the user has pressed the "refresh" button.
	 * 
	 * Note that SYNC_EXTRAS_MANUAL will cause an immediate sync, without any
	 * optimization to preserve battery life. If you know new data is available,
	 * but the user is not actively waiting for that data,
	 * you should omit this flag; this will give the OS additional freedom in
	 * scheduling your sync request.
	 */
	public static void triggerRefresh(Context context)
	{
		Bundle b = new Bundle();
		b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		String accountType = getAccountType(context);
		ContentResolver.requestSync(AccountService.getAccount(accountType), // Sync account
				accountType, // Content authority
				b); // Extras
	}

	public static String getAccountType(Context context)
	{
		return context.getPackageName() + ".provider";
	}

}
