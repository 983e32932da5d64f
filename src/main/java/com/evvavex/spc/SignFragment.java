/*
 * Inflates the signfragment layout and, on API 21 and above, lets its root view lay out behind a
 * transparent status bar using the fullscreen and stable layout flags. initViews creates a
 * vertical LinearLayoutManager. The helpers initState, getStatusBarHeight and initState1 take the
 * API 19 route instead: translucent status and navigation flags, plus a spacer view ll_bar whose
 * height initState sets from getStatusBarHeight.
 */
package com.evvavex.spc;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class SignFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signfragment, container, false);
        // Below API 21 the inflated view is returned without any status bar changes.
        if (Build.VERSION.SDK_INT >= 21) {
            // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN全屏
            //View.SYSTEM_UI_FLAG_LAYOUT_STABLE  hide和show方法调用时，系统将保持Activity使用Window内容的空间的结构「尽管可能可视的部分发生了变化」而不会挤压Activity空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            view.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏为透明
        }
        initViews();

return view;
    }

    /**
     * Takes the inflated root because ll_bar is looked up inside it; the spacer is made visible
     * and sized to the status bar height so content starts below the translucent bar.
     */
    private void initState(View view) {
        /*自定义的statusbar*/
        //判断是否是4.4以上的版本
        if(Build.VERSION.SDK_INT>=19){
            //透明状态栏 含义就是整体内容显示到状态栏前面，状态栏是透明的
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //加了个隐藏布局 作用就是当前状态栏的高度，然后设置高度
            LinearLayout view1 = view.findViewById(R.id.ll_bar);
            view1.setVisibility(View.VISIBLE);
            int statusbarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view1.getLayoutParams();
            lp.height = statusbarHeight;
            view1.setLayoutParams(lp);
        }


    }
    private int getStatusBarHeight() {
        int statusbarHeightId = 0;
        try {
            // Reads the internal status_bar_height dimension id by reflection; any exception falls
            // through to return 0, so callers must cope with a zero height.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds the resource id, converted through its string form and then resolved
            // to a pixel size for the current display.
            statusbarHeightId = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(statusbarHeightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initViews() {
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);



    }


    /**
     * Clearing both flags before adding them again gives the same end state whether or not they
     * were already set.
     */
    private void initState1(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getActivity().getWindow();
            //取消透明状态栏和透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //重新设置透明状态栏和透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
