// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer: there is no maps service to
// prepare, so initialising always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Returns 0 (success). */
    public static int initialize(Context context) {
        return 0;
    }
}
