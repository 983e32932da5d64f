/*
 * Shows the stored client records in a vertical RecyclerView and opens ClientnewActivity to add
 * one. onCreateView inflates the layout, creates an empty dataArray and, through initViews, hands
 * that same list to ClientAdapter. The adapter must therefore exist before onResume refills the
 * list in place. Each resume clears the list, reloads every Client row through LitePal, wraps each
 * row in a Client1 and notifies the adapter, so records saved in the add screen appear on return.
 */
package com.evvavex.spc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavex.spc.model.Client;
import com.evvavex.spc.model.Client1;
import com.evvavex.spc.utils.ClientAdapter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ClientFragment extends Fragment {


    private CheckBox check_all_cb;//选择框

    private Button cfwqbtn;
    private Button button_shouye;
    private Button button_xzeng;
    private Button button_jb;
    private Button button_denglu;
    private Button tuichubtn;
    private TextView textView;
    private ImageView imageView;
    private int oldSystemUiVisibility;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled rather than
     * replaced; a new list object would leave the adapter drawing the old one.
     */
    private List<Client1> dataArray;
    private com.evvavex.spc.utils.ClientAdapter mCheckAdapter;
    private RecyclerView SteelgwcRecyclerView;
    private boolean isSelectAll;
    private List<Client1> checkedList;
    private Float sum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clientfragment, container,false);
        SteelgwcRecyclerView = view.findViewById(R.id.client_recyview);
        dataArray = new ArrayList<>();

        imageView = view.findViewById(R.id.button_xzeng);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is passed, so ClientnewActivity reads a null xgid and opens in add
                // mode.
                Intent intent = new Intent(getActivity(), ClientnewActivity.class);
                startActivity(intent);
            }
        });

        initViews();
        return view;
    }

    private void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        SteelgwcRecyclerView.setLayoutManager(linearLayoutManager);
        //构建适配器
        mCheckAdapter = new ClientAdapter(getActivity(), dataArray);
        //设置适配器
        SteelgwcRecyclerView.setAdapter(mCheckAdapter);
    }

    /**
     * On API 19 and up, makes the status and navigation bars translucent and sizes the ll_bar
     * placeholder to the status bar height so content is not drawn under it; below 19 the
     * placeholder keeps the size the layout declares.
     */
    private void initState(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            //设置透明状态栏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            LinearLayout statusBarView = view.findViewById(R.id.ll_bar);
            statusBarView.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight();//状态栏高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = statusBarHeight;
            statusBarView.setLayoutParams(params);
        }
    }

    //获取状态栏高度的方法
    private int getStatusBarHeight() {
        // Looks up the platform's internal status_bar_height dimension id by reflection and
        // converts it to pixels; any exception on the way is printed and leaves the result at 0,
        // giving a zero-height bar.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    private void initDatas() {

        java.util.List<Client> clients = DataSupport.findAll(Client.class);
        // Running 1-based position: the first client gets useid 1 and the second gets 2, in the
        // order findAll returns them.
        int i = 0;

        sum = 0.0f;
        for (Client client : clients) {
            i++;
            Client1 client1 = new Client1();
            // Each wrapper gets the load time, formatted as yyyyMMdd HHmmss, as its userid instead
            // of the stored Client's own value.
            java.util.Date now = new java.util.Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");

            String datetime_end = dateFormat.format(now);
            client1.setId(client.getId());
            client1.setUseid(i);
            client1.setUsername(client.getUsername());
            client1.setLxr(client.getLxr());
            client1.setTel(client.getTel());
            client1.setUserid(datetime_end);
            dataArray.add(client1);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops each resume from appending a second copy of every row;
        // notifyDataSetChanged then redraws the whole list.
        dataArray.clear();
        initDatas();
        mCheckAdapter.notifyDataSetChanged();


    }
    public void itemChecked(Client1 group, boolean isChecked) {

    }
    /**
     * Removes every entry from the userinfo preferences file; commit writes synchronously on the
     * calling thread.
     */
    public static void clear(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        ed.commit();

    }

}
