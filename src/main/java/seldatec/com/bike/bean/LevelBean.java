package seldatec.com.bike.bean;

/**
 * The level object in the token reply. No member of it is read.
 */
public class LevelBean {
}
