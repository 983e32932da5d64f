/*
 * Draws a red dashed line across the padded width of the list under each visible row, after the
 * rows themselves are drawn, so the line lies on top.
 */
package com.evvavex.spc.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DashlineItemDivider extends RecyclerView.ItemDecoration {
	@Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Only currently attached children are visited, so rows scrolled off screen get no line.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            
            // The line sits at the child's bottom edge plus its bottom margin.
            final int top = child.getBottom() + params.bottomMargin;

            //虚线形状画笔  
            Paint paint1 = new Paint();
            paint1.setStyle(Paint.Style.STROKE);  
            paint1.setColor(Color.RED);  
            Path path1 = new Path();  
            path1.moveTo(left,top);  
            path1.lineTo(right,top);  
            paint1.setPathEffect(new DashPathEffect(new float[]{25,25,25,25},15));//数组依次交替为实线和空白的长度，最后一个参数是起始偏移  
            c.drawPath(path1, paint1);   
        }
    }
}
