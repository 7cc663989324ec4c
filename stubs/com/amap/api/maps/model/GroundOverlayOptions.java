/*
 * Stand-in for the AMap map SDK's GroundOverlayOptions: an image laid on the ground. The stand-in
 * map draws no ground overlays, so it keeps nothing.
 */
package com.amap.api.maps.model;

public class GroundOverlayOptions {
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }
}
