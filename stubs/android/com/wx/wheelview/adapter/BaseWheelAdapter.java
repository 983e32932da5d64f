// Stand-in for WheelView (com.wx.wheelview), which no registry here serves: written from this
// app's calls. The rows of a wheel: each item's text, the selected one larger and coloured.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a wheel's rows as TextViews: each setter stores its value and calls
 * notifyDataSetChanged, a null list becomes an empty one, and getView shows the row at mSelection
 * larger in blue and the rest in grey, with a row height of 0 meaning wrap content.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private List<T> mList = new ArrayList<>();
    private int mSelection;
    private int mTextSize = 16;
    private int mSelectedTextSize = 20;
    private int mRowHeight;

    protected BaseWheelAdapter(Context context) {
        mContext = context;
    }

    /** The text a row shows for the item. */
    protected abstract String text(T item);

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setSelection(int selection) {
        mSelection = selection;
        notifyDataSetChanged();
    }

    public void setStyle(int textSize, int selectedTextSize, int rowHeight) {
        mTextSize = textSize;
        mSelectedTextSize = selectedTextSize;
        mRowHeight = rowHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        boolean selected = position == mSelection;
        row.setGravity(Gravity.CENTER);
        row.setText(text(getItem(position)));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedTextSize : mTextSize);
        row.setTextColor(selected ? Color.parseColor("#1565C0") : Color.parseColor("#757575"));
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mRowHeight > 0 ? mRowHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
