package seldatec.com.bike.bean;

/**
 * Reply of a bike's location (get_bike_location). No caller reads it.
 */
public class LocationBean {
}
