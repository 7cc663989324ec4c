package seldatec.com.bike.bean;

/**
 * A message row of MessageAdapter. No member of it is read.
 */
public class MessageBean {
}
