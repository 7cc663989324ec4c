/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption: how often the client reports.
 * The stand-in has one source (the setting), so every mode locates the same way.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
