/*
 * Stand-in for the AMap map SDK's UiSettings: the map's on-screen controls. The stand-in map
 * shows no controls.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
