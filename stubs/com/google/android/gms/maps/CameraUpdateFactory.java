// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /** The map is 256 dp wide at zoom 0 and doubles with each zoom level. */
    private static final double TILE_SIZE_DP = 256;
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    /** Moves the camera to the point, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, w, h, density) -> new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, w, h, density) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, w, h, density) -> cameraPosition);
    }

    /**
     * Centres the bounds and zooms in as far as they still fit the map with the padding (px) on each
     * side. Throws IllegalStateException while the map has no size yet.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, w, h, density) -> {
            if (w <= 0 || h <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            double widthDp = Math.max(1, w - 2 * padding) / density;
            double heightDp = Math.max(1, h - 2 * padding) / density;
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoom = MAX_ZOOM;
            if (lngFraction > 0) {
                zoom = Math.min(zoom, log2(widthDp / TILE_SIZE_DP / lngFraction));
            }
            if (latFraction > 0) {
                zoom = Math.min(zoom, log2(heightDp / TILE_SIZE_DP / latFraction));
            }
            return new CameraPosition(bounds.getCenter(), (float) Math.max(0, zoom));
        });
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
