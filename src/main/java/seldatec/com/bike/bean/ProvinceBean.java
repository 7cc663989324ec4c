package seldatec.com.bike.bean;

/**
 * A province entry of the region picker. No member of it is read.
 */
public class ProvinceBean {
}
