// Stand-in for WheelView (com.wx.wheelview), which no registry here serves: written from this
// app's calls. A scrolling list of choices, one of them selected: setSelection or a tap selects
// an item, scrolls it into view and tells the listener; a joined wheel shows the data that
// joinDatas maps the selected item to.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.List;

public class WheelView<T> extends ListView {
    private BaseWheelAdapter<T> mAdapter;
    private List<T> mList;
    private int mSelection;
    private int mWheelSize = 3;
    private boolean mLoop;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;
    private WheelView mJoinWheel;
    private HashMap<String, List<T>> mJoinMap;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        applyStyle();
        setAdapter(adapter);
    }

    /** Fills the wheel; the first item is selected. */
    public void setWheelData(List<T> list) {
        mList = list;
        mAdapter.setData(list);
        select(0);
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        applyStyle();
    }

    /** With loop, moving past either end carries on at the other. */
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setSkin(Skin skin) {
        setBackgroundColor(skin == Skin.Holo ? Color.parseColor("#F5F5F5") : Color.TRANSPARENT);
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        applyStyle();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** The wheel whose data follows this wheel's selection through the joinDatas map. */
    public void join(WheelView wheelView) {
        mJoinWheel = wheelView;
    }

    public void joinDatas(HashMap<String, List<T>> map) {
        mJoinMap = map;
    }

    @Override
    public void setSelection(int position) {
        if (mList == null || mList.isEmpty()) return;
        int size = mList.size();
        if (mLoop) position = ((position % size) + size) % size;
        if (position < 0 || position >= size) return;
        select(position);
        if (mJoinWheel != null && mJoinMap != null) {
            mJoinWheel.setWheelData(mJoinMap.get(String.valueOf(getSelectionItem())));
        }
        if (mListener != null) mListener.onItemSelected(position, mList.get(position));
        scrolled();
    }

    public int getSelection() {
        return mSelection;
    }

    public Object getSelectionItem() {
        return mList == null || mList.isEmpty() ? null : mList.get(mSelection);
    }

    private void select(int position) {
        mSelection = position;
        mAdapter.setSelection(position);
        super.setSelectionFromTop(position, rowHeight() * (mWheelSize / 2));
    }

    /**
     * The wheel has scrolled to its new item: its view tree's scroll listeners hear of it. A
     * device tells them when it next draws; this does so at once, since a host without a screen
     * never draws.
     */
    private void scrolled() {
        try {
            java.lang.reflect.Method dispatch = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int rowHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mStyle.selectedTextSize * 2,
                getResources().getDisplayMetrics());
    }

    private void applyStyle() {
        if (mAdapter != null) mAdapter.setStyle(mStyle.textSize, mStyle.selectedTextSize, rowHeight());
        if (getLayoutParams() != null) {
            getLayoutParams().height = rowHeight() * mWheelSize;
            requestLayout();
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public enum Skin {
        Holo
    }

    public static class WheelViewStyle {
        public int textSize = 16;
        public int selectedTextSize = 20;
    }
}
