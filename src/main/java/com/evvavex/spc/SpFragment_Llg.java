/*
 * Edits and stores one 六棱钢 line as a SteelShop row, keeping weight, unit price, per-weight price
 * and total consistent as the user types. onCreate loads either the row with the given id (bzw
 * "1") or the newest 六棱钢 row (bzw "0") into string fields, and onCreateView copies those into the
 * inputs and then wires the listeners. Watchers on width, length and count recompute the
 * theoretical weight through computeWeight and then the prices. priceChangeFlag, set by focus
 * listeners, lets the price and weight watchers react only to the field being typed in, so text
 * written by code does not bounce between fields. The 理论/过磅 button chooses computed or typed
 * weight, and the save button updates or inserts the row and then refreshes the badge count.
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

public class SpFragment_Llg extends Fragment {

    /**
     * Bundle key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";

    private EditText mWidthEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mAllPriceEt;
    private EditText mAmountEt;
    private EditText mLongDataEt;
    private EditText mWeightEt;
    private TextInputLayout mWidthLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    private TextInputLayout mAmountLa;

    private Button button_close, button_guob, button_gwllg;
    private ImageView gwlist;
    /**
     * Only "1" (edit the row whose id is xmid) and "0" (prefill from the newest 六棱钢 row) are acted
     * on, and a null value from the category becomes "0".
     */
    private String bzw = "0";//标志位
    private int xmid;//项目或模板ID
    private String name, signname;//类别名、标签名、
    private String flag1 = "0";//标识是否过磅（重量lable使用）
    /**
     * Records which field the user is editing: 1 for unit price, 2 for per-weight price and 4 for
     * weight, then 0 or 5 after those lose focus. Watchers compare against it so that text set by
     * code does not start another computation.
     */
    private int priceChangeFlag;//标识单价改变标识

    private String width = "";
    /**
     * Display strings filled by chaxun or chaxun1 and copied into the inputs by onCreateView. They
     * stay null, and width stays empty, when no row is found.
     */
    private String count, zhongliang, changdu, danjia, dunjia, zongjia, thickness, lilunz, llgbflag;
    private BadgeView badgeView;
    /**
     * Last result of chaxunCount, shown on badgeView.
     */
    private int gwcount = 0;
    /**
     * Creating the fragment through this method gives onCreate the arguments it reads.
     */
    public static SpFragment_Llg newIntent(SteelCate cate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CATE, cate);
        //把参数封装包Bundle包中
        SpFragment_Llg fragment = new SpFragment_Llg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading happens here, before onCreateView, so the string fields are ready when the
        // inputs are filled. With no category nothing is loaded and bzw stays "0".
        SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);
        if(cate != null){
            bzw = cate.getBzw() ;
            xmid = cate.getId();
            name = cate.getCateName();
            signname = cate.getSignName();
            if(bzw == null){bzw =  "0";}
            if(bzw.equals("0")) chaxun1();//查询最后一条数据
            if(bzw.equals("1")) chaxun(String.valueOf(xmid));//查询当前数据库里录入的一条数据
        }
    }
    /**
     * Copies the row with this id into the display strings, with weight formatted to 4 digits and
     * length and prices to 2, while width and count are passed null. id is LitePal's primary key,
     * so at most one row matches. With none, the strings keep their previous values.
     */
    public void chaxun(String id){
        List<SteelShop> infoList = DataSupport.where("id=?", id).find(SteelShop.class);
        for (SteelShop steelShop : infoList) {
            width = CheckCommonUtil.getFormatNumber1(steelShop.getWidth(), null);
            count = CheckCommonUtil.getFormatNumber1(steelShop.getCount(), null);
            zhongliang = CheckCommonUtil.getFormatNumber1(steelShop.getWeight(), 4);
            changdu = CheckCommonUtil.getFormatNumber1(steelShop.getLongData(), 2);
            danjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(), 2);
            dunjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(), 2);
            zongjia = CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(), 2);
            llgbflag = String.valueOf(steelShop.getFlag());
        }
    }
    /**
     * Does the same copy as chaxun, but from the most recent 六棱钢 row, so a new entry starts from
     * the last values used. Ordering by lrdate works because the save button writes it as
     * yyyy-MM-dd HH:mm:ss, which sorts as text in time order.
     */
    public void chaxun1(){
        List<SteelShop> infoList = DataSupport.where("sort=?", "六棱钢").order("lrdate desc").limit(1).find(SteelShop.class);
        for (SteelShop steelShop : infoList) {
            count = CheckCommonUtil.getFormatNumber1(steelShop.getCount(), null);
            zhongliang = CheckCommonUtil.getFormatNumber1(steelShop.getWeight(), 4);
            changdu = CheckCommonUtil.getFormatNumber1(steelShop.getLongData(), 2);
            danjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(), 2);
            dunjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(), 2);
            zongjia = CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(), 2);
            width = CheckCommonUtil.getFormatNumber1(steelShop.getWidth(), null);
            llgbflag = String.valueOf(steelShop.getFlag());
        }
    }
    /**
     * Counts steelshop rows that have neither username nor orderid, for the badge on gwlist.
     * moveToFirst fails on an empty result, which gives 0, and the cursor is closed on both paths.
     */
    public int chaxunCount(){
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if(cursor != null && cursor.moveToFirst()) {
            gwcount =  cursor.getCount();
        }else{
            gwcount = 0;
        }
        if (cursor != null) cursor.close();
        return gwcount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The width, unit price, per-weight price, total and count inputs are reached through
        // their TextInputLayout wrappers. Length and weight are plain EditTexts looked up by id.
        View view = inflater.inflate(R.layout.fragment_spc_llg, container, false);

        mWidthLa = view.findViewById(R.id.layout_width);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = view.findViewById(R.id.layout_allPrice);
        mAmountLa = view.findViewById(R.id.layout_amount);

        mWidthEt = mWidthLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mAmountEt = mAmountLa.getEditText();

        mLongDataEt = view.findViewById(R.id.et_longData);
        mWeightEt = view.findViewById(R.id.et_weight);

        button_guob = view.findViewById(R.id.button_guob);
        gwlist = view.findViewById(R.id.button_gwlist);

        // The badge is attached to gwlist here. Its number is set in onResume, which runs after
        // this view exists.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // The values are written before any TextWatcher is added below, so filling the form does
        // not trigger a recomputation of weight or prices. Any bzw other than "0" or "1" leaves
        // the inputs as the layout defines them.
        if(bzw.equals("1") || bzw.equals("0")) {
            mAmountEt.setHint(count);
            mAmountEt.setText(count);
            mWidthEt.setText(width);
            mWeightEt.setText(zhongliang);
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);

            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
            // Only when a stored row is edited does the weigh button take the saved flag, so a row
            // saved as 过磅 reopens with that label and a red background.
            if(bzw.equals("1")){
                button_guob.setText(llgbflag);
                if(llgbflag.equals("过磅")){
                    button_guob.setBackgroundColor(Color.RED);
                }
            }
        }

        button_close  = view.findViewById(R.id.button_close);//关闭按钮
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The button text itself is the mode, and computePrice, computeAllPrice and the save
        // button all read it. 理论 locks the weight field to computed values, and 过磅 lets the user
        // type a weighed value. Switching back to 理论 recomputes the weight, and a ZERO result (no
        // usable width) leaves the field as it was.
        button_guob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (button_guob.getText().equals("理论")) {
                        mWeightEt.setEnabled(true);// 重量可编辑
                        mWeightEt.setCursorVisible(true);
                        mWeightEt.setFocusable(true);
                        mWeightEt.setFocusableInTouchMode(true);
                        flag1 = "1";
                        button_guob.setText("过磅");
                        button_guob.setBackgroundColor(Color.RED);
                    } else if (button_guob.getText().equals("过磅")) {
                        mWeightEt.setEnabled(false);// 重量不可编辑
                        mWeightEt.setCursorVisible(false);
                        mWeightEt.setFocusable(false);
                        mWeightEt.setFocusableInTouchMode(false);
                        flag1 = "0";
                        button_guob.setText("理论");
                        BigDecimal weigt = computeWeight();
                        if (weigt.compareTo(BigDecimal.ZERO) != 0) {
                            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weigt, 4));
                        }
                        button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                    }
                }
        });
        button_gwllg = view.findViewById(R.id.button_gwllg);
        // Hands result code 1 with gwclb = "1" back to the activity that started this screen, then
        // closes it.
        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("gwclb","1");// 直接赋值
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });
            button_gwllg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//单品录入详情
                    SteelShop steelShop = new SteelShop();
                    // setDefault changes the default time zone for the whole process, not only for
                    // this formatter, before lrdate is built.
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                    Date now = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String lrdate =dateFormat.format(now);
                    String longdata = mLongDataEt.getText().toString().trim();
                    // An empty length is saved as 6 and an empty count as 1, the same defaults
                    // computeWeight uses.
                    if(longdata.equals("") || longdata==null){
                        longdata = "6";
                    }
                    String amount = mAmountEt.getText().toString().trim();
                    if(amount.equals("") || amount == null) amount = "1";
                    // A bzw of "1" rewrites the row with id xmid, and any other value inserts a
                    // new row. An empty width, price, total or weight field is marked and nothing
                    // is written.
                    if (CheckCommonUtil.markNotNumber(mWidthEt, mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                        return;
                    }
                    if(bzw.equals("1")){
                        steelShop.setCount(Float.parseFloat(amount));
                        steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                        steelShop.setLongData(Float.parseFloat(longdata));
                        steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                        steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                        steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                        steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                        steelShop.setSort("六棱钢");
                        steelShop.setLrdate(lrdate);
                        // The flag column stores the button text, which chaxun later loads as
                        // llgbflag to restore the mode. In 过磅 mode the saved weight is the typed
                        // one, so the computed theoretical weight is kept alongside it in
                        // lilunweight.
                        steelShop.setFlag(button_guob.getText().toString().trim());
                        if(button_guob.getText().equals("过磅")){
                            lilunz = CheckCommonUtil.getFormatNumber(computeWeight(), 4);
                            steelShop.setLilunweight(lilunz);
                        }
                        // updateAll writes the set fields onto the rows matching the id condition,
                        // so the row keeps its id and nothing new is inserted.
                        steelShop.updateAll("id=?",String.valueOf(xmid));
                    }else{
                        steelShop.setCount(Float.parseFloat(amount));
                        steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                        steelShop.setLongData(Float.parseFloat(longdata));
                        steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                        steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                        steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                        steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                        steelShop.setSort("六棱钢");
                        steelShop.setLrdate(lrdate);
                        steelShop.setFlag(button_guob.getText().toString().trim());
                        if(button_guob.getText().equals("过磅")) {
                            lilunz = CheckCommonUtil.getFormatNumber(computeWeight(), 4);
                            steelShop.setLilunweight(lilunz);
                        }
                        steelShop.save();
                    }
                    // Calling onResume directly reruns the badge query, so the new or changed row
                    // is counted at once.
                    onResume();
                }
            });
        // Weight focus sets priceChangeFlag to 4, and that is the only state in which a weight
        // change recomputes prices.
        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 4;
                } else
                    priceChangeFlag = 5;
            }
        });
        mWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            // A weight written by code while another field is being edited does not start a price
            // update, because the flag is not 4 then.
            if(priceChangeFlag == 4)
                    computeAllPrice1();
            }
        });
        // Count changes refresh the weight, then set total = unit price × count, keeping the unit
        // price fixed.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                computeAllPrice();
            }
        });
        // Length changes recompute the weight and derive the unit price again from the per-weight
        // price, which is held fixed.
        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                computePrice(2);
            }
        });
        // The enable check runs in onTextChanged and the recomputation in afterTextChanged, so the
        // price fields are already enabled or cleared before computePrice(2) reads them.
        mWidthEt.addTextChangedListener(new TextWatcher() {
            //文字发生改变
            @Override
            public void onTextChanged(CharSequence material, int start, int before, int count) {
                //判断该编辑框是否输入完成
                checkPropertyComplete();
            }
            @Override
            public void afterTextChanged(Editable editable) {
                //按吨价重新计算重量、单价和总价
                computePrice(2);
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
        });
        // Unit price focus sets 1 and leaving the field resets it to 0. computePrice(1) therefore
        // runs only for typed unit prices, not when computePrice(2) or computeAllPrice writes this
        // field.
        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 1;
                } else
                    priceChangeFlag = 0;
            }
        });
        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (priceChangeFlag == 1)
                    computePrice(1);
            }
        });
        // Per-weight price focus sets 2. Because the two price watchers test different values,
        // each computation can write the other field without triggering it back.
        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2;
                } else
                    priceChangeFlag = 0;
            }
        });
        mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (priceChangeFlag == 2)
                    computePrice(2);
            }
        });
        return view;
    }

    /**
     * checkFloatEt returning 0 is taken to mean a complete width. Otherwise both price fields are
     * disabled and the unit price is emptied, while the per-weight price keeps its text.
     */
    private void checkPropertyComplete() {
        boolean widthComPlete = (CheckCommonUtil.checkFloatEt(mWidthEt.getText().toString().trim()) == 0);
        if (widthComPlete) {
            mUnitPriceEt.setEnabled(true);//单价使能
            mUnitDunPriceEt.setEnabled(true);
        } else {
            mUnitPriceEt.setEnabled(false);//单价禁止
            mUnitPriceEt.setText("");
            mUnitDunPriceEt.setEnabled(false);//吨价禁止

        }


    }
    /**
     * Reads width, length and count straight from the inputs, so every caller works from the
     * current form. When width is unusable it also has a side effect on the price fields.
     */
    private BigDecimal computeWeight() {
        String widthValue = mWidthEt.getText().toString().trim();
        String longdataValue = mLongDataEt.getText().toString().trim();
        String numberValue = mAmountEt.getText().toString().trim();
        // An empty or unfinished count counts as 1 and length as 6, the same defaults the save
        // button uses. Only width has no default.
        if(!CheckCommonUtil.isNumber(numberValue))numberValue = "1";
        if(!CheckCommonUtil.isNumber(longdataValue)) longdataValue = "6";
        // With no width, or one still being typed such as ".", there is nothing to compute, so
        // total and unit price are cleared. Callers treat the ZERO result as "leave the weight
        // field alone".
        if (!CheckCommonUtil.isNumber(widthValue)) {
            mAllPriceEt.setText("");
            mUnitPriceEt.setText("");
            return BigDecimal.ZERO;
        } else {
            BigDecimal widthBd = new BigDecimal(widthValue);
            BigDecimal density = new BigDecimal("0.0068");
            BigDecimal longdata = new BigDecimal(longdataValue);
            BigDecimal amount = new BigDecimal(numberValue);
            // Computes width² × 0.0068, divides by 1000 at 6 places, then multiplies by length and
            // count. For width 20, length 6 and count 2: 400 × 0.0068 = 2.72, divided by 1000 =
            // 0.002720, × 6 × 2 = 0.032640.
            return widthBd.multiply(widthBd).multiply(density).divide(new BigDecimal(1000), 6, BigDecimal.ROUND_HALF_UP).multiply(longdata).multiply(amount);
        }
    }
    /**
     * flag 1 derives the per-weight price from a typed unit price, and any other value derives the
     * unit price from the per-weight price. Nothing changes when computeWeight gives ZERO. In 过磅
     * mode the weighed value in the field is kept, but the prices still use the computed weight.
     */
    private void computePrice(int flag) {
        String unitPriceValue = mUnitPriceEt.getText().toString().trim();
        String dunPriceValue = mUnitDunPriceEt.getText().toString().trim();
        String numValue = mAmountEt.getText().toString().trim();
        if(!CheckCommonUtil.isNumber(numValue))numValue = "1";
        BigDecimal weight = computeWeight();

        if (weight.compareTo(BigDecimal.ZERO) != 0) {
            if (button_guob.getText().equals("理论")) {//过磅时保留称得的重量
                mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
            }
            BigDecimal num = new BigDecimal(numValue);
            // Weight covers all pieces, so it is divided back to one piece at 6 places. A count of
            // 0 gives a zero weight, so this division is not reached then.
            BigDecimal perWeight = weight.divide(num, 6, BigDecimal.ROUND_HALF_UP);
            if (flag == 1) {//通过单价计算盾价
                if (CheckCommonUtil.isNumber(unitPriceValue)) {
                    BigDecimal unitPrice = new BigDecimal(unitPriceValue);
                    // The per-weight price is unit price / per-piece weight at 2 places. With a
                    // per-piece weight of 0.016320, a unit price of 81.60 gives 5000.00, and a
                    // count of 2 gives a total of 163.20.
                    BigDecimal unitDunPrice = unitPrice.divide(perWeight, 2, BigDecimal.ROUND_HALF_UP);
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitDunPrice, 2));
                    BigDecimal allPrice = unitPrice.multiply(new BigDecimal(numValue));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
                } else {
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            } else {//通过盾价计算单价
                if (CheckCommonUtil.isNumber(dunPriceValue)) {
                    BigDecimal unitDunPrice = new BigDecimal(dunPriceValue);
                    // The unit price is rounded to 2 places before the total is formed, so total =
                    // rounded unit price × count. For example, 5000 × 0.016320 = 81.60, and × 2 =
                    // 163.20.
                    BigDecimal unitPrice = unitDunPrice.multiply(perWeight).setScale(2, BigDecimal.ROUND_HALF_UP);
                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice, 2));
                    BigDecimal allPrice = unitPrice.multiply(new BigDecimal(numValue));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
                } else {
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            }
        }
    }
    /**
     * Runs on count changes. The weight is refreshed unless in 过磅 mode, and the total comes from
     * the unit price alone, without the per-weight price.
     */
    private void computeAllPrice() {
        //单价获取、数量获取、判断、重量计算
        String numValue = mAmountEt.getText().toString().trim();
        String xdanjia = mUnitPriceEt.getText().toString().trim();
        if(!CheckCommonUtil.isNumber(numValue))numValue = "1";

        BigDecimal weight = computeWeight();
        if (weight.compareTo(BigDecimal.ZERO) != 0 && button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
        }
        //总价计算、设置
        if(!CheckCommonUtil.isNumber(xdanjia)){
            // Writing empty text here fires the unit price watcher, which acts only when
            // priceChangeFlag is 1.
            mAllPriceEt.setText("");
            mUnitPriceEt.setText("");
        }else{
            BigDecimal allPrice = new BigDecimal(xdanjia).multiply(new BigDecimal(numValue));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
        }
    }
    /**
     * Runs when a weight is typed: total = per-weight price × entered weight, where the entered
     * weight already covers all pieces, then unit price = total / count. For example, 5000 and
     * 0.0326 give a total of 163, and a count of 2 gives a unit price of 81.5.
     */
    private void computeAllPrice1() {
        //重量获取、吨价获取、数量获取
        String allweight = mWeightEt.getText().toString().trim();
        String xdun = mUnitDunPriceEt.getText().toString().trim();
        // An empty per-weight price or weight counts as 0, so the total becomes 0 rather than
        // being cleared.
        if(xdun.equals(""))xdun = "0";
        if(allweight.equals(""))allweight = "0";
        String numValue = mAmountEt.getText().toString().trim();
        BigDecimal allPrice;
        if(CheckCommonUtil.isNumber(xdun) && CheckCommonUtil.isNumber(allweight)){
            allPrice = new BigDecimal(xdun).multiply(new BigDecimal(allweight));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
            //总价计算、设置
            String allAmount = mAllPriceEt.getText().toString().trim();
            String messageAllprice = "";
            // An empty, zero or unfinished count leaves the unit price unchanged rather than
            // dividing.
            if(CheckCommonUtil.checkFloatEt(numValue) == 0){
                BigDecimal bigDecimal = new BigDecimal(allAmount).divide(new BigDecimal(numValue), 2, BigDecimal.ROUND_HALF_UP);
                messageAllprice = CheckCommonUtil.getFormatNumber(bigDecimal,2);
            }else{
                messageAllprice = "";
            }
            if(messageAllprice.equals("")) return;
            // The unit price is written only while the weight field still has focus.
            if(priceChangeFlag == 4)
            mUnitPriceEt.setText(messageAllprice);

        }
    }

    /**
     * Refreshes the badge each time the fragment resumes, including the direct call after a save.
     */
    @Override
    public void onResume() {
        super.onResume();
        badgeView.setBadgeCount(chaxunCount());
    }
}
