// Stand-in for Google Play services' marker: lives in its map's marker list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private boolean draggable;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void remove() {
        map.remove(this);
    }
}
