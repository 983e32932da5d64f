/*
 * Binds each SteelShop1 in the given list to a recy_gwc_item row that shows its id, name, unit
 * price, count, sum price, dun price and weight. The row's edit button starts
 * SpFragment_BtActivity with the item's sort, an xg flag of "1" and its id. The delete button
 * removes the matching SteelShop record through LitePal and drops the item from the list. The list
 * is kept by reference, so deletions here also change the caller's list, and getItemCount follows
 * it.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavex.spc.R;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.model.SteelShop1;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder>{

    private Context mContext;
    private List<SteelShop1> mDatas;
    private CheckItemListener mCheckListener;
    private SteelCate steelCate;//数据库对象

    /**
     * Only the context and the list are stored; the adapter makes no copy of the data.
     */
    public CheckAdapter(Context context, List<SteelShop1> datas){
        this.mContext = context;
        this.mDatas = datas;
        this.mCheckListener = mCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recy_gwc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bound item is captured final so the click handlers below act on this row's data.
        final SteelShop1 bean = mDatas.get(position);

        // Every value passes through String.valueOf, so a null object field is shown as the text
        // null instead of throwing.
        holder.item_id.setText(String.valueOf(bean.getId()));
        holder.item_name.setText(String.valueOf(bean.getName()));
        holder.item_unitprice.setText(String.valueOf(bean.getUnitPrice()));
        holder.item_count.setText(String.valueOf(bean.getCount()));
        holder.item_sumprice.setText(String.valueOf(bean.getSumprice()));
        holder.item_dunjia.setText(String.valueOf(bean.getUnitDunPrice()));
        holder.item_weight.setText(String.valueOf(bean.getWeight()));

        //修改
        holder.button_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, SpFragment_BtActivity.class);
                String sort=bean.getSort();
                String xgid=String.valueOf(bean.getId());
                // A null or empty sort falls back to 方管, so the edit screen always receives a
                // non-empty sortdata.
                if(sort==null||sort.equals(""))sort="方管";
                intent.putExtra("sortdata",sort);
                intent.putExtra("xg","1");
                intent.putExtra("xgid",xgid);
                mContext.startActivity(intent);
            }
        });

        //删除
        holder.button_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is deleted first, keyed by the item's id passed as a string
                // argument; then the list entry is removed and the whole list is redrawn.
                DataSupport.deleteAll(SteelShop.class, "id=?", String.valueOf(bean.getId()));
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.item_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body changes nothing and only forces every row to rebind.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView item_id;
        TextView item_name,item_unitprice;
        private TextView item_count,item_sumprice;
        private TextView item_dunjia,item_weight;
        private LinearLayout item_content_ll;
        private Button button_xg,button_sc;

        public ViewHolder(View itemView) {
            super(itemView);

            item_id = itemView.findViewById(R.id.item_id);
            item_name = itemView.findViewById(R.id.item_name);
            item_unitprice = itemView.findViewById(R.id.item_unitprice);
            item_count = itemView.findViewById(R.id.item_count);
            item_sumprice = itemView.findViewById(R.id.item_sumprice);
            item_content_ll= itemView.findViewById(R.id.item_content_ll);
            item_dunjia = itemView.findViewById(R.id.item_dunprice);
            item_weight = itemView.findViewById(R.id.item_weight);
            button_xg = itemView.findViewById(R.id.button_xg);
            button_sc = itemView.findViewById(R.id.button_sc);
        }
    }

    /**
     * Callback shape for reporting a row and whether it is checked.
     */
    public interface CheckItemListener{
        void itemChecked(SteelShop1 data, boolean isChecked);
    }
}
