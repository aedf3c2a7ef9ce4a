/*
 * Stand-in for Google Play services (com.google.android.gms), the on-device host of the location API, which is not on
 * this machine. Written from this project's callers: it plays that host, handing location requests on to
 * android.location.LocationManager.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
