/*
 * Lets an object expose a colour value that callers can read and replace.
 */
package seldatec.com.bike.selfview.diagram;

/**
 * 对象是否有自己的颜色
 * 
 */

public interface IHasColor {
	void setColor(int color);
	int getColor();

}
