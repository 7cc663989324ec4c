// Stand-in for EaseUI's SwipeMenu: the items behind one swiped row.
package com.hyphenate.easeui.widget.swipemenuleft;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
    private int viewType;

    /**
     * The context is dropped here; the library's menu keeps it.
     */
    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
