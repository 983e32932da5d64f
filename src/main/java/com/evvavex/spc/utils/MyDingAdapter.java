/*
 * Lists SteelShop1 records as order rows with entry date, username and sum price, using the
 * order_item layout. Tapping a row starts OrderItemActivity with the row's username as the only
 * extra.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavex.spc.OrderItemActivity;
import com.evvavex.spc.R;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop1;

import java.util.List;

public class MyDingAdapter extends RecyclerView.Adapter<MyDingAdapter.ViewHolder>{

    private Context mContext;
    private List<SteelShop1> mDatas;
    private CheckItemListener mCheckListener;
    private SteelCate steelCate;//数据库对象
    /**
     * Rewritten on every bind, so it holds the username of the most recently bound row, not of any
     * tapped row.
     */
    String username="";

    public MyDingAdapter(Context context, List<SteelShop1> datas){
        this.mContext = context;
        this.mDatas = datas;
        this.mCheckListener = mCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SteelShop1 bean = mDatas.get(position);
        username=String.valueOf(bean.getUsername());
        // Values pass through String.valueOf, so a null field shows as the text null.
        holder.item_date.setText(String.valueOf(bean.getLrdate()));
        holder.item_username.setText(String.valueOf(bean.getUsername()));
        holder.item_allprice.setText(String.valueOf(bean.getSumprice()));

        holder.item_content_l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, OrderItemActivity.class);
                // The next screen gets the username as text, not a record id; a null username is
                // sent as the string null.
                intent.putExtra("username",String.valueOf(bean.getUsername()));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the given list, which is held by reference.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView item_username;
        private LinearLayout item_content_l0;
        private TextView item_date,item_allprice;

        public ViewHolder(View itemView) {
            super(itemView);

            item_username = itemView.findViewById(R.id.item_username);
            item_allprice = itemView.findViewById(R.id.item_allprice);
            item_date = itemView.findViewById(R.id.item_date);
            item_content_l0= itemView.findViewById(R.id.item_content_l0);

        }
    }

    /**
     * Callback shape for a row and its checked state.
     */
    public interface CheckItemListener{
        void itemChecked(SteelShop1 data, boolean isChecked);
    }
}
