/*
 * Carries a single public status string and nothing else.
 */
package seldatec.com.bike.bean;

public class JustStatusBean {
    public String status;
}
