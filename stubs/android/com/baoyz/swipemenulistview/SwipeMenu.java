// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry here serves:
// written from this app's calls. The items of one row's menu, in the order they are added.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
