package seldatec.com.bike.bean;

/**
 * Reply of the nearby gyms search (nearby_gyms). No caller reads it.
 */
public class GymBean {
}
