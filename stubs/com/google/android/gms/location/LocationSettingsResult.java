/*
 * Stand-in for Google Play services (com.google.android.gms), the on-device host of the location API, which is not on
 * this machine. Written from this project's callers: it plays that host, handing location requests on to
 * android.location.LocationManager.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class LocationSettingsResult implements Result {

    private final LocationSettingsStates states;

    LocationSettingsResult(boolean gpsUsable) {
        states = new LocationSettingsStates(gpsUsable);
    }

    @Override
    public Status getStatus() {
        return new Status(states.isGpsUsable() ? LocationSettingsStatusCodes.SUCCESS
                : LocationSettingsStatusCodes.RESOLUTION_REQUIRED);
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
