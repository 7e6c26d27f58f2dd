// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker image, either a
// bitmap or the default pin tinted with a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The tint of a default pin (stand-in only: lets tests see a marker's colour). */
    public float getHue() {
        return hue;
    }
}
