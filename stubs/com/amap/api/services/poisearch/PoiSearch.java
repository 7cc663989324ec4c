/*
 * Stand-in for the AMap search SDK's PoiSearch (a map service): asks the place search of the app's
 * API server (setting bike.api, path poi/search) for the places whose name holds the keyword,
 * within the bound's radius of its centre, and reports them on the main thread with code 1000,
 * or code 1806 (no network answer) and no result.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Posts the query from a new thread to the app's own API server instead of AMap's place search
     * service, and the constructor's Context is never used.
     */
    public void searchPOIAsyn() {
        new Thread() {
            @Override
            public void run() {
                PoiResult result = null;
                try {
                    FormBody form = new FormBody.Builder()
                            .add("keyword", query.keyword == null ? "" : query.keyword)
                            .add("city", query.city == null ? "" : query.city)
                            .add("lat", String.valueOf(bound == null ? 0 : bound.center.getLatitude()))
                            .add("lng", String.valueOf(bound == null ? 0 : bound.center.getLongitude()))
                            .add("radius", String.valueOf(bound == null ? 0 : bound.radius))
                            .build();
                    String url = System.getProperty("bike.api", "http://api.bike-app.example/a1/") + "poi/search";
                    String body = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().body().string();
                    JsonArray data = new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("data");
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        JsonObject o = data.get(i).getAsJsonObject();
                        pois.add(new PoiItem(o.get("title").getAsString(),
                                new LatLonPoint(o.get("lat").getAsDouble(), o.get("lng").getAsDouble()),
                                o.get("province").getAsString(), o.get("city").getAsString(),
                                o.get("ad").getAsString(), o.get("distance").getAsInt()));
                    }
                    result = new PoiResult(pois);
                } catch (Exception e) {
                    result = null;
                }
                final PoiResult answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, answer == null ? 1806 : 1000);
                        }
                    }
                });
            }
        }.start();
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;

        /**
         * The type argument is dropped, so results are not limited to any place category, unlike
         * AMap, where this argument narrows the search to the given categories.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
