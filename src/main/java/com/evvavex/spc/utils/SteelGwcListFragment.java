/*
 * Shows the categories from SteelCateLab as a vertical list of names, and tapping one opens
 * SteelPriceActivity for that SteelCate. updateUI loads the current categories and sets a new
 * adapter on the RecyclerView. It runs when the view is created and again on every resume, so
 * changes made on another screen appear on return.
 */
package com.evvavex.spc.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvavex.spc.R;
import com.evvavex.spc.SteelPriceActivity;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelCateLab;

import java.util.List;

public class SteelGwcListFragment extends Fragment {
    private RecyclerView mSteelCateRecyclerView;
    private SteelCateAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);

        mSteelCateRecyclerView = view.findViewById(R.id.gw_recycler_view);

        //RecyclerView需要LayoutManager才能展示条目
        mSteelCateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration is added only here; onResume only replaces the adapter, so decorations do
        // not pile up.
        mSteelCateRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        updateUI();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list so that it reflects edits made while this fragment was in the
        // background.
        updateUI();
    }

    private void updateUI() {
        SteelCateLab steelCateLab = SteelCateLab.get(getActivity());
        List<SteelCate> steelCates = steelCateLab.getSteelCates();

        //初始化Adapter，告诉它要显示的mSteelCates的信息
        mAdapter = new SteelCateAdapter(steelCates);
        //RecyclerView获取Adapter，使之能够被正确的显示
        mSteelCateRecyclerView.setAdapter(mAdapter);   //放置视图
    }

    private class SteelCateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mCateNameTextView;
        private SteelCate mSteelCate;

        public SteelCateHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, with the holder as its own listener.
            itemView.setOnClickListener(this);
            //获取系统分配的view资源
            mCateNameTextView = itemView.findViewById(R.id.list_item_cate_name_text_view);
        }

        public void bindSteelCate(SteelCate steelCate) {
            // The bound category is kept so that onClick opens the one shown now, since holders
            // are reused for other positions.
            mSteelCate = steelCate;
            //将steelCate的数据赋值给视图
            mCateNameTextView.setText(mSteelCate.getCateName());
        }

        @Override
        public void onClick(View v) {
            Intent intent = SteelPriceActivity.newIntent(getActivity(), mSteelCate);
            startActivity(intent);
        }
    }

    //Adapter作为RecyclerView与viewHolder沟通的桥梁
    private class SteelCateAdapter extends RecyclerView.Adapter<SteelCateHolder> {
        private List<SteelCate> mSteelCates;

        public SteelCateAdapter(List<SteelCate> steelCates) {
            mSteelCates = steelCates;
        }

        @Override
        public SteelCateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //解析内部布局的item，
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_cate, parent, false);
            return new SteelCateHolder(view);
        }

        @Override
        public void onBindViewHolder(SteelCateHolder holder, int position) {
            SteelCate steelCate = mSteelCates.get(position);
            holder.bindSteelCate(steelCate);
        }

        @Override
        public int getItemCount() {
            return mSteelCates.size();
        }
    }


}
