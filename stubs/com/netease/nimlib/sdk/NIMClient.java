package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase NIM SDK's NIMClient: hands out one in-process instance of each
 * service class (sign-in, chat rooms and their observers).
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no NIM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
