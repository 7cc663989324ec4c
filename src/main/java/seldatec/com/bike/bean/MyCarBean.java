package seldatec.com.bike.bean;

/**
 * Reply of the user's bike list (user_bakelist). No caller reads it.
 */
public class MyCarBean {
}
