/*
 * Builds one square-tube (方管) SteelShop record from width, height, thickness, count and length
 * fields. It derives a weight from those fields and keeps unit price, per-ton price and total
 * price consistent while any of them is edited. onCreate loads defaults from the SteelCate
 * argument: either the newest 方管 record, or the record being edited. onCreateView copies those
 * defaults into the views before it attaches any listener. The watchers share priceChangeFlag,
 * which records which price or weight field has focus, so text written by one computation does not
 * start another. A toggle switches between computed (理论) and typed (过磅) weight, and the cart
 * button inserts or updates the record and then refreshes the badge.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
 * Must be created through newIntent, because onCreate reads its SteelCate from the arguments
 * bundle without checking that the bundle exists.
 */
public class SpFragment_Fg extends Fragment {

    /**
     * Bundle key that newIntent writes and onCreate reads; both sides must use this same constant.
     */
    public static final String ARG_CATE = "cate";

    private TextInputLayout mWidthLa;
    private TextInputLayout mHeightLa;
    private TextInputLayout mThicknessLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    private TextInputLayout mAmountLa;

    private EditText mWidthEt;
    private EditText mHeightEt;
    private EditText mThicknessEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mAllPriceEt;
    private EditText mAmountEt;

    private EditText mLongDataEt;
    private EditText mWeightEt;

    private RadioGroup radioGroup;


    String flag1 = "0";
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private Button button_close;
    private Button button_guob;
    private String lilunz;

    /**
     * "0" means a new record, pre-filled from the newest 方管 record. "1" means editing the record
     * whose id is xmid. Any other value loads nothing, skips filling the views, and makes the cart
     * button insert a new record.
     */
    private String bzw = "0"; //标志：1为修改已有记录

    /**
     * Only width starts as an empty string; the other loaded values stay null when no record is
     * found.
     */
    private String width = "";//默认值
    private String count;
    private String thickness;
    private String zhongliang;
    private String changdu;
    private String danjia;
    private String dunjia;
    private String zongjia;
    private String height;
    private String isdx;
    /**
     * Coating label saved into isdx. It is set by the radio group listener, or to 镀锌带 when the
     * loaded record has no coating.
     */
    private String temp;
    /**
     * Weight-mode label (理论 or 过磅) of the loaded record. It is put on the toggle button only in
     * edit mode.
     */
    private String llgbflag;

    private Button btgw;
    /**
     * Id of the record being edited. It selects the row in chaxun and is the key for updateAll
     * when saving.
     */
    private int xmid;
    private ImageView gwlist;

    /**
     * Cached result of chaxunCount; it is overwritten on every call.
     */
    private int gwcount = 0;

    private TextView xianshi;


    /**
     * Records which field is being typed in: 1 unit price, 2 ton price, 4 weight, 5 weight just
     * left, 0 none. Watchers recompute only when their own field owns the flag, so values written
     * by code do not trigger further recomputation.
     */
    private int priceChangeFlag = 0;

    private String username;
    private Spinner spinner;
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;


    private BadgeView badgeView;

    private String name;//名称
    private String signname;//标识名


    /**
     * Wraps the SteelCate in the arguments bundle, so it survives fragment re-creation and is read
     * back in onCreate.
     */
    public static SpFragment_Fg newIntent(SteelCate cate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);
        SpFragment_Fg fragment = new SpFragment_Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newIntent, and that would fail
        // here.
        SteelCate steelCate = (SteelCate) getArguments().getSerializable(ARG_CATE);

        if (steelCate != null) {

            bzw = steelCate.getBzw();
            xmid = steelCate.getId();
            name = steelCate.getCateName();
            signname = steelCate.getSignName();
            // A missing flag is treated as "0", so the fragment falls back to new-record mode.
            if (bzw == null) {
                bzw = "0";
            }

            // chaxun1 does not load isdx, so in new-record mode isdx stays null and onCreateView
            // checks the first radio button.
            if (bzw.equals("0")) {
                chaxun1();
            }

            if (bzw.equals("1")) {
                chaxun(String.valueOf(xmid));
            }
        }
    }

    //查询
    public void chaxun(String xmid) {
        // Matches at most the row with this id. If several rows came back, the last one's values
        // would win because each pass overwrites the fields.
        List<SteelShop> steelShops = DataSupport.where("id=?", xmid).find(SteelShop.class);
        for (SteelShop shop : steelShops) {
            width = CheckCommonUtil.getFormatNumber1(shop.getWidth(), null);
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(), null);
            thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(), 2);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(), 4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(), null);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(), 2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(), 2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(), 2);
            height = CheckCommonUtil.getFormatNumber1(shop.getHeight(), null);
            // Coating is restored only when editing, and only here.
            isdx = String.valueOf(shop.getIsdx());
            llgbflag = String.valueOf(shop.getFlag());
        }
    }

    //查询最近一条方管记录
    public void chaxun1() {

        //按录入时间倒序取最新一条方管记录作为默认值
        List<SteelShop> steelShops = DataSupport.where("sort=?", "方管")
                .order("lrdate desc")
                .limit(1)
                .find(SteelShop.class);

        // limit(1) makes this loop run at most once. With no 方管 record the fields keep their
        // initial values.
        for (SteelShop shop : steelShops) {
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(), null);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(), 4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(), null);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(), 2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(), 2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(), 2);
            width = CheckCommonUtil.getFormatNumber1(shop.getWidth(), null);
            thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(), 2);
            height = CheckCommonUtil.getFormatNumber1(shop.getHeight(), null);
            llgbflag = String.valueOf(shop.getFlag());
        }
    }

    //查询未导入订单数量
    public int chaxunCount() {
        // Counts rows with neither a username nor an orderid; that count is shown on the cart
        // badge.
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        // moveToFirst fails on an empty result, so zero rows give a count of 0 rather than reading
        // an empty cursor.
        if (cursor != null && cursor.moveToFirst()) {
            gwcount = cursor.getCount();
        } else {
            gwcount = 0;
        }
        // The cursor is closed whether or not it had rows, so the count is taken before closing.
        if (cursor != null) {
            cursor.close();
        }
        return gwcount;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be looked up from this inflated view, because onCreateView has not returned
        // it to the fragment yet.
        final View view = inflater.inflate(R.layout.fragment_spc_fg, container, false);

        //成员变量初始化
        mWidthLa = view.findViewById(R.id.layout_width);
        mHeightLa = view.findViewById(R.id.layout_height);
        mThicknessLa = view.findViewById(R.id.layout_thickness);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = view.findViewById(R.id.layout_allPrice);
        mAmountLa = view.findViewById(R.id.layout_amount);
        btgw = view.findViewById(R.id.button_gw);
        gwlist = view.findViewById(R.id.button_gwlist);

        // Each TextInputLayout wraps its own EditText. All later reads and writes go through these
        // EditTexts, not the layouts.
        mWidthEt = mWidthLa.getEditText();
        mHeightEt = mHeightLa.getEditText();
        mThicknessEt = mThicknessLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mAmountEt = mAmountLa.getEditText();

        mLongDataEt = view.findViewById(R.id.et_longData);
        mWeightEt = view.findViewById(R.id.et_weight);

        //单选组及其中的单选RadioButton
        radioGroup = view.findViewById(R.id.isdux);
        radio1 = view.findViewById(R.id.button_dxd);
        radio2 = view.findViewById(R.id.button_dx);
        radio3 = view.findViewById(R.id.button_wu);

        button_guob = view.findViewById(R.id.button_guob);

        xianshi = view.findViewById(R.id.xianshi);

        // The badge is attached to the cart-list icon; its number is set only in onResume.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);
        //默认值
        if (bzw.equals("1") || bzw.equals("0")) {
            // The defaults are written before any TextWatcher is attached below, so filling the
            // fields does not trigger weight or price recomputation.
            mWidthEt.setHint(width);
            mAmountEt.setHint(count);

            mWidthEt.setText(width);
            mAmountEt.setText(count);
            mThicknessEt.setText(thickness);
            mWeightEt.setText(zhongliang);

            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);

            mHeightEt.setText(height);

            //设置默认选中
            if (isdx != null && !isdx.equals("")) {
                Log.d("", "shenme" + isdx);
                if (isdx.equals("镀锌带")) {
                    radio1.setChecked(true);
                } else if (isdx.equals("镀锌")) {
                    radio2.setChecked(true);
                } else if (isdx.equals("无")) {
                    radio3.setChecked(true);
                }

            } else {
                // With no stored coating, the first option is checked and temp is set by hand,
                // because the radio listener is not attached yet.
                radio1.setChecked(true);
                temp = "镀锌带";
            }


            // Only an edited record restores its weight mode. New records keep the button label
            // defined in the layout.
            if (bzw.equals("1") && llgbflag != null) {
                button_guob.setText(llgbflag);
                if (llgbflag.equals("过磅")) {
                    button_guob.setBackgroundColor(Color.RED);
                }
            }
            // Both price fields start editable. checkPropertyComplete may disable them later once
            // a dimension watcher fires.
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
        }

        //理论与过磅切换
        button_guob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button label itself is the mode state. Every other method tests it with "理论"
                // or "过磅", so the label texts must stay exactly these strings.
                if (button_guob.getText().equals("理论")) {

                    //设置可编辑
                    mWeightEt.setEnabled(true);
                    mWeightEt.setCursorVisible(true);
                    mWeightEt.setFocusable(true);
                    mWeightEt.setFocusableInTouchMode(true);

                    // 理论 to 过磅: the weight field becomes editable so a measured weight can be
                    // typed. computePrice and computeAllPrice stop overwriting it while the label
                    // reads 过磅.
                    flag1 = "1";

                    button_guob.setText("过磅");
                    button_guob.setBackgroundColor(Color.RED);
                } else if (button_guob.getText().equals("过磅")) {

                    //设置不可编辑
                    mWeightEt.setEnabled(false);
                    mWeightEt.setCursorVisible(false);
                    mWeightEt.setFocusable(false);
                    mWeightEt.setFocusableInTouchMode(false);

                    flag1 = "0";

                    button_guob.setText("理论");

                    //重新计算重量
                    BigDecimal weight = computeWeight();
                    // A zero result means a dimension is missing, so the typed weight is left in
                    // place instead of being replaced by 0.
                    if (weight.compareTo(BigDecimal.ZERO) != 0) {
                        mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
                    }

                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }
            }
        });


        button_close = view.findViewById(R.id.button_close);
        //关闭
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result, unlike the cart-list icon.
                getActivity().finish();
            }
        });

        //切换单选RadioButton事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 通过findViewById找到被选中的单选RadioButton
                RadioButton rb = view.findViewById(checkedId);

                // The checked button's label becomes the coating value. A button with an empty
                // label is stored as "无".
                if (!rb.getText().equals("")) {
                    temp = String.valueOf(rb.getText());
                } else {
                    temp = "无";
                }
            }
        });

        //购物车跳转事件
        gwlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 1 with extra gwclb="1" is handed to the hosting activity before it
                // finishes.
                intent.putExtra("gwclb", "1");
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });


        //购物车事件
        btgw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keeps the button drawn as pressed while the save runs on the UI thread.
                btgw.setPressed(true);
                SteelShop steelShop = new SteelShop();

                // This changes the default time zone of the whole process, not just this
                // formatter, before the timestamp is made.
                TimeZone.setDefault(TimeZone.getTimeZone(("Asia/Shanghai")));
                Date curDate = new Date();
                // The fixed-width, zero-padded pattern makes string order match time order, which
                // chaxun1 relies on when it sorts lrdate descending.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateNowStr = simpleDateFormat.format(curDate);
                String cd = mLongDataEt.getText().toString().trim();
                String sl = mAmountEt.getText().toString().trim();
                // A blank length defaults to 6 and a blank count to 1, the same defaults
                // computeWeight uses, so the saved values match the weight shown.
                if (cd.equals("") || cd == null) {
                    cd = "6";
                }
                if (sl.equals("") || sl == null) {
                    sl = "1";
                }

                // Every other field must hold a number: the first one that doesn't is marked and
                // nothing is saved.
                if (CheckCommonUtil.markNotNumber(mWidthEt, mHeightEt, mThicknessEt, mUnitDunPriceEt, mUnitPriceEt, mAllPriceEt, mWeightEt)) {
                    return;
                }
                //修改后的值
                if (bzw.equals("1")) {
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(sl));
                    steelShop.setHeight(Float.parseFloat(mHeightEt.getText().toString().trim()));
                    steelShop.setLongData(Float.parseFloat(cd));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("方管");
                    steelShop.setLrdate(dateNowStr);
                    steelShop.setIsdx(temp);
                    // The weight mode is saved as the button's label text, and chaxun reads it
                    // back into llgbflag.
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // In 过磅 mode the saved weight is the typed one, so the computed weight is
                    // stored separately as the theoretical weight.
                    if (button_guob.getText().equals("过磅")) {//过磅时保存理论重量

                        lilunz = CheckCommonUtil.getFormatNumber(computeWeight(), 4);
                        steelShop.setLilunweight(lilunz);
                    }
                    // Edit mode writes this object's values into the row whose id is xmid instead
                    // of inserting a new row.
                    steelShop.updateAll("id=?", String.valueOf(xmid));

                } else {

                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(sl));
                    steelShop.setHeight(Float.parseFloat(mHeightEt.getText().toString().trim()));
                    steelShop.setLongData(Float.parseFloat(cd));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    if (button_guob.getText().equals("过磅")) {
                        //过磅时保存理论重量
                        lilunz = CheckCommonUtil.getFormatNumber(computeWeight(), 4);
                        steelShop.setLilunweight(lilunz);

                    }
                    steelShop.setSort("方管");
                    steelShop.setLrdate(dateNowStr);
                    steelShop.setIsdx(temp);
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // New-record mode inserts a new row. Its lrdate then makes it the row chaxun1
                    // picks as defaults next time.
                    steelShop.save();
                }
                // Re-runs onResume so the badge count is queried again after the insert or update.
                onResume();
            }
        });


        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only while the weight field has focus does its watcher recompute prices from
                    // the typed weight.
                    priceChangeFlag = 4;// 标记为开始重量输入
                } else {
                    //标记为结束重量输入
                    priceChangeFlag = 5;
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
                // Weight text written by computePrice or the toggle does not get here while the
                // flag is not 4, so only typed weights drive the price.
                if (priceChangeFlag == 4) {
                    computeAllPrice1(0);// 计算总计和单价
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
                // A count change keeps the unit price fixed and rescales the total; see
                // computeAllPrice.
                computeAllPrice();//计算总重量和总计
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
                // Length changes take the ton price as fixed (tag 2) and recompute the unit price
                // and total from the new weight.
                computePrice(2);// 重新计算价格
            }
        });

        //理论重量
        mWidthEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // onTextChanged runs before afterTextChanged, so the price fields are enabled or
                // cleared before computePrice(2) reads them.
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

        mHeightEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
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

        mThicknessEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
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


        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Losing focus resets the flag to 0, so later unit-price text written by code
                    // is ignored by this watcher.
                    priceChangeFlag = 1;// 标记为开始单价输入
                } else {
                    priceChangeFlag = 0;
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
                // computePrice(2) writes the unit price while the flag is 0 or 2, so this check
                // prevents a unit-price and ton-price feedback loop.
                if (priceChangeFlag == 1) {
                    computePrice(1);// 计算价格
                }
            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2;// 标记为开始吨价输入
                } else {
                    priceChangeFlag = 0;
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
                // Tag 2 recomputes the unit price and total from the ton price. Writes from
                // computePrice(1) happen while the flag is 1, so they are skipped here.
                if (priceChangeFlag == 2) {
                    computePrice(2);// 计算价格
                }
            }
        });

        return view;
    }

    //判断属性输入完整性
    private void checkPropertyComplete() {
        String width = mWidthEt.getText().toString().trim();//宽度
        String height = mHeightEt.getText().toString().trim();//高度
        String thickness = mThicknessEt.getText().toString().trim();//厚度

        // A result of 0 is taken as valid input. Width and height go through the integer check,
        // matching the Integer.parseInt calls in computeWeight, and thickness goes through the
        // float check.
        int flagWidth = CheckCommonUtil.checkIntEt(width);
        int flagHeight = CheckCommonUtil.checkIntEt(height);
        int flagThickness = CheckCommonUtil.checkFloatEt(thickness);
        if (flagWidth == 0 && flagHeight == 0 && flagThickness == 0) {
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
        } else {
            // When any dimension is invalid, both price fields are locked and the unit price is
            // cleared. The ton price text is kept.
            mUnitPriceEt.setEnabled(false);
            mUnitPriceEt.setText("");
            mUnitDunPriceEt.setEnabled(false);
        }
    }

    // 计算重量
    private BigDecimal computeWeight() {
        String amountStr = mAmountEt.getText().toString().trim();//得到数量
        String widthStr = mWidthEt.getText().toString().trim();//得到宽度
        String heightStr = mHeightEt.getText().toString().trim();//得到高度
        String thicknessStr = mThicknessEt.getText().toString().trim();//得到厚度
        String longDataStr = mLongDataEt.getText().toString().trim();//得到长度
        if (!CheckCommonUtil.isNumber(amountStr)) {
            amountStr = "1";
        }
        if (!CheckCommonUtil.isNumber(longDataStr)) {
            longDataStr = "6";
        }

        // Besides returning zero, this clears the total and unit price, so every caller that
        // recomputes weight also wipes stale prices while a dimension is blank. An empty unit price
        // is not written again: its watcher would call back here without end.
        if (widthStr.equals("") || heightStr.equals("") || !CheckCommonUtil.isNumber(thicknessStr)) {//判断宽度、高度、厚度是否都存在
            mAllPriceEt.setText("");
            if (mUnitPriceEt.length() > 0) {
                mUnitPriceEt.setText("");
            }
            return BigDecimal.ZERO;
        }

        // Example: width 40, height 60, thickness 2, count 1, length 6. Perimeter = (60+40)*2 =
        // 200. Diameter = 200/3.14 = 63.69427 at five decimals. Area term = (63.69427-2)*2 =
        // 123.38854. Times 0.0246615 gives 3.042946, which becomes 0.003043 after dividing by 1000
        // at six decimals. Times 1 times 6 gives 0.018258.
        BigDecimal perimeter = new BigDecimal((Integer.parseInt(heightStr) + Integer.parseInt(widthStr)) * 2);
        BigDecimal diameter = perimeter.divide(new BigDecimal("3.14"), 5, BigDecimal.ROUND_HALF_UP);//周长除以3.14
        BigDecimal thickness = new BigDecimal(thicknessStr);
        BigDecimal allArea = diameter.subtract(thickness).multiply(thickness);//空心面积
        allArea = allArea.multiply(new BigDecimal("0.0246615"));//算理论重量
        BigDecimal divide1000 = new BigDecimal(1000);//算吨数

        // The rounding to six decimals happens before multiplying by count and length, so the
        // result scales exactly with both.
        return allArea.divide(divide1000, 6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(amountStr)).multiply(new BigDecimal(longDataStr));
    }

    // 计算各个重量和价格
    private void computePrice(int tag) {
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String amountStr = mAmountEt.getText().toString().trim();
        if (!CheckCommonUtil.isNumber(amountStr)) {
            amountStr = "1";
        }

        // A zero weight skips every price update. This includes a count of 0, because
        // computeWeight multiplies by the count, so the division by count below never sees zero.
        BigDecimal all_Weight = computeWeight();// 计算总重量
        if (all_Weight.compareTo(BigDecimal.ZERO) != 0) {
            if (button_guob.getText().equals("理论")) {//过磅时保留称得的重量
                mWeightEt.setText(CheckCommonUtil.getFormatNumber(all_Weight, 4));
            }
            // Example: total weight 0.054774 with count 3 gives 0.0183 per piece, rounded to four
            // decimals before any price is derived.
            BigDecimal singleAllWeight = all_Weight.divide(new BigDecimal(amountStr), 4, BigDecimal.ROUND_HALF_UP);// 计算单件总重量
            if (tag == 1) {
                if (!CheckCommonUtil.isNumber(unitPriceStr)) {
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                    return;
                }
                // Unit price typed, so ton price = unit price / per-piece weight. With 91.50 and
                // 0.0183 that gives 5000.00. Total = unit price × count.
                BigDecimal unitDunPriceTmp = (new BigDecimal(unitPriceStr)).divide(singleAllWeight, 2, BigDecimal.ROUND_HALF_UP);
                if (unitDunPriceTmp.compareTo(BigDecimal.ZERO) != 0) {
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitDunPriceTmp, 2));
                    BigDecimal allPriceTmp = (new BigDecimal(unitPriceStr)).multiply(new BigDecimal(amountStr)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPriceTmp, 2));
                } else {
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            } else {
                if (!CheckCommonUtil.isNumber(unitDunPriceStr)) {
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                    return;
                }
                // Ton price typed, so unit price = ton price × per-piece weight. With 5000 and
                // 0.0183 that gives 91.50, and with count 3 the total is 274.50.
                BigDecimal unitPriceTmp = new BigDecimal(unitDunPriceStr).multiply(singleAllWeight).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (unitPriceTmp.compareTo(BigDecimal.ZERO) != 0) {
                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPriceTmp, 2));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPriceTmp.multiply(new BigDecimal(amountStr)), 2));
                } else {
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            }
        }
    }

    //计算总计
    private void computeAllPrice() {
        String amountStr = mAmountEt.getText().toString().trim();
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        if (!CheckCommonUtil.isNumber(amountStr)) {
            amountStr = "1";
        }

        BigDecimal all_Weight = computeWeight();
        // In 过磅 mode the weight field keeps the typed value; only 理论 mode shows the computed
        // weight.
        if (all_Weight.compareTo(BigDecimal.ZERO) != 0 && button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(all_Weight, 4));
        }

        if (!CheckCommonUtil.isNumber(unitPriceStr)) {
            mUnitPriceEt.setText("");
            mAllPriceEt.setText("");
            return;
        }
        // The unit price stays as entered and only the total follows the count. Example: 91.50 × 4
        // = 366.00.
        BigDecimal allPriceTmp = new BigDecimal(unitPriceStr).multiply(new BigDecimal(amountStr));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPriceTmp, 2));
    }

    //计算总计和单价**过磅
    private void computeAllPrice1(int flag) {
        String weightStr = mWeightEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String amountStr = mAmountEt.getText().toString().trim();
        // Blank ton price or weight counts as 0, which gives a total of 0.00 rather than returning
        // early.
        if (unitDunPriceStr.equals("")) {
            unitDunPriceStr = "0";
        }
        if (weightStr.equals("")) {
            weightStr = "0";
        }

        if (!CheckCommonUtil.isNumber(unitDunPriceStr) || !CheckCommonUtil.isNumber(weightStr)) {
            return;
        }
        // Total = ton price × typed weight, without using the count. Example: 5000 × 0.02 =
        // 100.00.
        BigDecimal allPriceTmp = new BigDecimal(unitDunPriceStr).multiply(new BigDecimal(weightStr));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPriceTmp, 2));

        // The unit price is derived from the formatted total read back from the field, not from
        // allPriceTmp.
        String allPriceStr = mAllPriceEt.getText().toString().trim();
        String unitPriceStr = "";
        // A blank, zero or unfinished amount yields no unit price, so the division below never
        // divides by zero.
        if (CheckCommonUtil.checkFloatEt(amountStr) > 0) {
            unitPriceStr = "";
        } else {
            BigDecimal unitPriceTmp = (new BigDecimal(allPriceStr)).divide(new BigDecimal(amountStr), 2, BigDecimal.ROUND_HALF_UP);
            unitPriceStr = CheckCommonUtil.getFormatNumber(unitPriceTmp, 2);
        }

        if (unitPriceStr.equals("")) {
            return;
        }
        // The unit price is written only while weight typing is still active, and the unit-price
        // watcher ignores it because the flag is 4, not 1.
        if (priceChangeFlag == 4) {
            mUnitPriceEt.setText(unitPriceStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and after each save, so the badge always shows the current count of
        // rows with no username and no orderid.
        badgeView.setBadgeCount(chaxunCount());
    }
}
