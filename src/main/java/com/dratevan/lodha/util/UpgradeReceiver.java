/*
 * Sets the ON_UPGRADE_SYNC flag in secure preferences when the app is replaced by an update, so
 * other code can react once after an upgrade.
 */
package com.dratevan.lodha.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratevan.lodha.common.Constants;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * Broadcaster used to intent for When App will Upgrade.
 */
public class UpgradeReceiver extends BroadcastReceiver {
    DratevanSecurePreferences securePreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        String packageName = intent.getDataString();
        // Either the own-package-replaced action or a data string containing this package URI
        // triggers the flag.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())
                || (packageName != null && packageName.contains("package:com.dratevan.lodha"))) {
            securePreferences = new DratevanSecurePreferences(
                    context, "lodhaPreference", "YOUR_PREFERENCE_SECRET",
                    true);
            securePreferences.put(Constants.ON_UPGRADE_SYNC, true);
        }

    }
}
