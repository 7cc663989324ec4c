/*
 * Stand-in for the AMap map SDK's Marker: a marker on the map, made from its MarkerOptions.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;

public class Marker {
    private static int count;
    private final String id;
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
        id = "Marker" + (++count);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** The marker's images (one here: the stand-in does not animate markers). */
    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (options.icon != null) {
            icons.add(options.icon);
        }
        return icons;
    }

    /** Frames between image changes; a single image never changes, so the default applies. */
    public int getPeriod() {
        return 20;
    }
}
