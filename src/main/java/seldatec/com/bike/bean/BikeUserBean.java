package seldatec.com.bike.bean;

/**
 * Reply of looking up a bike's owner (bike_user). No caller reads it.
 */
public class BikeUserBean {
}
