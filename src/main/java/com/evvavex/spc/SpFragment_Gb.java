/*
 * Edits one steel plate entry, stored as a SteelShop row with sort "钢板" through LitePal. newIntent
 * packs a SteelCate; onCreate uses its bzw to preload field strings, either from the newest 钢板 row
 * or from the row whose id is the category id. onCreateView copies those strings into the inputs
 * before any listener is attached. After that, text watchers keep weight, unit price, per-ton
 * price and total in step through computeWeight, computePrice, computeAllPrice and
 * computeAllPrice1. Focus listeners set priceChangeFlag, which decides which price watcher may
 * recompute, so values written by code do not set off another round. Saving either updates the
 * loaded row or inserts a new one, then refreshes a badge counting rows with no username and no
 * orderid.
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

public class SpFragment_Gb extends Fragment {

    /**
     * Bundle key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";

    private ImageView gwlist;
    private TextInputLayout mWidthLa;
    private TextInputLayout mLongDataLa;
    private TextInputLayout mThicknessLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    private TextInputLayout mAmountLa;

    /**
     * Text loaded by chaxun or chaxun1 in onCreate and copied into the inputs in onCreateView;
     * these hold formatted strings, not numbers, and only width starts non-null.
     */
    private String width = "";
    private String count;
    private String thickness;
    private String zhongliang;
    private EditText mWidthEt;
    private EditText mLongDataEt;
    private EditText mThicknessEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mAllPriceEt;
    private EditText mAmountEt;
    private EditText mSunhaoEt;
    private EditText mWeightEt;
    private CheckBox checkBox;
    private Button button_close;
    private Button button_guob;
    private Button button_gwgb;
    private String changdu;
    private String danjia;
    private String dunjia;
    private String zongjia;
    private String lilunz;
    private String sunhao;
    /**
     * Stored flag text of the loaded row; when editing, it becomes the label of button_guob.
     */
    private String llgbflag;
    /**
     * Mode taken from the category: "0" prefills from the newest 钢板 row and saves a new row; "1"
     * loads and rewrites the row whose id is xmid. A null value from the category is treated as
     * "0".
     */
    private String bzw="0";
    private String flag1="0";
    /**
     * Mirrors the check box as "1" or "0"; only chaxun loads it, so a new entry starts unchecked.
     */
    private String isdx="0";

    private int gwcount=0;

    private BadgeView badgeView;
    /**
     * Category id, used as the SteelShop row id both when loading and when updating in mode "1".
     */
    private int xmid;
    private String name;
    private String signname;

    /**
     * Records which input has focus: 1 unit price, 2 per-ton price, 4 weight; 0 after a price
     * input loses focus, 5 after weight loses it. setText from the compute methods fires the same
     * watchers, and each of them acts only under its own value, so code-written text does not
     * cascade.
     */
    private int priceChangeFlag=0;

    /**
     * Puts the category into the fragment arguments, which Android restores when it recreates the
     * fragment, so onCreate can always read it from there.
     */
    public static SpFragment_Gb newIntent(SteelCate cate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);

        SpFragment_Gb fragment = new SpFragment_Gb();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading runs here, before the view exists; onCreateView later puts the loaded strings
        // into the inputs.
        SteelCate cate= (SteelCate) getArguments().getSerializable(ARG_CATE);
        if(cate!=null) {
            bzw=cate.getBzw();
            xmid=cate.getId();
            name=cate.getCateName();
            signname=cate.getSignName();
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
     * Reads the row with the given id into the text fields. Each matching row overwrites the
     * strings, so with several the last one wins. Width and the three prices are formatted to 2
     * places and weight to 4; count, thickness and length pass null as the scale. Loss, isdx and
     * flag go through String.valueOf.
     */
    public void chaxun(String id) {
        List<SteelShop> steelShops = DataSupport.where("id=?", id).find(SteelShop.class);
        for (SteelShop bean : steelShops) {
            width = CheckCommonUtil.getFormatNumber1(bean.getWidth(),2);
            count =CheckCommonUtil.getFormatNumber1(bean.getCount(),null);
            thickness =CheckCommonUtil.getFormatNumber1(bean.getThickness(),null);
            zhongliang =CheckCommonUtil.getFormatNumber1(bean.getWeight(),4);
            changdu =CheckCommonUtil.getFormatNumber1(bean.getLongData(),null);
            danjia =CheckCommonUtil.getFormatNumber1(bean.getUnitPrice(),2);
            dunjia =CheckCommonUtil.getFormatNumber1(bean.getUnitDunPrice(),2);
            zongjia =CheckCommonUtil.getFormatNumber1(bean.getSumprice(),2);
            sunhao = String.valueOf(bean.getLoss());
            isdx= String.valueOf(bean.getIsdx());
            llgbflag= String.valueOf(bean.getFlag());
        }
    }


    /**
     * Prefills a new entry from the newest 钢板 row, with limit 1, so at most one pass. Ordering by
     * lrdate works because the save writes it as fixed-width yyyy-MM-dd HH:mm:ss text, which sorts
     * in time order. Unlike chaxun it leaves isdx alone and formats length to 2 places.
     */
    public void chaxun1() {
        List<SteelShop> steelShops = DataSupport.where("sort=?", "钢板").order("lrdate desc").limit(1).find(SteelShop.class);
        for (SteelShop bean : steelShops) {
            count = CheckCommonUtil.getFormatNumber1(bean.getCount(), null);
            zhongliang = CheckCommonUtil.getFormatNumber1(bean.getWeight(), 4);
            changdu = CheckCommonUtil.getFormatNumber1(bean.getLongData(), 2);
            danjia = CheckCommonUtil.getFormatNumber1(bean.getUnitPrice(), 2);
            dunjia = CheckCommonUtil.getFormatNumber1(bean.getUnitDunPrice(), 2);
            zongjia = CheckCommonUtil.getFormatNumber1(bean.getSumprice(), 2);
            width=CheckCommonUtil.getFormatNumber1(bean.getWidth(),2);
            thickness=CheckCommonUtil.getFormatNumber1(bean.getThickness(),null);
            llgbflag= String.valueOf(bean.getFlag());
            sunhao = String.valueOf(bean.getLoss());
            if(sunhao==null){
                sunhao="";
            }
        }
    }
    /**
     * Counts steelshop rows where both username and orderid are null. When moveToFirst fails
     * because there are no rows, the count is 0. The cursor is closed before returning, and the
     * result is also kept in gwcount.
     */
    public int chaxunCount() {
        Cursor cursor=DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if (cursor != null && cursor.moveToFirst()) {
            gwcount = cursor.getCount();
        }else {
            gwcount=0;
        }
        if (cursor != null) cursor.close();
        return gwcount;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spc_gb, container, false);
        mWidthLa = view.findViewById(R.id.layout_width);
        mLongDataLa = view.findViewById(R.id.layout_longData);
        mThicknessLa = view.findViewById(R.id.layout_thickness);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = view.findViewById(R.id.layout_allPrice);
        mAmountLa = view.findViewById(R.id.layout_amount);
        // Each layout's inner EditText is what the watchers and the save read; the layouts
        // themselves are used only to clear errors.
        mWidthEt = mWidthLa.getEditText();
        mLongDataEt = mLongDataLa.getEditText();
        mThicknessEt = mThicknessLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mAmountEt = mAmountLa.getEditText();
        mSunhaoEt = view.findViewById(R.id.et_sunhao);
        mWeightEt = view.findViewById(R.id.et_weight);
        checkBox = view.findViewById(R.id.check_isdx);

        button_guob = view.findViewById(R.id.button_guob);

        gwlist= view.findViewById(R.id.button_gwlist);
        // The badge sits on the list icon; its number is set in onResume.
        badgeView=new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // Loaded values are shown only in modes "0" and "1". All text is set before any watcher
        // below is attached, so loading shows stored values without recomputing weight or prices.
        if(bzw.equals("1")||bzw.equals("0")) {
            // Hints keep showing the loaded width and count after the user clears those inputs.
            mWidthEt.setHint(width);//hint提示
            mAmountEt.setHint(count);

            mWidthEt.setText(width);
            mAmountEt.setText(count);//数量
            mThicknessEt.setText(thickness);
            mWeightEt.setText(zhongliang);
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
            mSunhaoEt.setText(sunhao);
            if (isdx.equals("1")){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            // Only when editing does the button take the stored flag; red marks "过磅", the same
            // colour the toggle uses for that state.
            if (bzw.equals("1")) {
                button_guob.setText(llgbflag);
                if(llgbflag.equals("过磅")){
                    button_guob.setBackgroundColor(Color.RED);
                }
            }
            // Both price inputs start enabled; checkPropertyComplete may disable them once a
            // dimension is edited.
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
        }

        // The button text is the weighing state. From "理论" it unlocks the weight input for manual
        // entry and turns red "过磅". From "过磅" it locks the weight input, puts back the computed
        // weight and turns blue "理论". The saved flag is whatever this text reads at save time.
        button_guob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(button_guob.getText().equals("理论")){
                    mWeightEt.setEnabled(true);
                    mWeightEt.setCursorVisible(true);
                    mWeightEt.setFocusable(true);
                    mWeightEt.setFocusableInTouchMode(true);
                    flag1 = "1";
                    button_guob.setText("过磅");
                    button_guob.setBackgroundColor(Color.RED);
                }else if (button_guob.getText().equals("过磅")){
                    mWeightEt.setEnabled(false);//设置点击事件无效
                    mWeightEt.setCursorVisible(false);//光标
                    mWeightEt.setFocusable(false);//设置是否能获得焦点
                    mWeightEt.setFocusableInTouchMode(false);//设置在触屏模式下获取焦点
                    flag1 = "0";
                    button_guob.setText("理论");
                    BigDecimal weight = computeWeight();
                    // computeWeight returns zero when a dimension is empty; in that case the
                    // manual weight stays in the input.
                    if (weight.compareTo(BigDecimal.ZERO) != 0) {
                        mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
                    }
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }
            }
        });
        button_close=view.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result, unlike the list icon below.
                getActivity().finish();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isdx="1";
                }else{
                    isdx="0";
                }
            }
        });

        button_gwgb=view.findViewById(R.id.button_gwgb);
        // Returns to the caller with result code 1 and extra gwclb "1", then closes.
        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });
        button_gwgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelShop steelShop = new SteelShop();
                // Changes the default time zone of the whole process, so this and every later date
                // formatting in the app uses Asia/Shanghai.
                java.util.TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date day=new Date();
                // The fixed-width pattern lets lrdate strings compare in time order, which
                // chaxun1's order by relies on.
                String lrdate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day);
                String ndatetime = mAmountEt.getText().toString().trim();
                // An empty count is saved as 1, the same default the compute methods use.
                if (ndatetime==null||ndatetime.equals("")){
                    ndatetime="1";
                }
                // The check stops the save when it returns true. The count is not passed to it and
                // gets only the empty-to-1 default above.
                if (CheckCommonUtil.markNotNumber(mWidthEt, mLongDataEt, mAllPriceEt, mThicknessEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                    return;
                }
                if(bzw.equals("1")) {
                    // Every field except the count holds a number here: markNotNumber above
                    // stops the save on an empty or non-numeric one.
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setLoss(mSunhaoEt.getText().toString().trim());
                    steelShop.setCount(Float.parseFloat(ndatetime));
                    steelShop.setLongData(Float.parseFloat(mLongDataEt.getText().toString().trim()));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("钢板");
                    // Stores the weighing state as the button text, "理论" or "过磅".
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // In manual-weight mode the computed weight is also stored in lilunweight to 4
                    // places; in "理论" mode lilunweight is left unset.
                    if (button_guob.getText().equals("过磅")) {
                        lilunz = CheckCommonUtil.getFormatNumber(computeWeight(), 4);//钢板专用
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setIsdx(isdx);
                    steelShop.setLrdate(lrdate);
                    // Rewrites the existing row with id xmid instead of inserting, so editing
                    // never adds a row.
                    steelShop.updateAll("id=?", String.valueOf(xmid));
                }else {
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setLoss(mSunhaoEt.getText().toString().trim());
                    steelShop.setLongData(Float.parseFloat(mLongDataEt.getText().toString().trim()));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));

                    steelShop.setCount(Float.parseFloat(ndatetime));
                    steelShop.setSort("钢板");
                    steelShop.setIsdx(isdx);
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    if (button_guob.getText().equals("过磅")) {
                        lilunz = CheckCommonUtil.getFormatNumber(computeWeight(), 4);//钢板专用
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setLrdate(lrdate);
                    // Inserts a new row; the fragment stays open with the inputs as they are.
                    steelShop.save();
                }
                // Calling onResume directly refreshes the badge count right after the save.
                onResume();
            }
        });

        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 4;
                }
                else {
                    priceChangeFlag = 5;
                }
            }
        });

      // Runs only while the user is typing in the weight input (flag 4); then total and unit price
      // follow from the typed weight and the per-ton price. Weight written by computePrice while
      // the input lacks focus is ignored here.
      mWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( priceChangeFlag == 4) {
                    computeAllPrice1();

                }
            }
        });


        // A count change always recomputes weight and total; there is no focus guard because no
        // compute method writes the count.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computeAllPrice();
            }
        });

        // A loss change recomputes weight, then derives unit price and total from the per-ton
        // price.
        mSunhaoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice(2);
            }
        });

        // Each dimension change first re-runs checkPropertyComplete, then recomputes weight and
        // derives unit price from the per-ton price.
        mWidthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any error shown on the layout as soon as the text changes.
                mWidthLa.setErrorEnabled(false);
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice(2);
            }
        });

        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mLongDataLa.setErrorEnabled(false);
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice(2);
            }
        });

        mThicknessEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mThicknessLa.setErrorEnabled(false);
                checkPropertyComplete();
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
                    priceChangeFlag = 1;
                }
                else {
                    priceChangeFlag = 0;
                }
            }
        });

        // Only a user edit of unit price (flag 1) derives the per-ton price and total from it;
        // text written by computePrice(2) is skipped.
        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( priceChangeFlag == 1) {
                    computePrice(1);
                }
            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2;
                }
                else {
                    priceChangeFlag = 0;
                }
            }
        });

        // Only a user edit of per-ton price (flag 2) derives unit price and total from it.
        mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( priceChangeFlag == 2) {
                    computePrice(2);
                }
            }
        });
        return view;
    }

    /**
     * Enables both price inputs only when checkFloatEt yields 0 for width, length and thickness
     * alike. Any other result disables both and clears the unit price. That clearing does not
     * recompute, because the unit price input has no focus, so its flag is not 1.
     */
    private void checkPropertyComplete() {
        String widthStr = mWidthEt.getText().toString().trim();
        String longDataStr = mLongDataEt.getText().toString().trim();
        String thicknessStr =mThicknessEt.getText().toString().trim();

        int width = CheckCommonUtil.checkFloatEt(widthStr);
        int longData = CheckCommonUtil.checkFloatEt(longDataStr);
        int thickness = CheckCommonUtil.checkFloatEt(thicknessStr);

        if (width==0 && longData==0 && thickness==0) {
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
        }else{
            mUnitPriceEt.setEnabled(false);
            mUnitPriceEt.setText("");
            mUnitDunPriceEt.setEnabled(false);
        }
    }

    /**
     * Computes total weight as length × width × thickness × 7.85 / 1000, times (1 + loss/100) when
     * loss is positive, times count. Example: 2, 1.5, 10 gives 30, then 235.5 / 1000 = 0.235500;
     * loss 5 gives 0.24727500; count 2 gives 0.49455. When any dimension is empty it clears total
     * and unit price and returns ZERO, which every caller treats as "no weight".
     */
    private BigDecimal computeWeight() {
        String widthStr = mWidthEt.getText().toString().trim();
        String longDataStr = mLongDataEt.getText().toString().trim();
        String thicknessStr =mThicknessEt.getText().toString().trim();
        String sunhaoStr=mSunhaoEt.getText().toString().trim();
        String amountStr=mAmountEt.getText().toString().trim();
        // An empty count counts as 1.
        if(amountStr.equals("")){
            amountStr="1";
        }
        if (widthStr.equals("")||longDataStr.equals("")||thicknessStr.equals("")) {
            mAllPriceEt.setText("");
            mUnitPriceEt.setText("");
            return BigDecimal.ZERO;
        }
        BigDecimal widthAmount = new BigDecimal(longDataStr).multiply(new BigDecimal(widthStr)).multiply(new BigDecimal(thicknessStr));
        // Rounds half-up to 6 places at this step; the later multiplications keep their full
        // scale.
        BigDecimal thicknessAmount = widthAmount.multiply(new BigDecimal("7.85")).divide(new BigDecimal("1000"), 6, BigDecimal.ROUND_HALF_UP);
        if(sunhaoStr.equals("")){
            sunhaoStr="0";
        }
        // Loss is a percentage that applies only when above zero; empty, zero or negative loss
        // leaves the weight unscaled.
        if(new BigDecimal(sunhaoStr).compareTo(BigDecimal.ZERO)>0) {
            BigDecimal weight = thicknessAmount.multiply(new BigDecimal(sunhaoStr).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP).add(new BigDecimal("1")));
            return weight.multiply(new BigDecimal(amountStr));
        }else {
            return thicknessAmount.multiply(new BigDecimal(amountStr));
        }

    }

    /**
     * Brings prices in line with the current weight: i == 1 derives the per-ton price from unit
     * price, any other value derives unit price from the per-ton price. When the weight is zero,
     * nothing is written at all.
     */
    private void computePrice(int i) {
        String amountStr=mAmountEt.getText().toString().trim();
        String unitPriceStr =mUnitPriceEt.getText().toString().trim();
        String unitDunPriceStr =mUnitDunPriceEt.getText().toString().trim();
        if(amountStr.equals("")){
            amountStr="1";
        }
        BigDecimal weight = computeWeight();
        if (weight.compareTo(BigDecimal.ZERO) != 0) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
            // Weight per piece: total weight divided by count, to 6 places; with 0.49455 and count
            // 2 it is 0.247275.
            BigDecimal amount = weight.divide(new BigDecimal(amountStr), 6, BigDecimal.ROUND_HALF_UP);
            if (i==1) {
                if (unitPriceStr.equals("")) {
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                } else {
                    // Per-ton price is unit price divided by per-piece weight: 989.10 / 0.247275 =
                    // 4000.00, with total 989.10 × 2 = 1978.20.
                    BigDecimal DunPrice = new BigDecimal(unitPriceStr).divide(amount,2,BigDecimal.ROUND_HALF_UP);
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(DunPrice,2));
                    BigDecimal AllPrice = new BigDecimal(unitPriceStr).multiply(new BigDecimal(amountStr));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(AllPrice,2));
                }
            }else {
                if (unitDunPriceStr.equals("")){
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }else{
                    // Unit price is per-ton price times per-piece weight, rounded to 2: 4000 ×
                    // 0.247275 = 989.10, with total 989.10 × 2 = 1978.20. The total uses the
                    // rounded unit price.
                    BigDecimal UnitPrice= (new BigDecimal(unitDunPriceStr)).multiply(amount).setScale(2,BigDecimal.ROUND_HALF_UP);
                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(UnitPrice,2));
                    BigDecimal allprice=UnitPrice.multiply(new BigDecimal(amountStr));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice,2));
                }
            }
        }
    }
    /**
     * Runs on count edits. It rewrites the weight when that is non-zero and sets total to unit
     * price × count; the per-ton price is not touched. An empty unit price clears the total.
     */
    private void computeAllPrice() {
        String amountStr=mAmountEt.getText().toString().trim();
        String unitPriceStr =mUnitPriceEt.getText().toString().trim();
        if(amountStr.equals("")){
            amountStr="1";
        }

        BigDecimal weight = computeWeight();
        if (weight.compareTo(BigDecimal.ZERO) != 0) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
        }
        if (unitPriceStr.equals("")) {
            mUnitPriceEt.setText("");
            mAllPriceEt.setText("");
        } else {
            BigDecimal UnitPrice=(new BigDecimal(unitPriceStr)).multiply(new BigDecimal(amountStr));
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(UnitPrice,2));
        }
    }

    /**
     * Derives total as per-ton price × the weight in the input, treating an empty value as 0, so a
     * missing one gives a zero total. Example: weight 0.4946 and per-ton 4000 give 1978.40, and
     * with count 2 the unit price is 989.20.
     */
    private void computeAllPrice1(){
        String weightStr=mWeightEt.getText().toString().trim();
        String dunPriceStr =mUnitDunPriceEt.getText().toString().trim();
        String amountStr =mAmountEt.getText().toString().trim();
        String unitPriceStr="";
        if (dunPriceStr.equals("") ) {
            dunPriceStr = "0";
        }
        if (weightStr.equals("")) {
            weightStr="0";
        }
        if(dunPriceStr.equals("")||weightStr.equals("")){
            return;
        }
        BigDecimal UnitPrice=(new BigDecimal(dunPriceStr)).multiply(new BigDecimal(weightStr));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(UnitPrice,2));
        // The total is read back from the input, so the unit price derives from the total as
        // written there.
        String aStr=mAllPriceEt.getText().toString().trim();
        // With the count empty or "0" no unit price is derived, which keeps the division below
        // from running on zero or nothing.
        if (amountStr.equals("") || amountStr.equals("0")) {

        } else {
            BigDecimal Unit = (new BigDecimal(aStr)).divide(new BigDecimal(amountStr),2,BigDecimal.ROUND_HALF_UP);
            unitPriceStr= CheckCommonUtil.getFormatNumber(Unit,2);
        }
        if(unitPriceStr.equals("")){
            return;
        }else{
            // Unit price is written only while the weight input still has focus.
            if( priceChangeFlag == 4) {
                mUnitPriceEt.setText(unitPriceStr);
            }
        }

    }

   /**
    * Refreshes the badge with the current count; the badge exists because onCreateView runs before
    * onResume.
    */
   @Override
    public void onResume() {
        super.onResume();
        badgeView.setBadgeCount(chaxunCount());
    }
}
