/*
 * Builds one Retrofit proxy of InterfaceService with a Gson converter and caches it. It rebuilds
 * the proxy whenever the bike.api property differs from the URL it was built with, so a changed
 * property takes effect on the next getInstance call.
 */
package seldatec.com.bike.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import seldatec.com.bike.callback.InterfaceService;

/**
 * The app's API. Its base URL is the system property "bike.api", by default the app's server.
 */
public class HttpServiceClient {
    public static final String DEFAULT_API = "http://api.bike-app.example/a1/";
    private static InterfaceService service;
    private static String baseUrl;

    public static synchronized InterfaceService getInstance() {
        String url = System.getProperty("bike.api", DEFAULT_API);
        // Synchronized, so two threads never build the proxy at the same time.
        if (service == null || !url.equals(baseUrl)) {
            baseUrl = url;
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(InterfaceService.class);
        }
        return service;
    }
}
