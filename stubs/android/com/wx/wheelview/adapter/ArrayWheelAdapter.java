// Stand-in for WheelView (com.wx.wheelview), which no registry here serves: written from this
// app's calls. A wheel of strings.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected String text(T item) {
        return String.valueOf(item);
    }
}
