/*
 * Drives a screen for entering one round-steel (圆钢) item: diameter, length, count, weight, unit
 * price, per-ton price and total. onCreate loads a stored SteelShop row into string fields, and
 * onCreateView copies those fields into the inputs before any listener is attached, so the prefill
 * triggers no recalculation. Text watchers then recompute the theoretical weight and the prices,
 * and the focus listeners set priceChangeFlag to choose which price field leads. The 理论/过磅 button
 * switches the weight between computed and typed. Saving writes the row, and onResume refreshes a
 * badge with the number of SteelShop rows that have neither a username nor an orderid.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * Build it through newIntent, because onCreate reads the SteelCate from the arguments and would
 * fail on a fragment created without them.
 */
public class SpFragment_Ygang extends Fragment {
    public static final String ARG_CATE = "cate";
    private TextInputLayout mZhijingLa, mUnitPriceLa, mUnitDunPriceLa, mAllPriceLa, mAmountLa;
    private EditText mZhijingEt, mLongDataEt, mWeightEt, mUnitPriceEt, mUnitDunPriceEt, mAllPriceEt, mAmountEt;
    private CheckBox checkBox;
    private Button button_guob, button_close,button_gwyang;
    private ImageView gwlist;
    private BadgeView    badgeView;
    /**
     * Values in use: 1 while unit price has focus, 2 while per-ton price has focus, 0 after either
     * loses focus, 4 while weight has focus and 5 after weight loses it.
     */
    private int priceChangeFlag = 0;// 用于标记哪个值发生变化（除了0外，用其他值标识），防止多个值同时变化导致死循环
    /**
     * bzw "1" means edit the row whose id is xmid, and "0" means start from the newest 圆钢 row. The
     * other strings hold that row's values as display text for onCreateView.
     */
    private String name, signname,bzw = "0",flag1="0",hmzj="",lilunz,isdx="0",count,thickness,zhongliang,changdu,danjia,dunjia,zongjia,llgbflag;
    private int xmid,gwcount=0;
    /**
     * Puts the category in the arguments bundle. Android keeps that bundle across fragment
     * re-creation, so onCreate can read it again.
     */
    public static SpFragment_Ygang newIntent(SteelCate cate) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);

        SpFragment_Ygang fragment = new SpFragment_Ygang();
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SteelCate mCate;
        // getArguments() is dereferenced directly, so a fragment built without newIntent throws
        // here.
        mCate = (SteelCate) getArguments().getSerializable(ARG_CATE);

        if(mCate!=null) {
            bzw = mCate.getBzw();
            this.xmid = mCate.getId();
            name = mCate.getCateName();
            signname = mCate.getSignName();
            // A null bzw counts as "0". A value other than "0" or "1" loads nothing, and
            // onCreateView then skips the prefill.
            if(bzw==null){
                bzw="0";
            }
            if(bzw.equals("0")){
                chaxun1();
            }if(bzw.equals("1")){
                chaxun(String.valueOf(xmid));
            }
        }

    }

    /**
     * Looks up the row by id, so the loop runs at most once for a unique id. Weight is formatted
     * with 4 decimals and length and prices with 2. A stored diameter that is null or not numeric
     * makes Float.parseFloat throw.
     */
    public void chaxun(String xmid) {
        List<SteelShop> shops = DataSupport.where("id=?", xmid).find(SteelShop.class);
        for (SteelShop shop : shops) {
            hmzj = CheckCommonUtil.getFormatNumber1(Float.parseFloat(shop.getHmzj()),null);
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            isdx = String.valueOf(shop.getIsdx());
            llgbflag = String.valueOf(shop.getFlag());

        }
    }
    /**
     * Picks the newest 圆钢 row. lrdate is stored as "yyyy-MM-dd HH:mm:ss" text, so ordering it
     * descending as a string matches time order. With no rows the loop does not run and the fields
     * keep their defaults.
     */
    public void chaxun1() {
        List<SteelShop> shops = DataSupport.where("sort=?","圆钢").order("lrdate desc").limit(1).find(SteelShop.class);
        for (SteelShop shop : shops) {

            dunjia = String.valueOf(shop.getUnitDunPrice());
            hmzj = CheckCommonUtil.getFormatNumber1(Float.parseFloat(shop.getHmzj()),null);
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            llgbflag = String.valueOf(shop.getFlag());

        }
    }

    /**
     * Counts rows with no username and no orderid. moveToFirst() is false on an empty result,
     * which gives 0. The cursor is closed on both paths.
     */
    public int chaxunCount() {
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if (cursor != null && cursor.moveToFirst()) {
            gwcount = cursor.getCount();
        } else {
            gwcount = 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return gwcount;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spc_ygang, parent, false);

        mZhijingLa = v.findViewById(R.id.layout_zhijing);
        mUnitPriceLa = v.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = v.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = v.findViewById(R.id.layout_allPrice);
        mAmountLa = v.findViewById(R.id.layout_amount);

        mZhijingEt = mZhijingLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mAmountEt = mAmountLa.getEditText();

        mLongDataEt = v.findViewById(R.id.et_longData);
        mWeightEt = v.findViewById(R.id.et_weight);
        checkBox = v.findViewById(R.id.check_isdx);
        button_guob = v.findViewById(R.id.button_guob);
        gwlist = v.findViewById(R.id.button_gwlist);
        // The badge attaches to the list icon, and onResume sets its number.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // The listeners are added further down, so these setText calls do not start any
        // recalculation.
        if(bzw.equals("1")||bzw.equals("0")) {
            mAmountEt.setHint(count);
            mAmountEt.setText(count);

            mZhijingEt.setText(hmzj);
            mWeightEt.setText(zhongliang);
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
            if(isdx.equals("1")){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }

            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
            // Only edit mode restores the saved 理论/过磅 state. New entries keep the button's layout
            // text.
            if(bzw.equals("1")) {
                button_guob.setText(llgbflag);
                if (llgbflag.equals("过磅")) {
                    button_guob.setBackgroundColor(Color.RED);
                }
            }
        }
        button_close = v.findViewById(R.id.button_close);
        // Finishes without setting a result, unlike the list icon below.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isdx = "1";
                } else {
                    isdx = "0";
                }
            }
        });
        // Pressing 理论 unlocks the weight for a typed value and turns the button red. Pressing 过磅
        // locks the weight and fills in the computed value. A zero result, for example from an
        // empty diameter, leaves the old weight in place.
        button_guob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (button_guob.getText().equals("理论")) {

                    mWeightEt.setEnabled(true);


                    mWeightEt.setCursorVisible(true);

                    mWeightEt.setFocusable(true);

                    mWeightEt.setFocusableInTouchMode(true);
                    flag1 = "1";
                    button_guob.setText("过磅");

                    button_guob.setBackgroundColor(Color.RED);
                } else if (button_guob.getText().equals("过磅")) {

                    mWeightEt.setEnabled(false);

                    mWeightEt.setCursorVisible(false);

                    mWeightEt.setFocusable(false);

                    mWeightEt.setFocusableInTouchMode(false);
                   flag1 = "0";
                    button_guob.setText("理论");
                    BigDecimal weight = computeWeight();

                    if (weight.compareTo(BigDecimal.ZERO) != 0) {
                        mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));

                    }
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }
            }
        });
        button_gwyang = v.findViewById(R.id.button_gwygang);
        // Returns result code 1 with extra gwclb = "1" to the host activity, then closes.
        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("gwclb", "1");
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });
        button_gwyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelShop steelShop = new SteelShop();
                // setDefault changes the time zone for the whole process, not just this formatter.
                // lrdate is therefore written in Asia/Shanghai time.
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String lrdatetime = dateFormat.format(date);

                // Length defaults to 9 and count to 1, the same defaults computeWeight uses, so
                // the saved values match the computed ones.
                String strlongData = mLongDataEt.getText().toString().trim();
                if (strlongData.equals("") || strlongData == null) {
                    strlongData = "9";
                }
                String strcount = mAmountEt.getText().toString().trim();
                if (strcount.equals("") || strcount == null) {
                    strcount = "1";
                }
                // Both branches write the same fields. bzw "1" overwrites the row with id xmid;
                // otherwise every press inserts a new SteelShop row. The price and weight fields must hold numbers here:
                // an empty one is marked and nothing is saved.
                if (CheckCommonUtil.markNotNumber(mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                    return;
                }
                if(bzw.equals("1")){
                    steelShop.setHmzj(mZhijingEt.getText().toString().trim());
                    steelShop.setLongData(Float.parseFloat(strlongData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(strcount));
                    steelShop.setSort("圆钢");

                    // In 过磅 mode the typed weight goes into weight, and the computed theoretical
                    // weight is saved as lilunweight beside it.
                    if (button_guob.getText().equals("过磅")) {
                        BigDecimal c = computeWeight();
                        lilunz = CheckCommonUtil.getFormatNumber(c,4);
                        steelShop.setLilunweight((lilunz));
                    }
                    steelShop.setLrdate(lrdatetime);

                    steelShop.setIsdx(isdx);
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // updateAll writes the values set on steelShop to every row matching id =
                    // xmid. With a unique id that is at most one row.
                    steelShop.updateAll("id=?", String.valueOf(xmid));
                }else {
                    steelShop.setHmzj(mZhijingEt.getText().toString().trim());
                    steelShop.setLongData(Float.parseFloat(strlongData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(strcount));
                    steelShop.setSort("圆钢");
                    steelShop.setLrdate(lrdatetime);

                    steelShop.setIsdx(isdx);
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    if (button_guob.getText().equals("过磅")) {
                        BigDecimal c = computeWeight();
                        lilunz = CheckCommonUtil.getFormatNumber(c,4);
                        steelShop.setLilunweight((lilunz));
                    }
                    // save() inserts a new row each time, so repeated presses add duplicates.
                    steelShop.save();
                }
                // Called directly so the badge count includes the row just saved.
                onResume();
            }
        });

        // Flag 4 holds only while the weight field has focus, so weight values written by code
        // from other fields do not trigger computeAllPrice1.
        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 4;
                } else {
                    priceChangeFlag = 5;
                }
            }
        });
        mWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed weight drives the total and unit price. Per-ton price is not changed on
                // this path.
                if (priceChangeFlag == 4) {
                    computeAllPrice1();
                }
            }
        });

        // Reacts to every change whatever the flag. computeAllPrice never writes the amount field,
        // so it cannot call itself again.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                computeAllPrice();
            }
        });

        // A length change keeps the per-ton price and derives the unit price and total from it.
        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            computePrice(2);
            }
        });

        // onTextChanged runs before afterTextChanged, so the price fields are enabled or cleared
        // before computePrice(2) reads them.
        mZhijingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            computePrice(2);
            }
        });

        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 1;
                } else {
                    priceChangeFlag = 0;
                }
            }
        });

        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            // computePrice(2) writes this field while flag is 2. The guard stops that write from
            // starting computePrice(1) in turn.
            if (priceChangeFlag == 1) {
                computePrice(1);
            }
            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2;
                } else {
                    priceChangeFlag = 0;
                }
            }
        });

        mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Likewise, computePrice(1) writes the per-ton price while flag is 1, and this
                // guard ignores that write.
                if (priceChangeFlag == 2) {
                    computePrice(2);
                }
            }
        });

        return v;
    }

    /**
     * 检查直径是否合法
     */
    private void checkPropertyComplete() {
        // An invalid diameter disables both price fields and clears only the unit price. The
        // per-ton price text stays for when the diameter becomes valid again.
        if (CheckCommonUtil.checkFloatEt(mZhijingEt.getText().toString().trim())==0) {//返回值为零时允许编辑
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);

        } else {
            mUnitPriceEt.setEnabled(false);
            mUnitPriceEt.setText("");
            mUnitDunPriceEt.setEnabled(false);


        }
    }

    /**
     * 计算理论重量：直径 x 直径 x 0.00617 / 1000 x 长度 x 数量
     */
    private BigDecimal computeWeight() {
        String zhijingStr = mZhijingEt.getText().toString().trim();
        String longDataStr = mLongDataEt.getText().toString().trim();
        String amountStr = mAmountEt.getText().toString().trim();
        BigDecimal weight;
        // A count or length that is not a number falls back to 1 or 9. Only the diameter must be
        // numeric for a non-zero result.
        if(!CheckCommonUtil.isNumber(amountStr)){
            amountStr = "1";
        }
        if(!CheckCommonUtil.isNumber(longDataStr)){
            longDataStr="9";
        }
        if(CheckCommonUtil.isNumber(zhijingStr)) {
            BigDecimal zhijing = new BigDecimal(zhijingStr);
            BigDecimal longData = new BigDecimal(longDataStr);
             // The factor is rounded to 5 decimals (HALF_UP) before length and amount
             // multiply it, so the rounding error grows with them. Example: diameter 20 → 400 ×
             // 0.00617 / 1000 = 0.002468 → 0.00247, × length 9 × amount 1 = 0.02223. Text that is
             // not yet a number, such as ".", gives zero like an empty diameter.
             weight = zhijing.multiply(zhijing).multiply(new BigDecimal("0.00617")).divide(new BigDecimal(1000), 5, BigDecimal.ROUND_HALF_UP).multiply(longData).multiply(new BigDecimal(amountStr));
        }else{

            weight=BigDecimal.ZERO;
        }
        return weight;
    }
    /**
     * flag 1 treats unit price as the input and derives the per-ton price. Any other flag treats
     * per-ton price as the input and derives the unit price. The total is unit price × count in
     * both cases.
     */
    private void computePrice(int flag) {
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String amountStr = mAmountEt.getText().toString().trim();
        if(!CheckCommonUtil.isNumber(amountStr)){
            amountStr = "1";
        }
        BigDecimal totalWeight = computeWeight();

        // No numeric diameter means zero weight, and every field is left as it is. A count of 0
        // also makes the weight zero, so the division below never divides by zero.
        if (totalWeight.compareTo(BigDecimal.ZERO) != 0){
            if (button_guob.getText().equals("理论")) {//过磅时保留称得的重量
                mWeightEt.setText(CheckCommonUtil.getFormatNumber(totalWeight,4));
            }
            // 单件重量
            BigDecimal zhongliang = totalWeight.divide(new BigDecimal(amountStr), 6, BigDecimal.ROUND_HALF_UP);


            if (flag == 1) {
                if (CheckCommonUtil.isNumber(unitPriceStr)) {
                    BigDecimal unitPrice = new BigDecimal(unitPriceStr);
                    // Example: unit price 100 ÷ 0.022230 = 4498.43 per-ton price, and total 100 ×
                    // 2 = 200.00.
                    BigDecimal unitDunPrice = unitPrice.divide(zhongliang, 2, BigDecimal.ROUND_HALF_UP);
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitDunPrice,2));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice.multiply(new BigDecimal(amountStr)),2));

                } else {
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            } else {
                if (CheckCommonUtil.isNumber(unitDunPriceStr)) {
                    // Example: per-ton price 4000 × 0.022230 = 88.92 unit price, and total 88.92 ×
                    // 2 = 177.84. Rounding to 2 decimals before the multiplication keeps the total
                    // consistent with the unit price shown.
                    BigDecimal unitPrice = new BigDecimal(unitDunPriceStr).multiply(zhongliang).setScale(2,BigDecimal.ROUND_HALF_UP );

                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice, 2));

                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice.multiply(new BigDecimal(amountStr)),2));
                } else {
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            }
        }
    }

    /**
     * 输入出相应参数后，计算总价
     */
    private void computeAllPrice() {

         // Runs when the count changes. It keeps the unit price and multiplies it by the count, so
         // the per-ton price is not updated here.
         String amountStr = mAmountEt.getText().toString().trim();
         String unitPriceStr = mUnitPriceEt.getText().toString().trim();

        if(!CheckCommonUtil.isNumber(amountStr)){
             amountStr = "1";
         }
        BigDecimal weight = computeWeight();
        if (weight.compareTo(BigDecimal.ZERO) != 0 && button_guob.getText().equals("理论")) {
            // The weight is shown with 4 decimals, as on the other paths.
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
        }
            // Example: unit price 88.92 and count 3 give a total of 266.76. A unit price that is
            // not a number clears both unit price and total.
            if (!CheckCommonUtil.isNumber(unitPriceStr)) {
            mUnitPriceEt.setText("");
            mAllPriceEt.setText("");
        } else {

            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(new BigDecimal(unitPriceStr).multiply(new BigDecimal(amountStr)), 2));
        }
    }
    /**
     * 根据重量和吨价计算总价，再按数量计算单价
     */
    private void computeAllPrice1() {
        // An empty weight or per-ton price counts as 0, so the total becomes 0.00 rather than
        // being cleared. Text that is not a number, such as ".", stops the method before anything
        // is written.
        String weightStr = mWeightEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String amountStr = mAmountEt.getText().toString().trim();
        if(unitDunPriceStr.equals("")){
            unitDunPriceStr = "0";
        }
        if(weightStr.equals("")){
            weightStr = "0";
        }

        if(CheckCommonUtil.isNumber(unitDunPriceStr)&&CheckCommonUtil.isNumber(weightStr)){

            // Example: weight 0.05 × per-ton price 4000 = 200.00. The total field has no watcher,
            // so this write starts nothing further.
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(new BigDecimal(unitDunPriceStr).multiply(new BigDecimal(weightStr)), 2));
        }else{

            return;
        }
        String unitPrice = "";
        // The total is read back from the text just written, so the unit price is based on the
        // 2-decimal total.
        String allPriceStr = mAllPriceEt.getText().toString().trim();
        // The division is skipped for an empty, zero or unfinished amount. unitPrice then stays
        // empty, and the branch below also clears the total just written.
        if(CheckCommonUtil.checkFloatEt(amountStr) == 0){
            // Example: total 200.00 ÷ count 2 = 100.00, rounded HALF_UP to 2 decimals.
            unitPrice = CheckCommonUtil.getFormatNumber(new BigDecimal(allPriceStr).divide(new BigDecimal(amountStr), 2, BigDecimal.ROUND_HALF_UP), 2);
        }

        if (unitPrice.equals("")) {
            mUnitPriceEt.setText("");
            mAllPriceEt.setText("");
            return;
        } else {
            // Writing the unit price fires its watcher, but with the flag at 4 that watcher does
            // not recompute anything.
            if (priceChangeFlag == 4) {
                mUnitPriceEt.setText(unitPrice);
            }
        }

    }
    @Override
    public void onResume() {
        // Runs on each return to the screen and after each save. It queries the database again, so
        // the badge follows rows added or removed on other screens.
        super.onResume();

        badgeView.setBadgeCount(chaxunCount());
    }

}
