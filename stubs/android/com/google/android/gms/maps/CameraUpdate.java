// Stand-in for Google Play services' camera update: a change that turns one camera position into
// the next.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition camera);
}
