package seldatec.com.bike.bean;

/**
 * A video of an AbstructProvider list. No member of it is read.
 */
public class VideoBean {
}
