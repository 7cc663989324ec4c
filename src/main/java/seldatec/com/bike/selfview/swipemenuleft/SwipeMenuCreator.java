/*
 * Callback that fills the given SwipeMenu for the list item at index.
 */
package seldatec.com.bike.selfview.swipemenuleft;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu, int index);
}
