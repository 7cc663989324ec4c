/*
 * Declares an empty class with no fields or methods.
 */
package seldatec.com.bike.bean;

public class YueYeLiveChatBean {
}
