/*
 * Lists SteelShop1 order lines in R.layout.order_item rows, writing each line's name, unit price,
 * count, total, per-ton price and weight as text; it keeps no state beyond the list it is given.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavex.spc.R;
import com.evvavex.spc.model.SteelShop1;

import java.util.List;

public class MyOrderAdapter extends ArrayAdapter {

    LayoutInflater inflater;
    private List<SteelShop1> mDatas;


    public MyOrderAdapter(Context context, int resource, List<SteelShop1> mDatas1) {
        // No objects are passed to ArrayAdapter, so its own list stays empty and getCount reads
        // mDatas instead.
        super(context, resource);
        inflater = LayoutInflater.from(context);
        mDatas = mDatas1;

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View view = convertView;
       if (convertView == null) {
           view = inflater.inflate(R.layout.order_item, null);
       }
        // A new holder is made on every call, so the views are found again even when convertView
        // is recycled.
        ViewHolder viewHolder1 = new ViewHolder(view);
       //绑定视图
        final SteelShop1 bean = mDatas.get(position);
        viewHolder1.item_name.setText(String.valueOf(bean.getName()));
        viewHolder1.item_unitprice.setText(String.valueOf(bean.getUnitPrice()));
        viewHolder1.item_count.setText(String.valueOf(bean.getCount()));
        viewHolder1.item_sumprice.setText(String.valueOf(bean.getSumprice()));
        viewHolder1.item_dunjia.setText(String.valueOf(bean.getUnitDunPrice()));
        viewHolder1.item_weight.setText(String.valueOf(bean.getWeight()));
        return view;

        }
    /**
     * Holds the text views of one order_item row; it extends RecyclerView.ViewHolder but is used
     * only inside getView.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {
        private LinearLayout item_content_ll;
        private TextView item_weight;
        private TextView item_name, item_dunjia, item_count, item_sumprice, item_unitprice;


        public ViewHolder(View itemView) {

            super(itemView);
            item_content_ll = itemView.findViewById(R.id.item_content_ll);
            item_name = (itemView).findViewById(R.id.item_name);
            item_unitprice = (itemView).findViewById(R.id.item_unitprice);
            item_count = (itemView).findViewById(R.id.item_count);
            item_sumprice = (itemView).findViewById(R.id.item_sumprice);
            item_weight = (itemView).findViewById(R.id.item_weight);
            //获取系统分配的view资源
            item_dunjia = (itemView).findViewById(R.id.item_dunprice);
        }
    }

    public interface CheckItemListener {
        void itemChecked(SteelShop1 item, boolean isChecked);
    }


}
