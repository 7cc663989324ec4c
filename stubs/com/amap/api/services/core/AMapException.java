/*
 * Stand-in for the AMap search SDK's AMapException: an exception carrying a search error text.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
