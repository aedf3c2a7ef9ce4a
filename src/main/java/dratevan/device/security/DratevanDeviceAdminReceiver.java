/*
 * Receives the device-admin enable and disable callbacks and only logs each one after the base
 * class has handled it.
 */
package dratevan.device.security;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratevan.android.component.logging.DratevanLogger;

public class DratevanDeviceAdminReceiver extends DeviceAdminReceiver
{
    /**
     * A fixed string, so log output keeps this name even if the class is renamed.
     */
    static final String TAG = "DratevanDeviceAdminReceiver";

    @Override
    public void onEnabled(Context context, Intent intent)
    {
        super.onEnabled(context, intent);
        DratevanLogger.debug(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context, Intent intent)
    {
        super.onDisabled(context, intent);
        DratevanLogger.debug(TAG, "onDisabled");
    }
}
