/*
 * Callback with two methods, each passed a boolean about another login.
 */
package seldatec.com.bike.huanxin.listener;

public interface AnotherLoginListener {

	void isEaseMobAnotherLogin(boolean whether);

	void isYueyeAnotherLogin(boolean yueyeAnotherLogin);
}
