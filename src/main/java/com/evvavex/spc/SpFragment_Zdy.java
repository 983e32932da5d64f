/*
 * Builds the screen for entering a custom-named item with a unit price and either a quantity or a
 * weight, and stores it as a SteelShop row. onCreate reads the SteelCate argument, and when its
 * bzw is "1" it loads the row with that id into string fields; onCreateView then copies them into
 * the inputs. The focus listeners set priceChangeFlag, and the text watchers use it to recompute
 * the total as unit price × quantity or unit price × weight, disabling the other input so only one
 * mode stays active. The add button checks the inputs, then updates the row with that id or
 * inserts a new one, and refreshes the badge count on the list icon.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public class SpFragment_Zdy extends Fragment{
    /**
     * Key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";
    private EditText mWeightEt;
    private EditText mLongDataEt;
    private EditText mFuchaDataEt;
    private EditText mUnitPriceEt;
    private EditText mAmountEt;
    private EditText mAllPriceEt;
    private EditText mUnitDunPriceEt;

    private TextInputLayout mAmountLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;

    private String hxgcount;
    private String llgbflag;
    private String jtsort1;
    private String jtsize1;
    private  String danjia;
    private String dunjia;
    private String zongjia;
    private String zhongliang;
    private Button button_jg;
    private Button button_close;
    private Button button_chongtian;
    private Button button_guob;
    private String name;
    private String signname;
    private List list;
    private List list2;
    private int xmid;
    /**
     * "1" means an existing row with id xmid is being edited, and anything else means a new row is
     * saved; a null bzw from the SteelCate is replaced by "0" in onCreate.
     */
    private String bzw="0";
    private String isdx="0";
    private String flag1="0";

    private String lilunz;
    private ImageView gwlist;
    private CheckBox checkBox;
    private BadgeView badgeView;

    private int gwcount=0;
    int temp=0;

    private String loss;
    private String zdyname;
    private String count;
    private String changdu;
    private  String danjiattt;
    private String danjiaaaa;
    private String unitdunpriceaaa;

    /**
     * Holds which input has focus: 1 for unit price, 2 for the weight field mUnitDunPriceEt, 3 for
     * quantity, 0 for none. The unit price and weight watchers only compute when their own field
     * has focus, so text set by code in other fields does not start a second calculation.
     */
    private int priceChangeFlag = 0;

    /**
     * onCreate calls getArguments() without a null check, so the fragment must be created here to
     * have a non-null arguments bundle.
     */
    public static SpFragment_Zdy newIntent(SteelCate cate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CATE, cate);
        SpFragment_Zdy fragment = new SpFragment_Zdy();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 读取参数并初始化数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null SteelCate, bzw keeps its default "0" and the screen acts as a new entry.
        SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);
        if(cate!=null){
            bzw=cate.getBzw();
            xmid=cate.getId();
            name=cate.getCateName();
            signname=cate.getSignName();
            if(bzw==null){
                bzw="0";
            }
        }

        // The row is loaded here, before onCreateView, because onCreateView reads count,
        // zhongliang and the other loaded strings when bzw is "1".
        if (bzw.equals("1")){
            chaxun(String.valueOf(xmid));
        }
        if(bzw.equals("0")){

        }
    }
    public void chaxun1(){
    }

    /**
     * Runs a LitePal query for SteelShop rows with this id and copies each row's values into the
     * string fields, so with several matches the last one wins and with none the fields stay null.
     * Count is formatted with a null scale argument, length and prices with 2, weight with 4.
     */
    public void chaxun(String id){
        for (SteelShop shop : DataSupport.where("id=?", id).find(SteelShop.class)) {
            count=CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zdyname=shop.getZdyname();
            changdu=CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia=CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia=CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            zhongliang=CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);

        }

    }
    /**
     * Counts rows whose username and orderid are both null using a raw SQL cursor. An empty result
     * fails moveToFirst and yields 0; the count is also kept in gwcount.
     */
    public int chaxunCount(){
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if (cursor != null && cursor.moveToFirst()) {
            gwcount = cursor.getCount();
        }else {
            gwcount=0;
        }
        // The cursor is closed only after getCount has been read, since the count comes from the
        // open cursor.
        if (cursor != null) cursor.close();
        return gwcount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spc_zdy, container, false);
        mAmountLa=view.findViewById(R.id.layout_amount);
        mUnitPriceLa=view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa=view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa=view.findViewById(R.id.layout_allPrice);


        mAmountEt=mAmountLa.getEditText();
        mUnitPriceEt=mUnitPriceLa.getEditText();
        mUnitDunPriceEt=mUnitDunPriceLa.getEditText();
        mAllPriceEt=mAllPriceLa.getEditText();

        mWeightEt=view.findViewById(R.id.et_weight);


        gwlist=view.findViewById(R.id.button_gwlist);
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // In edit mode, a stored quantity of "0" means the item was entered by weight, so the
        // quantity input is disabled instead of filled; the weight input follows the same rule.
        // For example, count "0" and zhongliang "12.5" leave quantity disabled and show 12.5 as
        // the weight.
        if (bzw.equals("1")){
            if (count.equals("0")){
                mAmountEt.setEnabled(false);
            }else{
                mAmountEt.setText(count);
            }

            // mWeightEt holds the item's name, zdyname, not a weight; the weight is shown in
            // mUnitDunPriceEt.
            mWeightEt.setText(zdyname);

            mUnitPriceEt.setText(danjia);
            if (zhongliang.equals("0")){
                mUnitDunPriceEt.setEnabled(false);
            }else{
                mUnitDunPriceEt.setText(zhongliang);
            }

            mAllPriceEt.setText(zongjia);

        }
        button_jg=view.findViewById(R.id.button_jg);
        button_close=view.findViewById(R.id.button_close);
        // Finishes the host activity without setting a result.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        button_chongtian=view.findViewById(R.id.button_chongtian);
        // Re-enables both quantity and weight so the user can switch modes; existing text is left
        // as it is.
        button_chongtian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAmountEt.setEnabled(true);
                mUnitDunPriceEt.setEnabled(true);
            }
        });
       // Returns result code 1 with extra "gwclb" = "1" to the caller and closes the host
       // activity.
       gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 把返回数据存入Intent
                intent.putExtra("gwclb", "1");
                // 设置返回数据
                getActivity().setResult(1, intent);
                // 关闭Activity
                getActivity().finish();
            }
        });
        button_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelShop shop=new SteelShop();
                // TimeZone.setDefault changes the default zone for the whole process, not only
                // this formatter, so any later date formatting in the app also uses Asia/Shanghai.
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                TimeZone.setDefault(tz);
                Date date = new Date();//获得系统时间.
                SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String lrdate = df.format(date);

                hxgcount =mAmountEt.getText().toString().trim();
                unitdunpriceaaa=mUnitDunPriceEt.getText().toString().trim();
                String shopName=mWeightEt.getText().toString().trim();
                danjiattt=mUnitPriceEt.getText().toString().trim();

                // A disabled input stands for the inactive mode, so its value is saved as 0. This
                // matches onCreateView, which disables a field whose loaded value is "0".
                if (!mAmountEt.isEnabled()){
                    hxgcount="0";
                }

                if (!mUnitDunPriceEt.isEnabled()){
                    unitdunpriceaaa="0";
                }

                // The name is checked before the price, so only the first empty field gets focus
                // and an error message.
                if (shopName==null||shopName.length()<=0) {
                    mWeightEt.requestFocus();
                    mWeightEt.setError("名称不能为空");

                    return;
                }
                if (danjiattt==null||danjiattt.length()<=0) {
                    mUnitPriceEt.requestFocus();
                    mUnitPriceEt.setError("单价不能为空");
                    return;
                }
                // The total and the active mode's quantity must hold numbers too.
                if (CheckCommonUtil.markNotNumber(mUnitPriceEt, mAllPriceEt)
                        || mAmountEt.isEnabled() && CheckCommonUtil.markNotNumber(mAmountEt)
                        || mUnitDunPriceEt.isEnabled() && CheckCommonUtil.markNotNumber(mUnitDunPriceEt)) {
                    return;
                }


                // Both branches fill the same fields, with weight taken from mUnitDunPriceEt and
                // the unit ton price always stored as 0. Edit mode updates the row matching xmid
                // through updateAll, while new mode inserts with save().
                if (bzw.equals("1")){

                    shop.setCount(Float.parseFloat(hxgcount));
                    shop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    shop.setUnitPrice(Float.parseFloat(danjiattt));
                    shop.setUnitDunPrice(Float.parseFloat("0"));
                    shop.setWeight(Float.parseFloat(unitdunpriceaaa));
                    shop.setSort("自定义");
                    shop.setZdyname(shopName);
                    shop.setLrdate(lrdate);

                    shop.updateAll("id=?",String.valueOf(xmid));
                }else {
                    shop.setCount(Float.parseFloat(hxgcount));
                    shop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    shop.setUnitPrice(Float.parseFloat(danjiattt));
                    shop.setWeight(Float.parseFloat(unitdunpriceaaa));
                    shop.setUnitDunPrice(Float.parseFloat("0"));
                    shop.setSort("自定义");
                    shop.setZdyname(shopName);
                    shop.setLrdate(lrdate);
                    shop.save();
                }
                // Calling onResume directly refreshes the badge so it counts the row just saved.
                onResume();

            }
        });




        mAmountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus){
                   priceChangeFlag= 3;
               }else{
                   priceChangeFlag= 0;
               }
            }
        });
        // Unlike the other two watchers, this one does not check priceChangeFlag, so any change to
        // the quantity text, including setText from edit mode, runs it.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both paths disable the weight input: directly when the unit price is empty, and
                // inside computeAllPrice2 otherwise. Typing a quantity therefore always switches
                // the screen to quantity mode.
                String danjiaaaa = mUnitPriceEt.getText().toString().trim();
                if (danjiaaaa==null||danjiaaaa.equals("")){
                    mUnitDunPriceEt.setEnabled(false);
                }else{
                    computeAllPrice2();
                }

            }

        });
        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus){
                   priceChangeFlag= 1;
               }else{
                   priceChangeFlag= 0;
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
                // The formula follows which input is still enabled, with quantity checked first.
                // After a reset leaves both enabled, a unit price change uses quantity × price.
                if(priceChangeFlag== 1){
                    if(mAmountEt.isEnabled()){
                        Log.d("ddd","ddd");
                        computeAllPrice2();
                    }else if(mUnitDunPriceEt.isEnabled()){
                        Log.d("fff","fff");
                        computeAllPrice();
                    }
                }
            }
        });
        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus){
                   priceChangeFlag= 2;
               }else{
                   priceChangeFlag= 0;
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
                // Mirrors the quantity watcher: with an empty unit price the quantity input is
                // disabled directly, and otherwise computeAllPrice disables it as it computes
                // weight × price.
                if (priceChangeFlag == 2) {
                    String unitPriceStr = mUnitPriceEt.getText().toString().trim();
                    Log.d("danjiaaaaa",unitPriceStr);
                    if (unitPriceStr==null||unitPriceStr.equals("")){
                        Log.d("ttt","ttt");
                        mAmountEt.setEnabled(false);
                    }else{
                        Log.d("ssss","sss");
                        computeAllPrice();
                    }
                }
            }
        });

        return view;
    }
    /**
     * flag 1 multiplies quantity by unit price, and flag 2 multiplies weight by unit price. Each
     * product is rounded half-up to 2 decimals before formatting, so 3.456 × 2 = 6.912 becomes
     * 6.91. On non-numeric input, flag 1 clears the weight and total fields, while flag 2 clears
     * the unit price and total fields.
     */
    private void computePrice(int flag){
        String strAmount = mAmountEt.getText().toString().trim();
        String strUnitPrice = mUnitPriceEt.getText().toString().trim();
        String strUnitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int amountCheckFlag = CheckCommonUtil.checkFloatEt(strAmount);
        int unitPriceCheckFlag = CheckCommonUtil.checkFloatEt(strUnitPrice);
        int unitDunPriceCheckFlag = CheckCommonUtil.checkFloatEt(strUnitDunPrice);
        if(amountCheckFlag > 1)//检查数字格式，格式有误则不进行下一步
        {
            return;
        }
        if(flag == 1)//第二种方式
        {
            // If either operand is empty or not yet a number, the derived fields are cleared
            // instead of keeping a stale total.
            if(!CheckCommonUtil.isNumber(strAmount)|| !CheckCommonUtil.isNumber(strUnitPrice))
            {
                mUnitDunPriceEt.setText("");
                mAllPriceEt.setText("");
                return;
            }
            BigDecimal ba = new BigDecimal(strUnitPrice);
            BigDecimal bi = new BigDecimal(strAmount);
            BigDecimal total = ba.multiply(bi).setScale(2, BigDecimal.ROUND_HALF_UP);
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(total,2));
        }else if(flag == 2){//第一种方式
            if(!CheckCommonUtil.isNumber(strUnitDunPrice)|| !CheckCommonUtil.isNumber(strUnitPrice))
            {
                mUnitPriceEt.setText("");
                mAllPriceEt.setText("");
                return;
            }
            BigDecimal ba = new BigDecimal(strUnitPrice);
            BigDecimal bi = new BigDecimal(strUnitDunPrice);
            BigDecimal total = ba.multiply(bi).setScale(2, BigDecimal.ROUND_HALF_UP);
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(total,2));
        }
    }

    /**
     * Computes the total as weight × unit price without explicit rounding and passes the product
     * to getFormatNumber with 2; for example 1.5 × 4200 passes 6300.0. The quantity input is
     * disabled before the checks, so weight mode is set even when the input is rejected.
     */
    private void computeAllPrice(){
        String strUnitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        String strUnitPrice = mUnitPriceEt.getText().toString().trim();
        int unitPriceCheck = CheckCommonUtil.checkFloatEt(strUnitPrice);

        int unitDunPriceCheckFlag = CheckCommonUtil.checkFloatEt(strUnitDunPrice);
        mAmountEt.setEnabled(false);

        // Only a check result of 0, for the unit price and the weight, lets the calculation run.
        if(unitPriceCheck> 0 || unitDunPriceCheckFlag > 0)//检查数字格式，格式有误则不进行下一步
        {
            Log.d("55555","555");
            return;
        }
        Log.d("66666","6666");
        BigDecimal total = new BigDecimal(strUnitDunPrice).multiply(new BigDecimal(strUnitPrice));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(total,2));


    }
    /**
     * Computes the total as unit price × quantity, for example 12.5 × 3 passing 37.5 to
     * getFormatNumber with 2. It stops when the quantity check returns 1 or more or the unit price
     * check returns more than 0.
     */
    private void computeAllPrice2(){
        String strAmount = mAmountEt.getText().toString().trim();
        String strUnitPrice = mUnitPriceEt.getText().toString().trim();
        int amountCheckFlag = CheckCommonUtil.checkFloatEt(strAmount);
        int unitPriceCheckFlag = CheckCommonUtil.checkFloatEt(strUnitPrice);

        // Disabled before any check, so weight mode is turned off even when the calculation is
        // skipped.
        mUnitDunPriceEt.setEnabled(false);

        if(amountCheckFlag> 1)//检查数字格式，格式有误则不进行下一步
        {
            Log.d("8888","888");
            return;
        }
        if(amountCheckFlag==1)//检查数字格式，格式有误则不进行下一步
        {
            Log.d("9999","9999");
            return;
        }
        if(unitPriceCheckFlag> 0)//检查数字格式，格式有误则不进行下一步
        {
            Log.d("22222","222");
            return;
        }

        BigDecimal total = new BigDecimal(strUnitPrice).multiply(new BigDecimal(strAmount));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(total,2));

    }
    private void computeWeight(){
        String strAmount = mAmountEt.getText().toString().trim();
        String strUnitPrice = mUnitPriceEt.getText().toString().trim();
        String strUnitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int amountCheckFlag = CheckCommonUtil.checkFloatEt(strAmount);
        int unitPriceCheckFlag = CheckCommonUtil.checkFloatEt(strUnitPrice);
        int unitDunPriceCheckFlag = CheckCommonUtil.checkFloatEt(strUnitDunPrice);
        if(amountCheckFlag > 1)//检查数字格式，格式有误则不进行下一步
        {
            return;
        }
    }

    private void computeAllPrice1() {
        String stringWeight = mWeightEt.getText().toString().trim();
        String stringUnitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        String stringAmount = mAmountEt.getText().toString().trim();

        stringUnitDunPrice = stringUnitDunPrice.equals("")?"0":stringUnitDunPrice;
        stringWeight = stringWeight.equals("")?"0":stringWeight;
        if((stringUnitDunPrice.equals(""))||(stringWeight.equals("")))
        {
            return;
        }

        // 条件恒成立，始终直接返回，不做计算
        if("".equals(""))
        {
            return;
        }

        int flag = priceChangeFlag;
    }

    /**
     * Reloads the badge count on every resume, and after each save, from rows whose username and
     * orderid are both null.
     */
    @Override
    public void onResume() {
        super.onResume();
        badgeView.setBadgeCount(chaxunCount());
    }

}
