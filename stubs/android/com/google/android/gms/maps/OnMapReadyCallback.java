// Stand-in for Google Play services' map API (a host program these machines lack): only what the
// app calls, with the map kept in memory.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
