// Stand-in for Google Play services' settings client: answers whether the device's GPS provider,
// which the fused client stand-in uses, is on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean checkLocationSettings(LocationSettingsRequest request) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
