package seldatec.com.bike.bean;

/**
 * Reply of the user's own page (my_user). No caller reads it.
 */
public class MyUserBean {
}
