/*
 * Stand-in for the AMap map SDK's PolylineOptions: points, width and colours of a line to add.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    boolean gradient;
    List<Integer> colors = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colors = colors;
        return this;
    }

    /**
     * The z-index is ignored here; lines draw in insertion order, unlike AMap.
     */
    public PolylineOptions zIndex(float zIndex) {
        return this;
    }
}
