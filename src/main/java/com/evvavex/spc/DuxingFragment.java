/*
 * Lists the saved galvanized stock records, gathered into one entry per maker, store and size, and
 * opens the entry screen from the add icon. onCreateView builds an empty list and hands it to the
 * adapter. Every onResume clears that same list, refills it from the database through initDatas,
 * and then tells the adapter to redraw. onResume therefore relies on onCreateView having run
 * first, which the fragment lifecycle provides.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvavex.spc.model.DuXingInfo;
import com.evvavex.spc.model.DuXingInfo1;
import com.evvavex.spc.model.ListDuXingInfo;
import com.evvavex.spc.utils.MyDuXingAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 镀锌管理: the galvanized stock records grouped by maker, store and size, and the add icon that
 * opens DuxingnewActivity.
 */
public class DuxingFragment extends Fragment {
    /**
     * The list the adapter was given; after onCreateView it is only cleared and refilled in place,
     * never reassigned.
     */
    private List<ListDuXingInfo> dataArray;
    private MyDuXingAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duxingfragment, container, false);
        dataArray = new ArrayList<>();
        ListView listView = view.findViewById(R.id.duxing_listview);
        // The list is still empty here; rows appear only once onResume loads them.
        mAdapter = new MyDuXingAdapter(getActivity(), -1, dataArray, null);
        listView.setAdapter(mAdapter);

        ImageView imageView = view.findViewById(R.id.button_xzeng);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DuxingnewActivity.class));
            }
        });
        return view;
    }

    /**
     * One ListDuXingInfo per maker, store and size, in the order their first record was saved; its
     * rows carry each record's id as dxi_id.
     */
    private void initDatas() {
        Map<String, ListDuXingInfo> groups = new LinkedHashMap<>();
        for (DuXingInfo info : DataSupport.findAll(DuXingInfo.class)) {
            // The three values are joined with newlines into one key per combination, so maker A,
            // store B and size C give "A\nB\nC". Records share a group only when all three values
            // match.
            String key = info.getDxi_changjia() + "\n" + info.getDxi_cangku() + "\n" + info.getDxi_guige();
            ListDuXingInfo group = groups.get(key);
            // The first record of a key creates the group: it takes the three values once and
            // starts the row list that later records with the same key append to.
            if (group == null) {
                group = new ListDuXingInfo();
                group.setChangjia(info.getDxi_changjia());
                group.setCangku(info.getDxi_cangku());
                group.setGuige(info.getDxi_guige());
                group.setListduxing(new ArrayList<DuXingInfo1>());
                groups.put(key, group);
            }
            DuXingInfo1 row = new DuXingInfo1();
            row.setDxi_id(info.getId());
            row.setDxi_weight(info.getDxi_weight());
            row.setDxi_longdata(info.getDxi_longdata());
            row.setDxi_bz(info.getDxi_bz());
            group.getListduxing().add(row);
        }
        // Groups are appended to whatever dataArray already holds, so the caller must clear it
        // first.
        dataArray.addAll(groups.values());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a record saved or deleted elsewhere shows at once.
        dataArray.clear();
        initDatas();
        // The adapter redraws only after the list has been fully refilled.
        mAdapter.notifyDataSetChanged();
    }
}
