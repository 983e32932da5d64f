// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry here serves:
// written from this app's calls. A list whose rows, swiped sideways to the left, show
// the menu that the creator makes for them at their right end; swiped back, or once an item is
// tapped, the menu closes again.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private boolean mSwiping;

    /**
     * Only the layout constructor exists here. The library also has constructors taking just a
     * Context, and a Context, attributes and a style.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Notes where a press starts, whether or not a row's own view then handles it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            // A press on another row leaves any open menu open here. The library closes the open
            // menu in that case.
            mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && horizontal(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mTouchPosition != INVALID_POSITION && horizontal(ev)) {
                    mSwiping = true;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeStart(mTouchPosition);
                }
                if (mSwiping) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    Row row = row(mTouchPosition);
                    // The menu appears or hides all at once when the swipe ends, for any leftward
                    // move past the slop. The library slides the menu out with the finger and
                    // opens it only past half its width or on a fling.
                    if (row != null) row.setMenuOpen(ev.getX() < mDownX);
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeEnd(mTouchPosition);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean horizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    private Row row(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    /** A row: the adapter's view, then its menu, hidden until the row is swiped open. */
    private class Row extends LinearLayout {
        private final LinearLayout mMenuView;
        private int mPosition;

        Row(View content, int position) {
            super(SwipeMenuListView.this.getContext());
            setOrientation(HORIZONTAL);
            mPosition = position;
            final SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) mMenuCreator.create(menu);
            mMenuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(item.title);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                view.setTextColor(item.titleColor);
                view.setBackground(item.background);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, menu, index);
                        if (!keepOpen) setMenuOpen(false);
                    }
                });
                mMenuView.addView(view, new LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mMenuView.setVisibility(GONE);
            setContent(content);
            addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void setContent(View content) {
            if (getChildCount() > 0 && getChildAt(0) == content) return;
            if (getChildCount() > 1) removeViewAt(0);
            if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
            addView(content, 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        void setMenuOpen(boolean open) {
            mMenuView.setVisibility(open ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter so that each of its views stands in a row with a menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView instanceof Row) {
                Row row = (Row) convertView;
                row.setContent(mAdapter.getView(position, row.getChildAt(0), parent));
                row.mPosition = position;
                row.setMenuOpen(false);
                return row;
            }
            return new Row(mAdapter.getView(position, null, parent), position);
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }
}
