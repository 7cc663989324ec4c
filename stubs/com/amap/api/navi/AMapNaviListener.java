/*
 * Stand-in for the AMap navigation SDK's AMapNaviListener: hears the outcome of a route calculation.
 */
package com.amap.api.navi;

public interface AMapNaviListener {
    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorCode);
}
