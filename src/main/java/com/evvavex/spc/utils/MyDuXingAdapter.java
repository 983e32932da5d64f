/*
 * Shows each ListDuXingInfo as a card with its guige, cangku and changjia texts above a table that
 * is built at bind time, with one TableRow per DuXingInfo1 entry holding weight, length and remark
 * cells plus two hidden buttons. A click on a row toggles its red highlight, adds or drops the
 * row's id in the comma-separated buffer sb (shared by all rows and positions), and then pops up a
 * menu. The menu's edit item opens DuxingnewActivity for that one id. Its delete item removes
 * every collected id from the DuXingInfo table through LitePal, prunes mDatas to match, empties sb
 * and redraws.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evvavex.spc.DuxingnewActivity;
import com.evvavex.spc.R;
import com.evvavex.spc.model.DuXingInfo;
import com.evvavex.spc.model.DuXingInfo1;
import com.evvavex.spc.model.ListDuXingInfo;
import com.evvavex.spc.model.SteelShop1;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MyDuXingAdapter extends ArrayAdapter {

    LayoutInflater inflater;
    private Map itemMap;
    /**
     * Holds the ids of highlighted rows, each followed by a comma, for example "7,3,". The delete
     * menu item reads it and unselect trims it.
     */
    private StringBuffer sb;
    private List itemlist;
    /**
     * Kept by reference, so the removals made by the delete menu item also change the caller's
     * list.
     */
    private List<ListDuXingInfo> mDatas;
    /**
     * Overwritten for every table row built, so afterwards it holds only the last row's id. Each
     * row keeps its own id on its edit button through setId.
     */
    Integer dxiid=0;



    public MyDuXingAdapter(Context context, int resource, List<ListDuXingInfo> mDatas, Map itemMap) {
        // No objects are passed to ArrayAdapter, so its own list stays empty; getCount and getView
        // read mDatas instead.
        super(context, resource);
        inflater = LayoutInflater.from(context);
        //收集被点击行的id，以逗号分隔
        sb = new StringBuffer();
        this.mDatas = mDatas;
        this.itemMap = itemMap;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View view = convertView;
       if (convertView == null) {
           view = inflater.inflate(R.layout.duxingitem, null);
       }
        // A new holder is built on every call, so the child views are looked up again each time,
        // whether or not the view was recycled.
        ViewHolder viewHolder = new ViewHolder(view);
       //绑定视图
        final ListDuXingInfo bean = mDatas.get(position);
        viewHolder.item_guige.setText(bean.getGuige());
        viewHolder.item_cangku.setText(bean.getCangku());
        viewHolder.item_changjia.setText(bean.getChangjia());
        List<DuXingInfo1> listduxing=bean.getListduxing();

        // A recycled view still holds the rows of the item it showed before, so the table is
        // emptied before new rows are added.
        viewHolder.tablelayid.removeAllViews();
        viewHolder.tablelayid.setStretchAllColumns(true);
        for (int j = 0; j < listduxing.size(); j++) {
            dxiid = listduxing.get(j).getDxi_id();
            Log.d("id", j + "");
            Log.d("xgid", dxiid + "");
            TableRow row = new TableRow((getContext()));

            final TextView weightText = new TextView((getContext()));
            weightText.setTextSize(15f);
            weightText.setGravity(Gravity.CENTER);
            // Sizes are in pixels: 130 wide for each text cell and 60 by 50 for the buttons.
            // Stretching spreads any spare width over all columns.
            weightText.setLayoutParams(new TableRow.LayoutParams(130, TableRow.LayoutParams.WRAP_CONTENT));
            weightText.setText(listduxing.get(j).getDxi_weight());
            final TextView lengthText = new TextView((getContext()));
            lengthText.setTextSize(15f);
            lengthText.setTextColor(Color.BLACK);
            lengthText.setGravity(Gravity.CENTER);
            lengthText.setLayoutParams(new TableRow.LayoutParams(130, TableRow.LayoutParams.WRAP_CONTENT));
            lengthText.setText(listduxing.get(j).getDxi_longdata());
            final TextView remarkText = new TextView((getContext()));
            remarkText.setTextSize(15f);
            remarkText.setGravity(Gravity.CENTER);
            remarkText.setLayoutParams(new TableRow.LayoutParams(130, TableRow.LayoutParams.WRAP_CONTENT));
            remarkText.setText(listduxing.get(j).getDxi_bz());

            final Button editButton = new Button((getContext()));
            editButton.setText("改");
            // The listeners below read the row's id from this button, not from the field dxiid.
            editButton.setId(dxiid);
            editButton.setLayoutParams(new TableRow.LayoutParams(60, 50));
            // Both buttons are added to the row but hidden, so the row click and its menu are the
            // only way to edit or delete here.
            editButton.setVisibility(View.GONE);
            final Button deleteButton = new Button((getContext()));
            deleteButton.setText("删");
            deleteButton.setVisibility(View.GONE);

            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Selection state lives on the row view itself, and rows built by a later
                    // getView start unselected.
                    if (!view.isSelected()){
                        lengthText.setBackgroundColor(Color.RED);
                        remarkText.setBackgroundColor(Color.RED);
                        weightText.setBackgroundColor(Color.RED);
                        view.setSelected(true);
                        // Only highlighted rows are collected: clicking rows 3, 7, 3 gives "7,".
                        sb.append(editButton.getId()+",");
                    }else {
                        lengthText.setBackgroundColor(Color.WHITE);
                        remarkText.setBackgroundColor(Color.WHITE);
                        weightText.setBackgroundColor(Color.WHITE);
                        view.setSelected(false);
                        unselect(editButton.getId());

                    }
                    Log.d("333","dd"+ String.valueOf(editButton.getId()));
                    // The menu pops up on every row click, whether that click selected or
                    // deselected the row.
                    PopupMenu popupMenu = new PopupMenu(getContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.baocun, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Items are matched by their title text, so the titles in
                            // R.menu.baocun must be exactly these strings.
                            if (menuItem.getTitle().equals("修改")) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), DuxingnewActivity.class);
                                intent.putExtra("xg", "1");
                                intent.putExtra("xgid", String.valueOf(editButton.getId()));
                                // A row opened to edit is not one to delete.
                                unselect(editButton.getId());
                                getContext().startActivity(intent);
                                return true;
                            }
                            if (menuItem.getTitle().equals("删除")) {
                                // split drops the trailing empty string, so "7,3," gives the two
                                // ids 7 and 3.
                                String[] ids = sb.toString().split(",");
                                //for循环遍历删除，子项目id值
                                for(int i = 0; i < ids.length; i++) {
                                    // Each id is deleted by its own LitePal deleteAll call on the
                                    // DuXingInfo table.
                                    DataSupport.deleteAll(DuXingInfo.class, "id=?", String.valueOf(ids[i]));
                                }
                                // The deleted rows leave the list, and an item left with no rows
                                // goes too; then the collected ids are cleared.
                                for (int k = mDatas.size() - 1; k >= 0; k--) {
                                    List<DuXingInfo1> rows = mDatas.get(k).getListduxing();
                                    for (int r = rows.size() - 1; r >= 0; r--) {
                                        // The leading comma makes the match a whole-id match: with
                                        // sb "13,7," the text is ",13,7,", which holds ",13," but
                                        // not ",3,".
                                        if (("," + sb).contains("," + rows.get(r).getDxi_id() + ",")) rows.remove(r);
                                    }
                                    if (rows.isEmpty()) mDatas.remove(k);
                                }
                                sb.setLength(0);
                                //更新数据函数
                                notifyDataSetChanged();
                                return true;
                            }
                            // Any other menu item is left unhandled.
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });

            // Launches the same edit as the menu item, but it leaves sb unchanged.
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), DuxingnewActivity.class);
                    intent.putExtra("xg", "1");
                    intent.putExtra("xgid", String.valueOf(editButton.getId()));
                    getContext().startActivity(intent);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Removes the row from the table only; no database row is deleted, and the
                    // next getView for this position builds it again.
                    TableRow tableRow = (TableRow) view.getParent();
                    viewHolder.tablelayid.removeView(tableRow);

                }
            });

            deleteButton.setLayoutParams(new TableRow.LayoutParams(60, 50));
            row.addView(weightText);
            row.addView(lengthText);
            row.addView(remarkText);
            row.addView(editButton);
            row.addView(deleteButton);
            viewHolder.tablelayid.addView(row);

        }
       return view;


        }
    /**
     * Drops the id from the ids collected for deletion.
     */
    private void unselect(int id) {
        // The comma added in front lets the first id match too: with sb "7,3," and id 7, the text
        // becomes ",3," and then "3,". replace drops every copy of the id.
        String ids = ("," + sb).replace("," + id + ",", ",");
        sb.setLength(0);
        sb.append(ids.substring(1));
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {
        private LinearLayout item_content_ll;
        private TextView item_thinkness, item_width, item_weight,item_guige,item_changjia,item_cangku;
        private TextView item_name, item_dunjia, item_sumprice, item_id, item_beizhu, item_mishu;
        private TableLayout tablelayid;




        public ViewHolder(View itemView) {

            super(itemView);
            // Only the content layout, the table and the three header text views are looked up.
            item_content_ll = itemView.findViewById(R.id.item_content_ll);

            tablelayid = itemView.findViewById(R.id.tablelayid);
            item_guige=itemView.findViewById(R.id.item_guige);
            item_changjia=itemView.findViewById(R.id.item_cj);
           item_cangku=itemView.findViewById(R.id.item_ck);

            //获取系统分配的view资源
        }
    }

    public interface CheckItemListener {
        void itemChecked(SteelShop1 item, boolean isChecked);
    }


}
