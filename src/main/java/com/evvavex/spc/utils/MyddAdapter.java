/*
 * Feeds a RecyclerView with saved orders, one SteelShop1 per row showing its date, user name and
 * total price. A tap opens OrderItemActivity with the order's user name, order id, total price and
 * total tonnage as string extras. A long press asks for confirmation, then deletes every SteelShop
 * record with that order id through LitePal, drops the entry from mDatas and redraws the list.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavex.spc.OrderItemActivity;
import com.evvavex.spc.R;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.model.SteelShop1;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MyddAdapter extends RecyclerView.Adapter<MyddAdapter.ViewHolder> {

    private List<SteelShop1> mDatas;
    private Context mContext;
    private SteelCate steelCate;
    private CheckItemListener mCheckListener;


    public MyddAdapter(Context context, List<SteelShop1> datas) {
        mContext = context;
        // The list is kept by reference, so removals made here also change the caller's list.
        mDatas = datas;
        mCheckListener = mCheckListener;
    }


    @Override
    public MyddAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it, which the RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.myorderfragmentadpter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SteelShop1 bean = mDatas.get(position);
        holder.item_date.setText(String.valueOf(bean.getLrdate()));
        holder.item_username.setText(String.valueOf(bean.getUsername()));
        holder.item_allprice.setText(String.valueOf(bean.getSumprice()));

        // Listeners are set again on each bind and replace those of the item the holder showed
        // before.
        holder.item_content_l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrderItemActivity.class);
                // All extras are sent as strings, ids and numbers included, so the receiving
                // screen must parse them.
                intent.putExtra("username", String.valueOf(bean.getUsername()));
                intent.putExtra("orderid", String.valueOf(bean.getOrderid()));
                intent.putExtra("allprice", String.valueOf(bean.getSumprice()));
                intent.putExtra("alldun", String.valueOf(bean.getAlldun()));
                mContext.startActivity(intent);
            }

        });
        holder.item_content_l0.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("你确定要删除该记录吗？");
                // The dialog is not cancelable, so it closes only through one of its buttons.
                dialog.setCancelable(false);
                // The positive button, labelled 取消, only closes the dialog; the delete runs from
                // the negative button labelled 确定.
                dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes by order id, so every SteelShop row of this order goes, not just
                        // one.
                        DataSupport.deleteAll(SteelShop.class, "orderid=?", String.valueOf(bean.getOrderid()));
                        mDatas.remove(position);
                        // notifyDataSetChanged rebinds every row, which also gives the listeners
                        // the positions that follow the removal.
                        notifyDataSetChanged();
                    }
                });
                dialog.show();


                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_content_l0;
        private TextView item_id, item_allprice, item_date, item_username;


        public ViewHolder(View itemView) {
            super(itemView);
            //获取系统分配的view资源
            item_allprice = itemView.findViewById(R.id.item_allprice);
            item_username = itemView.findViewById(R.id.item_username);
            item_date =  itemView.findViewById(R.id.item_date);
            item_content_l0 = itemView.findViewById(R.id.item_content_l0);
        }
    }


    public interface CheckItemListener {
        void itemChecked(SteelShop1 item, boolean isChecked);
    }


}
