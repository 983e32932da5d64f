// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry here serves:
// written from this app's calls. Makes the menu of a row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
