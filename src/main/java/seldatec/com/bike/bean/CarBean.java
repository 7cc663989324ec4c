package seldatec.com.bike.bean;

/**
 * An entry of the "car" list in the token reply. No member of it is read.
 */
public class CarBean {
}
