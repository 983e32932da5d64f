/*
 * Fills R.layout.item rows of a list view from a SteelShop1 list, showing name, unit price, count,
 * sum price, dun price, weight and a flag label. Rows whose sort is not 自定义 show their flag, or 理论
 * when the flag is null. A row whose flag reads 过磅 opens a dialog with the bijiao value when the
 * label is tapped.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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

public class MyAdapter extends ArrayAdapter{
	private List<SteelShop1> mDatas;
	LayoutInflater inflater;
	public MyAdapter(Context context,int resource,List<SteelShop1> data){
	    // The list is not passed to ArrayAdapter, so the adapter's own storage stays empty and
	    // getCount is overridden to read mDatas.
	    super(context, resource);
	    inflater = LayoutInflater.from(context);
	    mDatas=data;
    }
	@Override
	public int getCount() {
		return mDatas.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled row view is reused as is, but its child views are looked up again on every
		// call.
		if(convertView==null){
			view = inflater.inflate(R.layout.item, null);
		}else{
			view = convertView;
		}
		ViewHolder holder=new ViewHolder(view);
		final SteelShop1 bean = mDatas.get(position);
		final String flag=bean.getFlag();
		final String sort=bean.getSort();
		holder.item_name.setText(String.valueOf(bean.getName()));
		holder.item_unitprice.setText(String.valueOf(bean.getUnitPrice()));
		holder.item_count.setText(String.valueOf(bean.getCount()));
		holder.item_sumprice.setText(String.valueOf(bean.getSumprice()));
		holder.item_dunjia.setText(bean.getUnitDunPrice());
		holder.item_weight.setText(String.valueOf(bean.getWeight()));

		// sort must be non-null here. For 自定义 rows the flag view is only made visible, and its
		// text is not set. A recycled view drops the comparison listener of the row it showed.
		holder.item_flag.setOnClickListener(null);
		if(sort.equals("自定义")) {//如果是自定义的类型无需判断价格是否合理
			holder.item_flag.setVisibility(View.VISIBLE);
		}else{
			if(flag==null)holder.item_flag.setText("理论");//没有flag时按理论显示
			else holder.item_flag.setText(bean.getFlag());
			// The check reads the label that was just set, so only a stored flag of exactly 过磅
			// gets the dialog.
			if(holder.item_flag.getText().equals("过磅")){
				holder.item_flag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
						// The title appends getBijiao to the fixed text, so a null value shows as
						// null.
						dialog.setTitle("与理论相比负差为：" + bean.getBijiao());
						dialog.setCancelable(false);
						// Both buttons only close the dialog; neither one changes data.
						dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						dialog.show();
					}
				});
			}
		}
		return view;
	}
	/**
	 * Callback shape for a row and its checked state.
	 */
	public interface CheckItemListener{
		void itemChecked(SteelShop1 data, boolean isChecked);
    }
	/**
	 * Here it only bundles the row's looked-up views.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{

		private TextView item_id;
		private TextView item_name,item_unitprice;
		private TextView item_count,item_sumprice;
		private TextView item_dunjia,item_weight;
		private TextView item_flag;
		private LinearLayout item_content_ll;

		public ViewHolder(View itemView) {
			super(itemView);

			item_name = itemView.findViewById(R.id.item_name);
			item_unitprice = itemView.findViewById(R.id.item_unitprice);
			item_count = itemView.findViewById(R.id.item_count);
			item_sumprice = itemView.findViewById(R.id.item_sumprice);
			item_content_ll= itemView.findViewById(R.id.item_content_ll);
			item_dunjia = itemView.findViewById(R.id.item_dunprice);
			item_weight = itemView.findViewById(R.id.item_weight);
			item_flag = itemView.findViewById(R.id.item_flag);
		}
	}

}
