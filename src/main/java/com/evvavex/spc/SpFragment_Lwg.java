/*
 * Edits one 螺纹钢 steelshop row. onCreate reads a SteelCate argument and, depending on bzw, loads
 * either the row with the matching id or the most recent 螺纹钢 row into string fields. onCreateView
 * then copies those fields into the inputs. Text watchers keep weight, unit price, ton price and
 * total in step, and priceChangeFlag, set by focus listeners, decides which price watcher may act
 * so that programmatic setText calls do not set each other off. The 理论/过磅 button switches between
 * a computed, read-only weight and a typed one. Saving updates the row by id when bzw is "1" and
 * inserts a new row otherwise, then refreshes the badge count.
 */
package com.evvavex.spc;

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

/**
 * Build instances through newIntent, because onCreate reads getArguments() without a null check.
 */
public class SpFragment_Lwg extends Fragment {

	private String hmzj;
	private String name;
	private int xmid;
	private String signname;
	/**
	 * A value of "0" loads the latest 螺纹钢 row, and saving then inserts a new row. A value of "1"
	 * loads the row whose id is xmid, and saving then updates that row. Any other value loads
	 * nothing.
	 */
	private String bzw="0";
	private String flag1="0";
	private String count;
	private String zhongliang;
	private String changdu;
	private String danjia;
	private String dunjia;
	private String zongjia;
	private String lilunz;
	private String thickness;
	private String llgbflag;
	private TextInputLayout mZhijingLa;
	private EditText mZhijingEt;
	private TextInputLayout mUnitPriceLa;
	private EditText mUnitPriceEt;
	private TextInputLayout mUnitDunPriceLa;
	private EditText mUnitDunPriceEt;
	private TextInputLayout mAllPriceLa;
	private EditText mAllPriceEt;
	private TextInputLayout mAmountLa;
	private EditText mAmountEt;
	private EditText mLongDataEt;
	private EditText mWeightEt;
	private Button button_guob;
	private Button button_close;
	private Button button_lwg;
	private ImageView gwlist;
	private BadgeView badgeView;
	private int gwcount=0;
	/**
	 * The flag is 1 while unit price has focus and 2 while ton price has focus. It is 4 while
	 * weight has focus and 5 after weight loses focus. It is 0 after either price field loses
	 * focus. Each gated watcher acts only on its own value.
	 */
	private int priceChangeFlag = 0;
	public static final String ARG_CATE = "cate";


	/**
	 * Puts cate under ARG_CATE so that onCreate can read it back. Despite the name, the method
	 * returns the fragment, not an Intent.
	 */
	public static SpFragment_Lwg newIntent(SteelCate cate) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_CATE, cate);
		SpFragment_Lwg fragment = new SpFragment_Lwg();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);
		if (cate != null) {
			bzw = cate.getBzw();
			xmid = cate.getId();
			name = cate.getCateName();
			signname = cate.getSignName();
			// A missing bzw is treated as "0", so the form starts from the latest 螺纹钢 entry.
			if (bzw == null)
				bzw = "0";
			if(bzw.equals("0"))
				chaxun1();
			if (bzw.equals("1"))
				chaxun(String.valueOf(xmid));
		}
	}

	/**
	 * Loads the row with the given id into the string fields. hmzj and count are formatted with a
	 * null digit argument, weight with 4 digits, and prices and length with 2. If no row matches,
	 * the fields keep their previous values.
	 */
	public void chaxun(String id) {
		List<SteelShop> steelShops = DataSupport.where("id=?", id).find(SteelShop.class);
		for (SteelShop shop : steelShops) {
			// hmzj is stored as text, so it is parsed to float before formatting. Non-numeric
			// stored text throws NumberFormatException here.
			hmzj = CheckCommonUtil.getFormatNumber1(Float.parseFloat(shop.getHmzj()), null);
			count = CheckCommonUtil.getFormatNumber1(shop.getCount(), null);
			zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(), 4);
			changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(), 2);
			danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(), 2);
			dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(), 2);
			zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(), 2);
			llgbflag = String.valueOf(shop.getFlag());
		}
	}

	/**
	 * Sorts on the lrdate string. button_lwg writes lrdate as "yyyy-MM-dd HH:mm:ss", so descending
	 * string order is newest first. With no matching row, every field stays null.
	 */
	public void chaxun1() {
		// 查询最近的一条螺纹钢记录
		List<SteelShop> steelShops = DataSupport.where("sort=?", "螺纹钢").order("lrdate desc").limit(1)
				.find(SteelShop.class);
		for (SteelShop shop : steelShops) {
			hmzj = CheckCommonUtil.getFormatNumber1(Float.parseFloat(shop.getHmzj()), null);
			count = CheckCommonUtil.getFormatNumber1(shop.getCount(), null);
			zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(), 4);
			changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(), 2);
			danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(), 2);
			dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(), 2);
			zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(), 2);
			llgbflag = String.valueOf(shop.getFlag());
		}
	}

	/**
	 * Counts rows whose username and orderid are both null and stores the count for the badge. An
	 * empty result makes moveToFirst false, which gives 0. The cursor is closed in both cases.
	 */
	public int chaxunCount() {
		Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is " + " null and orderid is " + " null ");
		if (cursor != null && (cursor.moveToFirst())) {
			gwcount = cursor.getCount();
		} else {
			gwcount = 0;
		}
		if (cursor != null) cursor.close();
		return gwcount;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_spc_lwg, container, false);

		mZhijingLa = view.findViewById(R.id.layout_zhijing);
		mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
		mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
		mAllPriceLa = view.findViewById(R.id.layout_allPrice);
		mAmountLa = view.findViewById(R.id.layout_amount);

		mZhijingEt = mZhijingLa.getEditText();
		mUnitPriceEt = mUnitPriceLa.getEditText();
		mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
		mAllPriceEt = mAllPriceLa.getEditText();
		mAmountEt = mAmountLa.getEditText();

		mLongDataEt = view.findViewById(R.id.et_longData);
		mWeightEt = view.findViewById(R.id.et_weight);
		button_guob = view.findViewById(R.id.button_guob);
		gwlist = view.findViewById(R.id.button_gwlist);
		// The badge is attached to the gwlist icon here, but its number is only set in onResume.
		badgeView = new BadgeView(getActivity());  
		badgeView.setTargetView(gwlist); 
		// 数据取出判断是新增还是编辑
		if (bzw.equals("1") ||  bzw.equals("0")) {
			// These values were loaded in onCreate. Amount is used as both the hint and the
			// starting text.
			mAmountEt.setHint(count);
			mAmountEt.setText(count);
			mZhijingEt.setText(hmzj);
			mWeightEt.setText(zhongliang);
			mLongDataEt.setText(changdu);

			mUnitPriceEt.setText(danjia);
			mUnitDunPriceEt.setText(dunjia);
			mAllPriceEt.setText(zongjia);
			mUnitPriceEt.setEnabled(true);
			mUnitDunPriceEt.setEnabled(true);
			// Only when bzw is "1" is the stored flag label restored. When bzw is "0", the button
			// keeps its layout text.
			if (bzw.equals("1")) {
				button_guob.setText(llgbflag);
				if (llgbflag.equals("过磅"))
					button_guob.setBackgroundColor(Color.RED);
			}
		}
		button_guob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switching from 理论 to 过磅 makes weight editable. A typed weight then drives prices
				// through the weight watcher and computeAllPrice1.
				if (button_guob.getText().equals("理论")) {
					mWeightEt.setEnabled(true);
					mWeightEt.setCursorVisible(true);// 恢复插入光标显示
					mWeightEt.setFocusable(true);
					mWeightEt.setFocusableInTouchMode(true);
					flag1 = "1";
					button_guob.setText("过磅");
					button_guob.setBackgroundColor(Color.RED);

				} else if (button_guob.getText().equals("过磅")) {
					// Switching back to 理论 locks weight and recomputes it. A zero result, which
					// comes from an empty hmzj, leaves the old weight text in place, but
					// computeWeight has already cleared total and unit price.
					mWeightEt.setEnabled(false);
					mWeightEt.setCursorVisible(false);// 清除插入光标
					mWeightEt.setFocusable(false);
					mWeightEt.setFocusableInTouchMode(false);
					flag1 ="0";
					button_guob.setText("理论");
					BigDecimal weight = computeWeight();
					if (weight.compareTo(BigDecimal.ZERO) != 0) {
						mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
					}
					button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
				}

			}
		});

		button_close = view.findViewById(R.id.button_close);

		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
    		public void onClick(View view) {
				// Closes the host activity without setting a result.
				getActivity().finish();
			}
		});

		button_lwg = view.findViewById(R.id.button_lwg);

		gwlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 数据是使用Intent返回
				Intent intent = new Intent();
				// Returns result code 1 with gwclb "1" to the caller and closes the activity.
				intent.putExtra("gwclb", "1");
				// 设置返回数据
				getActivity().setResult(1, intent);
				// 关闭Activity
				getActivity().finish();
			}
		});
		button_lwg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SteelShop steelShop = new SteelShop();
				// 获得当前时间，北京时区时间
				TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
				// The default zone set on the line above applies to the whole process, not only to
				// this formatter.
				Date now = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String lrdate = dateFormat.format(now);
				String changdu = mLongDataEt.getText().toString().trim();
				// Empty length and amount are saved as 9 and 1. These are the same defaults
				// computeWeight uses, so the saved figures match the computed weight.
				if (changdu.equals("") || changdu == null)
					changdu = "9";
				String shuliang = mAmountEt.getText().toString().trim();
				if (shuliang.equals("") || shuliang == null)
					shuliang = "1";
				// When CheckCommonUtil.markNotNumber returns true for the total, ton price, unit
				// price and weight fields, nothing is saved.
				if (CheckCommonUtil.markNotNumber(mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
					return;
				}
				// When bzw is "1", updateAll overwrites every row whose id equals xmid. Otherwise
				// save() inserts a new row.
				if (bzw.equals("1")) {
					steelShop.setCount(Float.parseFloat(shuliang));
					steelShop.setHmzj(mZhijingEt.getText().toString().trim());
					steelShop.setLongData(Float.parseFloat(changdu));
					steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
					steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
					steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
					steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
					steelShop.setSort("螺纹钢");
					steelShop.setLrdate(lrdate);
					steelShop.setFlag(button_guob.getText().toString().trim());
					// In 过磅 mode the weight field holds the typed value, so the computed weight is
					// stored separately in lilunweight, formatted to 4 places.
					if (button_guob.getText().equals("过磅")) {
						BigDecimal lilunweight = computeWeight();
						lilunz = CheckCommonUtil.getFormatNumber(lilunweight, 4);
						steelShop.setLilunweight(lilunz);
					}
					steelShop.updateAll("id=?", String.valueOf(xmid));
				} else {
					steelShop.setCount(Float.parseFloat(shuliang));
					steelShop.setHmzj(mZhijingEt.getText().toString().trim());
					steelShop.setLongData(Float.parseFloat(changdu));
					steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
					steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
					steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
					steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
					steelShop.setSort("螺纹钢");
					steelShop.setLrdate(lrdate);
					steelShop.setFlag(button_guob.getText().toString().trim());
					if (button_guob.getText().equals("过磅")) {
						BigDecimal lilunweight = computeWeight();
						lilunz = CheckCommonUtil.getFormatNumber(lilunweight, 4);
						steelShop.setLilunweight(lilunz);
					}
					steelShop.save();
				}
				// 更新购物车图标上的数量
				onResume();
				
			}
		});
		 
		// All listeners are added after the fields are filled, so the initial values do not
		// trigger any recalculation.
		mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus sets 5, not 0, so the weight watcher stops acting without
                // re-opening either price watcher.
                if (hasFocus)
                    priceChangeFlag = 4;
                else
                    priceChangeFlag = 5;
            }
        });

        mWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typing while weight has focus recalculates from weight. setText calls from
                // computePrice and computeAllPrice happen while another field has focus, so they
                // are ignored here.
                if (priceChangeFlag == 4)
                    computeAllPrice1();
            }
        });
		
		mAmountEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This watcher has no gate. Every amount change recomputes the total from unit
				// price and, in 理论 mode, refreshes the weight.
				computeAllPrice();
			}
		});

		mLongDataEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A length change recalculates through ton price, so unit price and total follow
				// from the current ton price.
				computePrice(2);
			}
		});

		mZhijingEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs before afterTextChanged, so both price fields are enabled or disabled
				// before computePrice(2) writes them.
				checkPropertyComplete();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				computePrice(2);
			}
		});

		mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					priceChangeFlag = 1;
				else
					priceChangeFlag = 0;
			}
		});
		mUnitPriceEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only user edits of unit price recompute. When computePrice(2) writes unit price,
				// the flag is not 1, so the two fields cannot loop.
				if (priceChangeFlag == 1)
					computePrice(1);
			}
		});

		mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					priceChangeFlag = 2;
				else
					priceChangeFlag = 0;
			}
		});
		mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When computePrice(1) writes ton price, the flag is not 2, so this watcher does
				// not write unit price back.
				if (priceChangeFlag == 2)
					computePrice(2);
			}
		});
		return view;
	}

	/**
	 * When CheckCommonUtil.checkFloatEt returns 0 for hmzj, both price fields are enabled. Any
	 * other result disables them and clears unit price, but leaves the ton price text.
	 */
	private void checkPropertyComplete() {
		if (CheckCommonUtil.checkFloatEt(mZhijingEt.getText().toString().trim()) == 0) {
			mUnitPriceEt.setEnabled(true);
			mUnitDunPriceEt.setEnabled(true);
		} else {
			mUnitPriceEt.setEnabled(false);
			mUnitPriceEt.setText("");
			mUnitDunPriceEt.setEnabled(false);
		}
	}

	/**
	 * Example: hmzj 10, length 9, amount 1. Then 10×10×0.00617 = 0.617, which divided by 1000 and
	 * rounded half-up to 5 places gives 0.00062. Multiplying by 9 and by 1 gives 0.00558. An empty
	 * hmzj clears total and unit price and returns zero, which callers treat as having no weight.
	 */
	private  BigDecimal computeWeight() {
		String _zhijing = mZhijingEt.getText().toString().trim();
		String _longData = mLongDataEt.getText().toString().trim();
		String _count = mAmountEt.getText().toString().trim();
		String zhijing = _zhijing;
		String longData = _longData;
		String count = _count;
		// 数量为空按1计，长度为空按9计
		if (count.equals(""))
			count = "1";
		if (longData.equals(""))
			longData = "9";
		if (zhijing.equals("")) {
			mAllPriceEt.setText("");
			mUnitPriceEt.setText("");
			return BigDecimal.ZERO;
		}
		BigDecimal ZHIJING = new BigDecimal(zhijing);
		// The per-unit value is rounded to 5 places before it is multiplied by length and amount,
		// so the rounding error grows with both.
		BigDecimal weightOfMeter = ZHIJING.multiply(ZHIJING).multiply(new BigDecimal("0.00617"))
				.divide(new BigDecimal(1000), 5, BigDecimal.ROUND_HALF_UP);
		BigDecimal weight = weightOfMeter.multiply(new BigDecimal(longData)).multiply(new BigDecimal(count));
		return weight;
	}

	/**
	 * 根据选择的项目不同，进行不同的计算
	 *
	 * @param flag
	 *            标志1时填入单价，标志2时填入吨价
	 */
	private void computePrice(int flag) {
		String danjia = mUnitPriceEt.getText().toString().trim();
		String dunjia = mUnitDunPriceEt.getText().toString().trim();
		String _count = mAmountEt.getText().toString().trim();
		String count = _count;
		if (count.equals(""))
			count = "1";
		// computeWeight may already have cleared the price fields. A zero result skips everything
		// below it.
		BigDecimal weight = computeWeight();
		// 重量不为0
		if (weight.compareTo(BigDecimal.ZERO) != 0) {
			// The weight field is overwritten only in 理论 mode. In 过磅 mode the typed value is kept.
			if (button_guob.getText().equals("理论")) {// 过磅时保留称得的重量
				mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
			}
			// 单位重量
			BigDecimal unitWeight = weight.divide(new BigDecimal(count), 6, BigDecimal.ROUND_HALF_UP);
			// Example with unit weight 0.005580: a unit price of 22.32 gives a ton price of 22.32
			// / 0.005580 = 4000.00. The total is 22.32 × amount, for example 66.96 for 3.
			if (flag == 1) {
				// 根据单价和重量计算吨价
				if (!danjia.equals("")) {
					BigDecimal units = new BigDecimal(danjia);
					BigDecimal unitprice = units.divide(unitWeight, 2, BigDecimal.ROUND_HALF_UP);

					mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitprice, 2));
					BigDecimal allprice = new BigDecimal(danjia).multiply(new BigDecimal(count));
					mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice, 2));
				} else {
					mUnitDunPriceEt.setText("");
					mAllPriceEt.setText("");
				}
			} else {
				// 根据吨价和重量计算单价
				if (!dunjia.equals("")) {
					// Example: a ton price of 4000 × 0.005580 gives 22.32 after rounding to 2
					// places. The total is calculated from this rounded unit price, not the exact
					// product.
					BigDecimal dan = new BigDecimal(dunjia);
					BigDecimal units = dan.multiply(unitWeight);
					BigDecimal unitprice = units.setScale(2, BigDecimal.ROUND_HALF_UP);
					mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitprice, 2));
					BigDecimal allprice = unitprice.multiply(new BigDecimal(count));
					mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice, 2));
				} else {
					mUnitPriceEt.setText("");
					mAllPriceEt.setText("");
				}
			}
		}
	}

	/**
	 * Total = unit price × count, and in 理论 mode the weight is refreshed. With no unit price,
	 * both price fields are cleared.
	 */
	private void computeAllPrice() {
		// Only the total changes; ton price is left alone. Example: amount 3 with unit price 22.32
		// gives 66.96. An empty amount counts as 1.
		String _count = mAmountEt.getText().toString().trim();
		String danjia = mUnitPriceEt.getText().toString().trim();
		String count = _count;
		if (count.equals(""))
			count = "1";
		BigDecimal unit;
		BigDecimal weight = computeWeight();
		// Weight is refreshed only when it is nonzero and the button reads 理论.
		if (weight.compareTo(BigDecimal.ZERO) != 0 && button_guob.getText().equals("理论")) {
			mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
		}
		// With no unit price there is nothing to multiply, so total and unit price are both
		// cleared.
		if (danjia.equals("")) {
			mUnitPriceEt.setText("");
			mAllPriceEt.setText("");
			return;
		}

		unit = new BigDecimal(danjia);
		BigDecimal allprice = unit.multiply(new BigDecimal(count));
		mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice, 2));
	}
	
/**
 * Weight-driven pricing for 过磅 mode. The total is ton price × typed weight, and unit price is
 * total ÷ amount, rounded half-up to 2 places. Example: ton price 4000, weight 2.5, amount 4 gives
 * a total of 10000.00 and a unit price of 2500.00. An empty ton price or weight counts as 0, which
 * gives a total of 0.
 */
private void computeAllPrice1() {
		// 按吨价和过磅重量计算总价，再按数量折算单价
		String _weight = mWeightEt.getText().toString().trim();
		String _dunjia = mUnitDunPriceEt.getText().toString().trim();
		
		String _count = mAmountEt.getText().toString().trim();
		String dunzhijia = _dunjia;
		String weight = _weight;
		String count = _count;
		String danzhijia= "";

		if(dunzhijia.equals(""))
			dunzhijia="0";
        if(weight.equals(""))
        	weight = "0";
		if(dunzhijia.equals("")||weight.equals(""))
					return;
		BigDecimal allprice = new BigDecimal(dunzhijia).multiply(new BigDecimal(weight));
		mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice,2));
		
		// Divides the total as displayed, already formatted to 2 places, rather than the unrounded
		// product.
		String weightStr = mAllPriceEt.getText().toString().trim();
        // An empty or "0" amount skips the division, so unit price is left unchanged.
        if(!count.equals("") && !count.equals("0"))
        	danzhijia= CheckCommonUtil.getFormatNumber(new BigDecimal(weightStr).divide(new BigDecimal(count), 2, BigDecimal.ROUND_HALF_UP), 2);
		if(danzhijia.equals(""))
			return;
		
		// Unit price is written only while weight has focus. Its own watcher is gated on 1, so the
		// write does not recompute ton price.
		if(priceChangeFlag ==4)
		mUnitPriceEt.setText(danzhijia);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also called directly after saving, so the badge includes a newly inserted row.
		badgeView.setBadgeCount(chaxunCount());
	}
}
