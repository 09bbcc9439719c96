// Stand-in for Google Play services' camera update factory: the updates the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    private static float clamp(float zoom) {
        return Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(target, camera.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(target, clamp(zoom));
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, clamp(zoom));
            }
        };
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, clamp(camera.zoom + amount));
            }
        };
    }

    /**
     * Centres the bounds and takes the highest zoom at which they fit in the given size less the
     * padding, with 256 pixels to the world's width at zoom 0.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera) {
                // Unlike the real map, which fits bounds in the Mercator projection, this stub
                // treats latitude as linear. It floors to a whole zoom: 0.1° of longitude across
                // 600 px with 50 padding gives log2(500·360/25.6) ≈ 12.78, so zoom 12.
                double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
                double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
                double zoomX = Math.log((width - 2.0 * padding) * 360 / (256 * lngSpan)) / Math.log(2);
                double zoomY = Math.log((height - 2.0 * padding) * 180 / (256 * latSpan)) / Math.log(2);
                return new CameraPosition(bounds.getCenter(), clamp((float) Math.floor(Math.min(zoomX, zoomY))));
            }
        };
    }
}
