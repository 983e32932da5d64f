/*
 * Lists orders in a RecyclerView, rebuilding the list from the LitePal steelshop table on every
 * resume. onCreateView inflates the layout and attaches a MyddAdapter built on dataArray. onResume
 * clears that list, refills it with one SteelShop1 summary per order id, and notifies the adapter.
 * Each summary holds the user name, order id, a ten-character date, and the price and weight
 * totals over that order's rows.
 */
package com.evvavex.spc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.model.SteelShop1;
import com.evvavex.spc.utils.CheckCommonUtil;
import com.evvavex.spc.utils.MyDingAdapter;
import com.evvavex.spc.utils.MyddAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OrderFragment extends Fragment {

    private List<SteelShop1> dataArray;
    private MyddAdapter adapter;

    private RecyclerView SteelgwcRecyclerView;
    private TextView textView;

    private List<ApplicationInfo> mAppList;
    private Button button_qkong;
    private Button button_qren;
    private SwipeMenuListView listView;
    private CheckBox check_all_cb;
    private  MyDingAdapter mCheckAdapter;
    private List<SteelShop1> checkedList;
    private boolean isSelectAll;
    private List<String> data_list;
    private Spinner spinner;
    private ArrayAdapter<String> arr_adapter;
    private Context mContext;
    private ArrayList<String> data;
    private Float sum,allweight;
    private String userid;
    private ImageView imgview;
    String orderid="";
    String username="";

    private LinearLayout item_content_l0;



    private TextView item_orderid;
    private TextView item_username;
    private TextView item_date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.orderfragment,container,false);
        SteelgwcRecyclerView = view.findViewById(R.id.order_recycler_view);
        textView =view.findViewById(R.id.item_allprice);
        // The adapter is given this list, and onResume refills it in place rather than replacing
        // it, so notifyDataSetChanged shows the new rows.
        dataArray = new ArrayList<SteelShop1>();

        initViews();
        return view;
    }
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        SteelgwcRecyclerView.setLayoutManager(layoutManager);
        adapter= new MyddAdapter(getActivity(), dataArray);
        SteelgwcRecyclerView.setAdapter(adapter);

    }

    private void initDatas(){

        // GROUP BY orderid yields one row per order, newest qrdate first, and skips rows missing a
        // username or orderid. The other columns come from whichever row of the group SQLite
        // picks.
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is not null and orderid is not null group by orderid order by qrdate desc");

        // moveToFirst is false on an empty result, so no summaries are added.
        if(cursor!=null&&cursor.moveToFirst()){
            do{
                username=cursor.getString(cursor.getColumnIndex("username"));
                orderid =cursor.getString(cursor.getColumnIndex("orderid"));
                String qrDate=cursor.getString(cursor.getColumnIndex("qrdate"));
                String date = null;
                // When qrdate is null, lrdate is used instead. Whichever is used must hold at
                // least ten characters, since substring(0,10) keeps only the date part.
                if(qrDate==null){
                    String lrDate=cursor.getString(cursor.getColumnIndex("lrdate"));
                    date=lrDate.substring(0,10);
                }else{
                    date = qrDate.substring(0,10);
                }

                SteelShop1 steelShop1 = new SteelShop1();
                steelShop1.setUsername(username);
                steelShop1.setOrderid(orderid);
                steelShop1.setLrdate(date);
                // Totals are reset for each order. That order's rows are then fetched again and
                // their prices and weights summed; for example, prices 10.5 and 4.25 give a sum of
                // 14.75.
                sum=0.0f;
                allweight=0.0f;
                List<SteelShop> orderLines = DataSupport.where("username=? and orderid=?",username,orderid).order("lrdate desc").find(SteelShop.class);
                for(SteelShop line:orderLines){
                    sum = sum+line.getSumprice();

                    allweight=allweight+line.getWeight();
                }
                // getFormatNumber1 receives 2 for the price total and 4 for the weight total.
                steelShop1.setSumprice(CheckCommonUtil.getFormatNumber1(sum,2));
                steelShop1.setAlldun(CheckCommonUtil.getFormatNumber1(allweight,4));
                dataArray.add(steelShop1);

            }while (cursor.moveToNext());

        }
        // The cursor is closed even when the query returned no rows.
        if(cursor!=null){
            cursor.close();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from duplicating every order in the list.
        dataArray.clear();
        initDatas();

        adapter.notifyDataSetChanged();
    }



}
