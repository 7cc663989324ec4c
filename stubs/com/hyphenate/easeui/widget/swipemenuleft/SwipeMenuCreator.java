// Stand-in for EaseUI's swipe-menu creator: fills the menu shown when a row is swiped left.
package com.hyphenate.easeui.widget.swipemenuleft;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu, int position);
}
