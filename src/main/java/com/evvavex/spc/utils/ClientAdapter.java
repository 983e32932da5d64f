/*
 * Shows each Client1 in a recy_client_item row with its use id, name, lxr and phone. A tap opens
 * ClientnewActivity with xg set to "1" and the record's id in xgid. A long press asks for
 * confirmation and, on 确定, deletes the Client record with that id through LitePal, removes the
 * entry from the list and redraws. The list is held by reference, so removals also show in the
 * caller's list.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavex.spc.ClientnewActivity;
import com.evvavex.spc.R;
import com.evvavex.spc.model.Client;
import com.evvavex.spc.model.Client1;
import com.evvavex.spc.model.SteelCate;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ViewHolder>{

    private Context mContext;
    private List<Client1> mDatas;
    private CheckItemListener mCheckListener;
    private SteelCate steelCate;//数据库对象

    public ClientAdapter(Context context, List<Client1> datas){
        this.mContext = context;
        this.mDatas = datas;
        this.mCheckListener = mCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recy_client_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Client1 bean = mDatas.get(position);
        // The displayed id comes from getUseid, while the edit and delete steps use getId; they
        // are separate fields.
        holder.item_id.setText(String.valueOf(bean.getUseid()));
        holder.item_name.setText(String.valueOf(bean.getUsername()));
        holder.item_lxr.setText(String.valueOf(bean.getLxr()));
        holder.item_tel.setText(String.valueOf(bean.getTel()));

        holder.item_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, ClientnewActivity.class);
                // xgid is the record id as text, not the use id shown on the row.
                String xgid=String.valueOf(bean.getId());
                intent.putExtra("xg","1");
                intent.putExtra("xgid",xgid);
                mContext.startActivity(intent);
            }
        });

        holder.item_content_ll.setOnLongClickListener(new View.OnLongClickListener() {//删除数据
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("你确定要删除该记录吗？");
                // The dialog is not cancelable, so the back key or an outside touch leaves it open
                // until a button is chosen.
                dialog.setCancelable(false);
                // The positive slot carries the 取消 label and only closes the dialog; the delete
                // sits on the negative slot, labelled 确定.
                dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The database delete runs before the list change, keyed by the record id
                        // passed as a string argument.
                        DataSupport.deleteAll(Client.class, "id=?", String.valueOf(bean.getId()));
                        mDatas.remove(position);
                        // A full redraw rebinds every row after the removal.
                        notifyDataSetChanged();
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so no tap opens the edit screen as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list, so it shrinks as records are deleted.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView item_id;
        TextView item_name,item_lxr,item_tel;
        private LinearLayout item_content_ll;
        private Button button_userxg,button_usersc;

        public ViewHolder(View itemView) {
            super(itemView);

            item_id = itemView.findViewById(R.id.item_id);
            item_name = itemView.findViewById(R.id.item_name);

            item_tel = itemView.findViewById(R.id.item_tel);
            item_lxr = itemView.findViewById(R.id.item_lxr);
            item_content_ll= itemView.findViewById(R.id.item_content_ll);
        }
    }

    /**
     * Callback shape for reporting a client row and its checked state.
     */
    public interface CheckItemListener{
        void itemChecked(Client1 data, boolean isChecked);
    }
}
