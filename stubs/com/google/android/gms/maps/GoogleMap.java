// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap. Nothing is drawn (there is no map
// renderer): the map keeps its markers, camera, style and my-location flag so the app and tests can
// read them.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers added so far, oldest first (stand-in only: lets tests see what the map shows). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Without a renderer the camera ends up at the new position at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        View view = fragment.getView();
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        float density = view == null ? 1 : view.getResources().getDisplayMetrics().density;
        cameraPosition = update.apply(cameraPosition, width, height, density);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Returns true without parsing the style, unlike Google Maps, which returns false when the
     * style fails to parse.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
