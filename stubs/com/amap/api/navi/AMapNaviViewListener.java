/*
 * Stand-in for the AMap navigation SDK's AMapNaviViewListener: hears the navigation view's buttons.
 * The stand-in view has no buttons, so there is nothing to hear.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
