/*
 * Stand-in for the AMap search SDK's PoiItem: one place a search found.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint point;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final int distance;

    /**
     * AMap's PoiItem is built from id, point, title and snippet, the rest set later; here all at
     * once.
     */
    public PoiItem(String title, LatLonPoint point, String provinceName, String cityName, String adName, int distance) {
        this.title = title;
        this.point = point;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    /** Metres from the centre of the search bound. */
    public int getDistance() {
        return distance;
    }
}
