/*
 * Calculates the weight and price of a round steel pipe entry and saves it as a LitePal SteelShop
 * row. The SteelCate passed through newIntent sets the mode: with bzw "1", onCreate loads the row
 * with that id for editing; with "0", it prefills from the newest round-pipe row. onCreateView
 * then copies those cached strings into the fields. Text watchers on diameter, thickness, length,
 * count, unit price, ton price and weight feed computeWeight, computePrice and the two total-price
 * helpers, and priceChangeFlag lets only the focused field start a recalculation. The save button
 * updates the row by id or inserts a new one, then calls onResume so the badge shows how many rows
 * have neither a username nor an orderid.
 */
package com.evvavex.spc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jauker.widget.BadgeView;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.utils.CheckCommonUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

public class SpFragment_Yg extends Fragment {

    /**
     * Bundle key written by newIntent and read back in onCreate.
     */
    public static final String ARG_CATE = "cate";
	String flag1 = "0";
	private EditText mZhijingEt;
	private EditText mThicknessEt;
	private EditText mUnitPriceEt;
	private EditText mUnitDunPriceEt;
	private EditText mLongDataEt;
	private EditText mAmountEt;
	private EditText mWeightEt;
	private EditText mAllPriceEt;
	private EditText mZhijingCunEt;
	private TextInputLayout mZhijingLa;
	private TextInputLayout mThicknessLa;
	private TextInputLayout mUnitPriceLa;
	private TextInputLayout mUnitDunPriceLa;
	private TextInputLayout mZhijingCunLa;
	private TextInputLayout mAllPriceLa;
	private TextInputLayout mAmountLa;
	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioGroup radioGroup;
	private Button button_close;
	private Button button_guob;//过磅理论按钮
	private String lilunz;	
	private Button gwbt;
	private ImageView gwlist;
	private BadgeView badgeView;//角标 
	/**
	 * Mode flag read in onCreate, onCreateView and on save; a category without one is treated as
	 * "0".
	 */
	private String bzw = "0";
	private String name;
	private String width = "";
	private int gwcount = 0;
	/**
	 * The formatted strings below are filled by chaxun or chaxun1 in onCreate and copied into the
	 * fields in onCreateView; they stay null when the query finds no row.
	 */
	private String count;
	private String thickness;
	private String zhongliang;
	private String changdu;
	private String danjia;
	private String dunjia;
	private String zongjia;
	private String hmzj;
	private String zjc;
	private String isdx;
	private String llgbflag;
	private String signname;
	String temp = "";
	private int xmid;//商品的ID
	private int priceChangeFlag = 0;//单价和吨价的改变标识，0为未改变，1为单价被改变，2为吨价被改变，4为重量获得焦点，5为重量失去焦点
	/**
	 * Android recreates fragments through this empty constructor, so all input must come from the
	 * arguments bundle set in newIntent.
	 */
	public SpFragment_Yg() {
	}

	public static SpFragment_Yg newIntent(SteelCate cate) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_CATE, cate);
		SpFragment_Yg fragment = new SpFragment_Yg();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is non-null only for instances made through newIntent or given arguments
		// some other way.
		SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);
		if (cate != null) {
			bzw = cate.getBzw();
			xmid = cate.getId(); //获取传送来的商品ID
			name = cate.getCateName();
			signname = cate.getSignName();
			if (bzw == null) {
				bzw = "0";
			}
			if (bzw.equals("0")) {
				chaxun1();
			}
			if (bzw.equals("1")) {
				chaxun(String.valueOf(xmid));
			}
		}

	}

	/**
	 * Reads one row by id into the cached strings, using 2 decimals for thickness and prices, 4
	 * for weight, and the helper's null setting for count and length; if several rows matched, the
	 * last would win.
	 */
	public void chaxun(String id) {		
		List<SteelShop> steelshops = DataSupport.where("id=?", id).find(
				SteelShop.class);
		for (SteelShop shop : steelshops) {			
			count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
			thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(),2);
			zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
			changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),null);
			danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
			dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
			zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
			hmzj = String.valueOf(shop.getHmzj());
			zjc = String.valueOf(shop.getCzj());
			isdx = String.valueOf(shop.getIsdx());
			llgbflag =String.valueOf(shop.getFlag());
		}	
	}

	/**
	 * Text-sorted lrdate still gives the newest row, because save writes it as "yyyy-MM-dd
	 * HH:mm:ss". isdx is not loaded here, so a new entry starts with the third radio button
	 * checked.
	 */
	public void chaxun1() {		
		List<SteelShop> steelshops = DataSupport.where("sort=?", "圆管").
				order("lrdate desc").limit(1).find(SteelShop.class);
		for (SteelShop shop : steelshops) {
			
			count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
			zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
			changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),null);
			danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
			dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
			zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
			thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(),2);
			hmzj = String.valueOf(shop.getHmzj());
			zjc = String.valueOf(shop.getCzj());
			llgbflag =String.valueOf(shop.getFlag());
		}	
	}

	/**
	 * Counts rows that have neither a username nor an orderid; an empty or null cursor yields 0,
	 * and the cursor is closed in both cases.
	 */
	public int chaxunCount() {		
		String sql = "select * from steelshop where username is  null and orderid is  null ";
		Cursor customers = DataSupport
				.findBySQL(sql);
		if (customers != null && customers.moveToFirst()) {
			gwcount = customers.getCount();
		} else {
			gwcount = 0;
		}
		if (customers != null) {
			customers.close();
		}
		return gwcount;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spc_yg, container, false);
		mZhijingLa = view.findViewById(R.id.layout_zhijing);
		mThicknessLa = view
				.findViewById(R.id.layout_thickness);
		mUnitPriceLa = view
				.findViewById(R.id.layout_unitPrice);
		mUnitDunPriceLa = view
				.findViewById(R.id.layout_unitDunPrice);
		mZhijingCunLa=view.findViewById(R.id.layout_zhijing_cun);
		mAllPriceLa = view
				.findViewById(R.id.layout_allPrice);
		mAmountLa = view.findViewById(R.id.layout_amount);
	
		mZhijingEt = mZhijingLa.getEditText();	
		mThicknessEt = mThicknessLa.getEditText();
		mUnitPriceEt = mUnitPriceLa.getEditText();
		mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
		mLongDataEt = view.findViewById(R.id.et_longData);
		mZhijingCunEt=mZhijingCunLa.getEditText();
		mAllPriceEt = mAllPriceLa.getEditText();
		mAmountEt = mAmountLa.getEditText();
		mWeightEt = view.findViewById(R.id.et_weight);
		radioGroup = view.findViewById(R.id.isdux);	
		radio1 = view.findViewById(R.id.button_dxd);
		radio2 = view.findViewById(R.id.button_dx);
		radio3 = view.findViewById(R.id.button_wu);
		button_guob=view.findViewById(R.id.button_guob);
		gwlist = view.findViewById(R.id.button_gwlist);
		// The badge is attached to the list button; its number is set only in onResume.
		badgeView = new BadgeView(getActivity());
		badgeView.setTargetView(gwlist); // 宿主控件
		// Prefill happens only for the two known modes; any other bzw leaves the layout's defaults
		// untouched.
		if (bzw.equals("1")||bzw.equals("0")) {
			mAmountEt.setText(count);
			mThicknessEt.setText(thickness);
			mWeightEt.setText(zhongliang);
			mLongDataEt.setText(changdu);
			mUnitPriceEt.setText(danjia);
			mUnitDunPriceEt.setText(dunjia);
			mAllPriceEt.setText(zongjia);
			// The stored coating text selects a radio button: "镀锌带" the first, "镀锌" the second,
			// and anything else, null or empty the third.
			if (isdx!=null&&!isdx.equals("")) {
				if(isdx.equals("镀锌带")){
					radio1.setChecked(true);
				}else{
					if(isdx.equals("镀锌")){
					radio2.setChecked(true);}
					else{
						radio3.setChecked(true);
					}
				}
			}
			else {
				radio3.setChecked(true);
			}
			// Only an edited record seeds temp here, so a new entry saves an empty coating unless
			// the user picks one.
			if (bzw.equals("1")) {
				temp = String.valueOf(((RadioButton) view.findViewById(radioGroup.getCheckedRadioButtonId())).getText());
			}
		
			mZhijingEt.setText(hmzj);
			mZhijingCunEt.setText(zjc);
			// In edit mode the button shows the stored mode text, and red marks the weighed mode.
			if (bzw.equals("1")){
				button_guob.setText(llgbflag);
				if (llgbflag.equals("过磅")){
					button_guob.setBackgroundColor(Color.RED);					
				}
			}
			mUnitPriceEt.setEnabled(true);
			mUnitDunPriceEt.setEnabled(true);
		}	
		// Toggles between theoretical and weighed weight. Weighed mode unlocks the weight field
		// for manual entry, while theoretical mode locks it and recomputes the weight from the
		// dimensions.
		button_guob.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(button_guob.getText().equals("理论")){
					mWeightEt.setEnabled(true);
					mWeightEt.setCursorVisible(true);
					mWeightEt.setFocusable(true);
					mWeightEt.setFocusableInTouchMode(true);
					flag1="1";
					button_guob.setText("过磅");
					button_guob.setBackgroundColor(Color.RED);
				}else if(button_guob.getText().equals("过磅")){
					mWeightEt.setEnabled(false);
					mWeightEt.setCursorVisible(false);
					mWeightEt.setFocusable(false);
					mWeightEt.setFocusableInTouchMode(false);
					flag1="0";
					button_guob.setText("理论");
					// The result is written only when it is nonzero, so a typed weight survives
					// when diameter or thickness is blank.
					BigDecimal weight = computeWeight();
					if(weight.compareTo(BigDecimal.ZERO)!=0){
					mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));}
					button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
				}
			}
		});	
		// Attached after the initial setChecked calls, so temp stays "" for a new record, or the
		// checked coating of an edited one, unless the user picks a coating; temp is what gets
		// saved as isdx.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Keeps temp equal to the label of whichever button is now checked.
				RadioButton rb = view.findViewById(checkedId);
				temp = String.valueOf(rb.getText());
			}
		});
	
		button_close=view.findViewById(R.id.button_close);
		button_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		gwbt = view.findViewById(R.id.button_gwyg);
		// Closes the screen with result code 1 and the extra gwclb=1 for the calling activity.
		gwlist.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) { 
            	Intent intent=new Intent();
        		intent.putExtra("gwclb", "1");
        		getActivity().setResult(1, intent);
            	getActivity().finish();            	
            }
        });
		gwbt.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) { 
				// Builds a fresh SteelShop from the current field texts; in edit mode updateAll
				// writes its values onto the row with the same id.
				gwbt.setPressed(true);
				SteelShop mSteelshop = new SteelShop();
				// This changes the default time zone for the whole process, not just this
				// formatter.
				TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateString =sdf.format(date);
				String longData = mLongDataEt.getText().toString().trim();
				String amount = mAmountEt.getText().toString().trim();
				// Blank length and count fall back to 6 and 1, the same defaults computeWeight
				// uses, so the saved values match the computed weight.
				if(longData.equals("")||longData==null){
					longData = "6";
				}
				if(amount.equals("")||amount==null){
					amount = "1";
				}
				// When markNotNumber returns true, the save stops before any Float.parseFloat runs
				// on these five fields.
				if (CheckCommonUtil.markNotNumber(mAllPriceEt, mThicknessEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
					return;
				}
				if(bzw.equals("1")){
						mSteelshop.setHmzj(mZhijingEt.getText().toString().trim());
						mSteelshop.setCount(Float.parseFloat(amount));
						mSteelshop.setCzj(mZhijingCunEt.getText().toString().trim());
						mSteelshop.setLongData(Float.parseFloat(longData));
						mSteelshop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
						mSteelshop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
						mSteelshop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
						mSteelshop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
						mSteelshop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
						// In weighed mode the weight field holds the entered figure, so the
						// theoretical weight is computed again and stored beside it.
						if (button_guob.getText().equals("过磅")) {
								lilunz=CheckCommonUtil.getFormatNumber(computeWeight(),4);
								mSteelshop.setLilunweight(lilunz);
						}
						mSteelshop.setSort("圆管");
						mSteelshop.setLrdate(dateString);
		                mSteelshop.setIsdx(temp);
		                mSteelshop.setFlag(button_guob.getText().toString().trim());
						// Updates every row whose id matches xmid instead of inserting a new row.
						mSteelshop.updateAll("id=?",
								String.valueOf(xmid));// 更新该商品
				}else{	
						mSteelshop.setHmzj(mZhijingEt.getText().toString().trim());
						mSteelshop.setCount(Float.parseFloat(amount));
						mSteelshop.setCzj(mZhijingCunEt.getText().toString().trim());
						mSteelshop.setLongData(Float.parseFloat(longData));
						mSteelshop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
						mSteelshop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
						mSteelshop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
						mSteelshop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
						mSteelshop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
						mSteelshop.setSort("圆管");
						if (button_guob.getText().equals("过磅")) {
								lilunz=CheckCommonUtil.getFormatNumber(computeWeight(),4);
								mSteelshop.setLilunweight(lilunz);	
						}
						mSteelshop.setLrdate(dateString);
		                mSteelshop.setIsdx(temp);
		                mSteelshop.setFlag(button_guob.getText().toString().trim());
		                // Inserts a new row with a null username and orderid, so chaxunCount will
		                // count it.
		                mSteelshop.save();
				}	
				// Calling onResume directly refreshes the badge count after the write.
				onResume();
			}
		});
		// Weight focus sets the flag to 4 and losing it sets 5, so only typing in the weight field
		// itself runs computeAllPrice1.
		mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					priceChangeFlag=4;
				}else{
					priceChangeFlag=5;
				}
			}
		});
		mWeightEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) { 				
				// computePrice and computeAllPrice also call setText on this field; the flag check
				// stops those writes from recomputing the prices.
				if(priceChangeFlag==4){					
					computeAllPrice1();					
				}
							
			}
		});

		mAmountEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every count change, including programmatic ones, to refresh the weight
				// and total price.
				computeAllPrice();
			}
		});

		mLongDataEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A length change alters the weight, so the unit price is re-derived from the ton
				// price.
				computePrice(2);
			}
		});

		mZhijingCunEt.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The inch text is converted to a millimetre diameter; a result of 0 or less
				// clears the diameter field.
				String zjc=s.toString();
				int hmzj=0;
				hmzj=CheckCommonUtil.yuanguanZhuanhuan(zjc);
				if (hmzj>0)
				{
					// setText reports its change starting at position 0, so the diameter watcher's
					// start>0 check does not clear this inch field during the conversion.
					mZhijingEt.setText("");
					mZhijingEt.setText(""+hmzj);
					checkPropertyComplete();	
				}
				else {
					mZhijingEt.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {						
			}

			@Override
			public void afterTextChanged(Editable s) {				
			}

		});

		mZhijingEt.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						checkPropertyComplete();
					
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
                        // Only an edit after the first character of the diameter clears the inch
                        // field, marking the two as out of step.
                        if(start>0){
                        	if(!mZhijingCunEt.getText().toString().equals("")){
                        		mZhijingCunEt.setText("");
                        	}
                            
                        }
					}

					@Override
					public void afterTextChanged(Editable s) {
						// computePrice(2) keeps the ton price fixed and recomputes the weight,
						// unit price and total from the new diameter.
						computePrice(2);						
					}
				});

		mThicknessEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Locks or unlocks the price fields whenever the thickness text changes.
				checkPropertyComplete();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				computePrice(2);
			}
		});

		// Flag 1 marks user edits of the unit price; losing focus resets it to 0.
		mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					priceChangeFlag=1;
				}else{
					priceChangeFlag=0;
				}
			}
		});

		mUnitPriceEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// computePrice(2) writes into this field, and the flag check keeps that write from
				// starting computePrice(1) and looping.
				if(priceChangeFlag==1){
					computePrice(1);
				}
			}
		});

		mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					priceChangeFlag=2;
				}else{
					priceChangeFlag=0;
				}
			}
		});

		mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Likewise, the ton price written by computePrice(1) does not recompute the unit
				// price here.
				if(priceChangeFlag==2){
					computePrice(2);
				}
			}
		});																											
		return view;
	}

	/**
	 * A nonzero flag from checkFloatEt for either dimension disables both price fields and blanks
	 * the unit price.
	 */
	private void checkPropertyComplete() {

		String zhijing = mZhijingEt.getText().toString().trim();
		String thickness = mThicknessEt.getText().toString().trim();

		int zhijingFlag = CheckCommonUtil.checkFloatEt(zhijing);
		int thicknessFlag = CheckCommonUtil.checkFloatEt(thickness);
		/* 直径、壁厚同时有效才允许输入价格，否则单价置空且不能输入 */
		if (zhijingFlag != 0 || thicknessFlag != 0) {
			mUnitPriceEt.setEnabled(false);
			mUnitPriceEt.setText("");
			mUnitDunPriceEt.setEnabled(false);
		} else {
			mUnitPriceEt.setEnabled(true);
			mUnitDunPriceEt.setEnabled(true);
	
		}


	}
	/**
	 * Returns the total weight for all pieces, or zero and clears both price fields when diameter
	 * or thickness is blank. Example: diameter 20, thickness 2: (20-2)×2×0.0246615 = 0.887814,
	 * rounded to 0.89, divided by 1000 to 0.000890; with count 1 and length 6 that is 0.00534.
	 */
	private BigDecimal computeWeight() {
		String zhijing = mZhijingEt.getText().toString().trim();
		String thickness = mThicknessEt.getText().toString().trim();
		String longData = mLongDataEt.getText().toString().trim();
		String amount = mAmountEt.getText().toString().trim();
		BigDecimal weight;
		if (amount.equals("")) {
			amount = "1";
		}
		if (longData.equals("")) {
			longData = "6";
		}
		if (zhijing.equals("") || thickness.equals("")) {
			mAllPriceEt.setText("");
			mUnitPriceEt.setText("");
			return BigDecimal.ZERO;
		} else {
			// Rounding to 2 places happens before the division by 1000, so the per-metre figure is
			// rounded on the larger value.
			weight = new BigDecimal(zhijing)
					.subtract(new BigDecimal(thickness))//外径减壁厚
					.multiply(new BigDecimal(thickness))//再乘以壁厚
					.multiply(new BigDecimal("0.0246615"))//再乘以比例系数
					.setScale(2, BigDecimal.ROUND_HALF_UP)
					.divide(new BigDecimal(1000), 6, BigDecimal.ROUND_HALF_UP)
					.multiply(new BigDecimal(amount))
					.multiply(new BigDecimal(longData));
		}
		return weight;
	}



	/**
	 * type 1 derives ton price from unit price; any other value derives unit price from ton price.
	 * Per-piece weight is total weight / count at 4 places. Example: weight 0.0053, count 1, unit
	 * price 10 gives ton price 10/0.0053 = 1886.79. Nothing changes while the weight is zero.
	 */
	private void computePrice(int type) {
		String unitPrice = mUnitPriceEt.getText().toString().trim();
		String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
		String amount = mAmountEt.getText().toString().trim();
		String result = "";
		if (amount.equals(""))
			amount = "1";
		BigDecimal weight = computeWeight();
		// A zero weight skips everything, which also avoids dividing by a count of "0", because
		// such a count makes the weight zero.
		if(weight.compareTo(BigDecimal.ZERO)!=0){
		mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));		
		// Per-piece weight is rounded to 4 places before it is used in either price formula.
		BigDecimal amountSingle = weight.divide(new BigDecimal(amount), 4,
				BigDecimal.ROUND_HALF_UP);
		if (type == 1) {
			if (!unitPrice.equals("")) {
				BigDecimal dunJia = new BigDecimal(unitPrice).divide(
						amountSingle, 2, BigDecimal.ROUND_HALF_UP);
				result = CheckCommonUtil.getFormatNumber(dunJia,2);
				mUnitDunPriceEt.setText(result);
				result = CheckCommonUtil.getFormatNumber(new BigDecimal(unitPrice).multiply(new BigDecimal(amount)),2);
				mAllPriceEt.setText(result);
			} else {
				mUnitDunPriceEt.setText("");
				mAllPriceEt.setText("");
			}
		} else {
			if (!unitDunPrice.equals("")) {
				// Example: ton price 4000 with weight 0.00534 and count 1 gives a per-piece weight
				// of 0.0053, a unit price of 21.20 and a total of 21.20.
				BigDecimal danJia = new BigDecimal(unitDunPrice)
						.multiply(amountSingle)
						.setScale(2, BigDecimal.ROUND_HALF_UP);
				result = CheckCommonUtil.getFormatNumber(danJia,2);
				mUnitPriceEt.setText(result);
				result = CheckCommonUtil.getFormatNumber(danJia.multiply(new BigDecimal(amount)),2);
				mAllPriceEt.setText(result);
			} else {
				mUnitPriceEt.setText("");
				mAllPriceEt.setText("");
			}
		}
		}

	}

	/**
	 * Called when the count changes. It refreshes the displayed weight and sets the total to unit
	 * price × count, for example 12.5 × 4 = 50.00; a blank unit price blanks the total.
	 */
	private void computeAllPrice() {
		String amount = mAmountEt.getText().toString().trim();
		String unitPrice = mUnitPriceEt.getText().toString().trim();
		String result = "";
		if (amount.equals(""))
			amount = "1";
		BigDecimal weight = computeWeight();
		if(weight.compareTo(BigDecimal.ZERO)!=0){
			mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));}
		if (unitPrice.equals("")) {
			mUnitPriceEt.setText("");
			mAllPriceEt.setText("");
		} else {
			result = CheckCommonUtil.getFormatNumber(new BigDecimal(unitPrice).multiply(new BigDecimal(amount)),2);
			mAllPriceEt.setText(result);	
		}
	}

	/**
	 * Works from a typed weight: total = ton price × weight, and unit price = total / count.
	 * Example: ton price 4000 and weight 0.0534 give 213.60, and a count of 6 gives a unit price
	 * of 35.60. A blank ton price or weight counts as 0.
	 */
	private void computeAllPrice1() {
		String weight = mWeightEt.getText().toString().trim();
		String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
		String amount = mAmountEt.getText().toString().trim();
		String result = "";		
		if (unitDunPrice.equals(""))
			unitDunPrice="0";
			if (weight.equals("")) 
			weight="0";
		if (unitDunPrice.equals("")||weight.equals("")) {
			return;
		}		
		else {
			result = CheckCommonUtil.getFormatNumber(new BigDecimal(unitDunPrice).multiply(new BigDecimal(weight)),2);
			mAllPriceEt.setText(result);
			String allPrice= mAllPriceEt.getText().toString().trim();
		
			result="";
			// A blank or "0" count leaves result empty, so only the total is updated.
			if(!(amount.equals("")||amount.equals("0"))){
				result=CheckCommonUtil.getFormatNumber(new BigDecimal(allPrice).divide(new BigDecimal(amount), 2,
						BigDecimal.ROUND_HALF_UP),2);
			}
			if(result.equals("")){
				return;
			}
			// The unit price is written only while the weight field still has focus.
			if (priceChangeFlag==4){
				mUnitPriceEt.setText(result);}
			else{
				return;
			}
		}
	}
	/**
	 * Each time the fragment resumes, the badge is re-queried so it reflects rows saved since the
	 * last refresh.
	 */
	@Override
	public void onResume() {
		super.onResume();	
		// 设置需要显示的数字
		badgeView.setBadgeCount(chaxunCount());
	}
}
