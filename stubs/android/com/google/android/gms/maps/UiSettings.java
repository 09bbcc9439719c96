// Stand-in for Google Play services' map UI settings: holds the flag the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
