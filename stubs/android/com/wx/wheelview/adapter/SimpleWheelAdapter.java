// Stand-in for WheelView (com.wx.wheelview), which no registry here serves: written from this
// app's calls. A wheel of WheelData, showing their names.
package com.wx.wheelview.adapter;

import android.content.Context;

import com.wx.wheelview.common.WheelData;

public class SimpleWheelAdapter extends BaseWheelAdapter<WheelData> {

    public SimpleWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected String text(WheelData item) {
        return item.getName();
    }
}
