// Stand-in for Google Play services' availability check, which SmartLocation asks: these machines
// have no Play services, so it answers "missing" and SmartLocation takes the device's
// LocationManager.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    /** ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
