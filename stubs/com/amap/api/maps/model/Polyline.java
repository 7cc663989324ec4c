/*
 * Stand-in for the AMap map SDK's Polyline: a line on the map, made from its PolylineOptions.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getWidth() {
        return options.width;
    }

    /** The colour of the segment that starts at point i (one colour per point, or the first one). */
    public int getColor(int i) {
        List<Integer> colors = options.colors;
        Integer c = colors.isEmpty() ? null : colors.get(options.gradient && i < colors.size() ? i : 0);
        return c == null ? 0xff0000ff : c;
    }
}
