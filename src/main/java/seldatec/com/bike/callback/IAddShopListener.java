/*
 * A single-method callback; addSucess takes no arguments and returns nothing.
 */
package seldatec.com.bike.callback;

public interface IAddShopListener {

	void addSucess();

}
