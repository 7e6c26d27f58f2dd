// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker added to the map, keeping
// the options it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final float alpha;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.alpha = options.getAlpha();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The icon it was added with, null for the default pin (stand-in only: lets tests see the colour). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
