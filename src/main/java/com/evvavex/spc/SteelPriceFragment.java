/*
 * Lets the user enter width, height and thickness for a piece of steel, then either a unit price
 * or a ton price, and derives the other price from a weight worked out from the three sizes. Text
 * watchers on the size fields call checkPropertyComplete, which unlocks the two price fields only
 * when all three sizes are valid. Watchers on the price fields call checkPriceEtComplete, which
 * locks the sizes while either price holds text, and then computePrice. Focus listeners record in
 * priceChangeFlag which price field the user is in, so only edits to that field start a
 * computation. A derived value written into the other field therefore does not start one back.
 * Prices are computed only for the category whose id is 1.
 */
package com.evvavex.spc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelCateLab;

import java.math.BigDecimal;

/**
 * 钢材属性如：规格、单价填写界面的实例化
 */
public class SteelPriceFragment extends Fragment{
    /**
     * Bundle key under which newIntent stores the category and onCreate reads it back.
     */
    public static final String ARG_CATE="cate";
    private EditText mWidthEt;        //宽度
    private EditText mHeightEt;        //高度
    private EditText mThicknessEt;    //厚度
    private EditText mUnitPriceEt;    //单价
    private EditText mUnitDunPriceEt; //吨价

    private TextInputLayout mWidthLa;
    private TextInputLayout mHeightLa;
    private TextInputLayout mThicknessLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;

    private SteelCate mSteelCate;
    /**
     * Set to 1 by checkPropertyComplete only when all three sizes pass validation, and to 0
     * otherwise; the price watchers run their clearing and locking steps only while it is 1.
     */
    private int changeFlag=0; //是否满足计算条件的标识，防止出现NFE
    /**
     * Holds 1 while the unit price field has focus, 2 while the ton price field has focus, and 0
     * when either loses focus; each price watcher calls computePrice only when this value matches
     * its own field.
     */
    private int priceChangeFlag=0; //标识用户是填写单价还是吨价

    /**
     * Puts the category in the fragment's arguments; onCreate reads them without a null check, so
     * the fragment should be built through this method.
     */
    public static SteelPriceFragment newIntent(SteelCate cate) {
        Bundle args=new Bundle();
        args.putSerializable(ARG_CATE,cate);

        SteelPriceFragment fragment=new SteelPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从模型层根据类型获取SteelCate对象
        SteelCate cate= (SteelCate) getArguments().getSerializable(ARG_CATE);
        // Only the id of the deserialized category is used, to fetch the instance SteelCateLab
        // holds for that id.
        mSteelCate= SteelCateLab.get(getActivity()).getSteelCate(cate.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_spc_fg,container,false);

        mWidthLa= v.findViewById(R.id.layout_width);
        mHeightLa= v.findViewById(R.id.layout_height);
        mThicknessLa= v.findViewById(R.id.layout_thickness);
        mUnitPriceLa= v.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa= v.findViewById(R.id.layout_unitDunPrice);

        // Each EditText comes from its TextInputLayout, so every layout in fragment_spc_fg must
        // wrap one or these fields are null.
        mWidthEt=mWidthLa.getEditText();
        mHeightEt=mHeightLa.getEditText();
        mThicknessEt=mThicknessLa.getEditText();
        mUnitPriceEt=mUnitPriceLa.getEditText();
        mUnitDunPriceEt=mUnitDunPriceLa.getEditText();

        mWidthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing a size hides the error on its layout and rechecks all three sizes, which
                // may enable the price fields or empty and disable them.
                mWidthLa.setErrorEnabled(false);
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mHeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHeightLa.setErrorEnabled(false);
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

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

            }
        });

        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    priceChangeFlag=1;
                }else{
                    priceChangeFlag=0;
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
            public void afterTextChanged(Editable s) {
                // Runs only while the sizes are valid: emptying the unit price also empties the
                // ton price, so both are blank and checkPriceEtComplete can re-enable the size
                // fields.
                if(changeFlag==1) {
                    if (s.toString().trim().equals("") && !mUnitDunPriceEt.getText().toString().equals(""))
                        mUnitDunPriceEt.setText("");

                    checkPriceEtComplete(); //判断两个价格
                }
                // When computePrice(2) writes a derived unit price here, priceChangeFlag is 2, so
                // this branch is skipped and no computation loop starts.
                if(priceChangeFlag==1) {
                    computePrice(1);
                }
            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    priceChangeFlag=2;
                }else{
                    priceChangeFlag=0;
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
            public void afterTextChanged(Editable s) {
                // Mirror of the unit price watcher: emptying the ton price also empties the unit
                // price.
                if(changeFlag==1) {
                    if (s.toString().trim().equals("") && !mUnitPriceEt.getText().toString().equals(""))
                        mUnitPriceEt.setText("");

                    checkPriceEtComplete();
                }
                // A unit price written by computePrice(1) arrives here while priceChangeFlag is 1,
                // so no second computation runs.
                if(priceChangeFlag==2) {
                    computePrice(2);
                }
            }
        });

        return v;
    }

    /**
     * * 两个价格都为空时开启规格输入，否则关掉规格输入
     */
    private void checkPriceEtComplete() {
        String price=mUnitPriceEt.getText().toString();
        String dunPrice=mUnitDunPriceEt.getText().toString();

        // Disabling the sizes while any price is present stops them from being edited under a
        // price derived from them; emptying both prices re-enables them.
        if(price.equals("") && dunPrice.equals("") ){
            mWidthEt.setEnabled(true);
            mHeightEt.setEnabled(true);
            mThicknessEt.setEnabled(true);
        }else{
            mWidthEt.setEnabled(false);
            mHeightEt.setEnabled(false);
            mThicknessEt.setEnabled(false);
        }
    }

    /**
     * 判断三个文本属性是否全部完成填写
     */
    private void checkPropertyComplete() {
        // Only category id 1 is handled; for any other category neither the price fields nor
        // changeFlag are touched here.
        if(mSteelCate.getId()==1) {
            String widthStr=mWidthEt.getText().toString().trim();
            String heightStr=mHeightEt.getText().toString().trim();
            String thicknessStr=mThicknessEt.getText().toString().trim();

            int widthCheck=checkIntEt(widthStr);
            int heightCheck=checkIntEt(heightStr);
            int thicknessCheck=checkFloatEt(thicknessStr);

            // Each check returns 0 only for a valid value, so width and height must be positive
            // integers and thickness a positive decimal.
            if(widthCheck==0 && heightCheck==0 && thicknessCheck==0){
                mUnitPriceEt.setEnabled(true);
                mUnitDunPriceEt.setEnabled(true);
                changeFlag=1;
            }else{
                // changeFlag is cleared before the price fields are emptied, so the watchers fired
                // by those setText calls skip their clearing and locking steps.
                changeFlag=0;
                mUnitPriceEt.setEnabled(false);
                mUnitPriceEt.setText("");
                mUnitDunPriceEt.setEnabled(false);
                mUnitDunPriceEt.setText("");
            }
        }
    }

    /**
     * 根据不同的价格计算方式进行计算
     * * @param flag  标识如果用户填写的是单价flag=1，如果填写的是吨价flag=2
     */
    private void computePrice(int flag) {
        if(mSteelCate.getId()==1){
            String widthStr=mWidthEt.getText().toString().trim();
            String heightStr=mHeightEt.getText().toString().trim();
            String thicknessStr=mThicknessEt.getText().toString().trim();
            String unitPriceStr=mUnitPriceEt.getText().toString().trim();
            String unitDunPriceStr=mUnitDunPriceEt.getText().toString().trim();

            int widthCheck=checkIntEt(widthStr);
            int heightCheck=checkIntEt(heightStr);
            int thicknessCheck=checkFloatEt(thicknessStr);
            // Prices are checked as positive integers, so a decimal price such as "12.5" gives 2
            // and nothing is derived from it.
            int unitPriceCheck=checkIntEt(unitPriceStr);
            int unitDunPriceCheck=checkIntEt(unitDunPriceStr);

            if(widthCheck>0 ){
                return ;
            }

            if(heightCheck>0){
                return ;
            }

            if(thicknessCheck>0){
                return ;
            }

            // These parses cannot throw, because the early returns above let through only strings
            // that checkIntEt and checkFloatEt accepted.
            int width=Integer.parseInt(widthStr);
            int height=Integer.parseInt(heightStr);
            // Example: width 100, height 50 and thickness 2 give length 300 and weightPer
            // 95.54140, then weight (95.54140 - 2) * 2 * 0.0246615 * 6 / 1000, which is 0.02768
            // after rounding to five places.
            BigDecimal length=new BigDecimal((width+height)*2);
            BigDecimal thickness=new BigDecimal(thicknessStr);
            BigDecimal weightUnit=new BigDecimal("0.0246615");
            BigDecimal weightPer=length.divide(new BigDecimal("3.14"),5, BigDecimal.ROUND_HALF_UP);
            BigDecimal weight=weightPer.subtract(thickness)
                    .multiply(thickness)
                    .multiply(weightUnit)
                    .multiply(new BigDecimal(6))
                    .divide(new BigDecimal(1000),5,BigDecimal.ROUND_HALF_UP);

            // A weight of zero or less, from a wall as thick as the tube or thicker, gives no
            // price; nor is there anything to derive when both prices are empty.
            if(weight.signum()<=0 || unitDunPriceCheck==1 && unitPriceCheck==1){
                return ;
            }else if(flag==1){
                if(unitPriceCheck!=0){
                    return ;
                }
                // Ton price is unit price divided by weight, truncated by intValue; with weight
                // 0.02768, a unit price of 100 gives 3612.
                int price=new BigDecimal(unitPriceStr).divide(weight,6,BigDecimal.ROUND_HALF_UP).intValue();
                mUnitDunPriceEt.setText(new Integer(price).toString());
            }else{
                if(unitDunPriceCheck!=0){
                    return ;
                }
                // Unit price is ton price times weight, truncated by intValue; a ton price of 3612
                // with weight 0.02768 gives 99.98016, shown as 99.
                int price=new BigDecimal(unitDunPriceStr).multiply(weight).intValue();
                mUnitPriceEt.setText(new Integer(price).toString());
            }
        }
    }

    /**
     * 弹出计算结果弹出框
     * * @param type 符号
     * @param price 计算后的数值
     */
    private void showComputeResultDialog(final int pas, String type, final int price) {
        // The title is the category name plus a fixed suffix, and the message is type followed
        // directly by price.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle(mSteelCate.getCateName()+"计算结果");
        builder.setMessage(type+price);

        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("重新计算", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Emptying width first runs checkPropertyComplete, which empties and disables both
                // price fields. The later setText calls repeat that clearing, and focus goes back
                // to width for a new entry.
                mWidthEt.setText("");
                mHeightEt.setText("");
                mThicknessEt.setText("");

                mUnitPriceEt.setText("");
                mUnitDunPriceEt.setText("");
                mWidthEt.requestFocus();
            }
        });
        builder.show();
    }

    /**
     * * 逐个判断输入是否合法
     * * @param str 数量属性字符串，需要正整数
     * * @return 验证结果，0-success; 1-notNull;2-dataError
     */
    private int checkIntEt(String str) {
        int num;
        // Returns 1 for empty. Returns 2 for text Integer.parseInt rejects, including decimals and
        // values beyond int range, and also for zero or negatives. Returns 0 for a positive int.
        // Callers trim first, so blank input counts as empty.
        if("".equals(str)){
            return 1;
        }
        try{
            num=Integer.parseInt(str);
        }catch(Exception e){
            return 2;
        }
        if(num<=0){
            return 2;
        }else{
            return 0;
        }
    }

    /**
     * * 逐个判断输入是否合法
     * * @param str 数量属性字符串，需要正小数
     * * @return 验证结果，0-success; 1-notNull;2-dataError
     */
    private int checkFloatEt(String str) {
        double num;
        // Uses the same codes as checkIntEt but accepts decimals: "1.5" gives 0, while "0" or "-2"
        // gives 2.
        if("".equals(str)){
            return 1;
        }
        try{
            num=Double.parseDouble(str);
        }catch(Exception e){
            return 2;
        }
        if(num<=0){
            return 2;
        }else{
            return 0;
        }
    }

}
