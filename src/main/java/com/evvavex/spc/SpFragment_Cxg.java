/*
 * Shows a form for one stock item, prefills it from a stored SteelShop row, and saves the form
 * back to that LitePal table as a new or updated row. onCreate loads the row's values into string
 * fields first, and onCreateView then copies them into the inputs, so that order is required. Text
 * watchers on the dimension, length, amount, price and weight inputs recompute weight and prices
 * through computeWeight, computePrice, computeAllPrice and computeAllPrice1. priceChangeFlag, set
 * by focus listeners, decides which of those watchers may act, so values written by the compute
 * methods do not set off another round. A toggle button switches between a computed weight and a
 * typed one, and onResume refreshes the cart badge from a row count.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jauker.widget.BadgeView;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.utils.CheckCommonUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

/**
 * Build instances through newIntent, because onCreate reads the category from the arguments and
 * has nothing to read without them.
 */
public class SpFragment_Cxg extends Fragment {
    public static final String ARG_CATE = "cate";
    /**
     * Starts as an empty string, so the hint and text set from it have a value even when no row is
     * loaded. height and the other loaded strings start as null.
     */
    private String width="";  //带入的默认宽度值
    private String height; //带入的默认高度值
    /**
     * Holds the stored plating label as text. The "0" default matches neither radio label, so the
     * last radio gets checked whenever no row sets this field, as on the new-entry path where
     * chaxun1 leaves it alone.
     */
    private String isdx="0"; //镀锌标志
    private String signname;
    /**
     * A null from the category becomes "0". Only "0" and "1" drive loading and prefill, and only
     * "1" makes the save handler update a row instead of inserting one.
     */
    private String bzw="0";//判断是出现什么规格 0新加 1进入
    private String flag1="0";//判断理论和过磅变量
    private String lilunz;//理论重量
    private String zhongliang;//重量
    private String danjia;//单价
    private String dunjia;//吨价
    private String zongjia;//总价
    private String count;//数量
    private String changdu;//长度
    private String thickness;//厚度
    /**
     * Id taken from the category. On the edit path it picks both the row that chaxun loads and the
     * row that updateAll rewrites.
     */
    private int xmid;    //主键
    private TextInputLayout mWidthLa,mHeightLa,mThicknessLa,mAmountLa,mUnitDunPriceLa,mUnitPriceLa,mAllPriceLa;
    private EditText mWidthEt,mHeightEt,mThicknessEt,mUnitPriceEt,mUnitDunPriceEt,mAllPriceEt,mAmountEt,mLongDataEt,mWeightEt;
    private BadgeView badgeView;  //角标
    private CheckBox checkBox;
    /**
     * temp gets the text of a radio chosen after its listener is attached, and it is saved as the
     * plating label. llgbflag holds the stored weighing-mode label shown on the toggle button in
     * edit mode.
     */
    private String temp,sunhao,name,llgbflag;
        //RadioGroup对象radioGroup，radio1，radio2，radio3分别为radioGroup中三个选项
    private RadioGroup radioGroup;
    private RadioButton radio1,radio2,radio3;
    private Button button_guob,button_gwc,button_close;
    private ImageView gwlist;
    private int gwcount=0;//购物车数量
    /**
     * Records which input has focus: 1 for UnitPrice, 2 for UnitDunPrice, 4 for weight, and 0 or 5
     * after focus leaves. Each price or weight watcher acts only on its own value, so text the
     * compute methods write into the other fields does not call them back.
     */
    private int priceChangeFlag = 0;

    //外部获取片段对象
    public static SpFragment_Cxg newIntent(SteelCate cate){

        //通过Bundle保存数据，setArgument方法设置Argument
        Bundle args = new Bundle();
        // Kept as a Serializable argument, so the fragment gets the same category back if the
        // system recreates it.
        args.putSerializable(ARG_CATE,cate);
        SpFragment_Cxg fragment = new SpFragment_Cxg();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传入的参数
            SteelCate cate= (SteelCate) getArguments().getSerializable(ARG_CATE);
        // With bzw "0" the form is prefilled from the newest row of this sort. With "1" it loads
        // the row whose id is xmid, for editing. Any other value loads nothing.
        if (cate != null) {
            bzw=cate.getBzw(); //获取到添加的规则
            xmid = cate.getId();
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
    //根据传过来的ID查询记录
    public void chaxun(String id){
        // Each matching row overwrites the fields, so with a unique id at most one row sets them.
        // With no match they keep their defaults. Width, count and height are formatted with null
        // digits, thickness, length and prices with 2, and weight with 4.
        List<SteelShop> shopList = DataSupport.where("id=?",id).find(SteelShop.class);
        for(SteelShop shop :shopList){
            width = CheckCommonUtil.getFormatNumber1(shop.getWidth(),null);
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(),2);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            height = CheckCommonUtil.getFormatNumber1(shop.getHeight(),null);
            isdx = String.valueOf(shop.getIsdx());
            llgbflag = String.valueOf(shop.getFlag());
        }
    }

    //查询最近录入的一条C型钢记录
    public void chaxun1(){
        // lrdate is written as yyyy-MM-dd HH:mm:ss, so descending text order puts the newest
        // first, and limit(1) picks the latest row with the sort label the save handler writes.
        // Unlike chaxun, this query does not read isdx.
        List<SteelShop> shopList = DataSupport.where("sort=?","C\u578b\u94a2").order("lrdate desc").limit(1).find(SteelShop.class);
        for(SteelShop shop :shopList){
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            width = CheckCommonUtil.getFormatNumber1(shop.getWidth(),null);
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(),2);
            height = CheckCommonUtil.getFormatNumber1(shop.getHeight(),null);
            llgbflag = String.valueOf(shop.getFlag());
        }
    }

    //查询购物车商品数量
    public int chaxunCount(){
        // Rows with neither username nor orderid set are counted as cart items. moveToFirst is
        // false for an empty result, which gives 0, and the cursor is closed on both paths.
        String sql="select * from steelshop where username is  null and orderid is  null ";
        Cursor cursor =  DataSupport.findBySQL(sql);
        if(cursor!=null&&cursor.moveToFirst()){
            gwcount = cursor.getCount();
        }else{
            gwcount=0;
        }
        if(cursor!=null){
            cursor.close();
        }
        return gwcount;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_spc_cxg,container,false);
        //设置编辑框变量及变量初始值
        mWidthLa =v.findViewById(R.id.layout_width);
        mHeightLa =v.findViewById(R.id.layout_height);
        mThicknessLa =v.findViewById(R.id.layout_thickness);
        mUnitPriceLa = v.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = v.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = v.findViewById(R.id.layout_allPrice);
        mAmountLa = v.findViewById(R.id.layout_amount);
        radioGroup = v.findViewById(R.id.isdux);
        radio1 =v.findViewById(R.id.button_dxd);  //镀锌带
        radio2 =v.findViewById(R.id.button_dx);  //镀锌
        radio3 =v.findViewById(R.id.button_wu);  //无
        mWidthEt = mWidthLa.getEditText();
        mHeightEt = mHeightLa.getEditText();
        mThicknessEt = mThicknessLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mAmountEt = mAmountLa.getEditText();
        mLongDataEt = v.findViewById(R.id.et_longData);
        mWeightEt = v.findViewById(R.id.et_weight);  //理论重量
        button_guob = v.findViewById(R.id.button_guob);
        gwlist = v.findViewById(R.id.button_gwlist);
        //购物车右上角角标显示
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);
        // The watchers are attached after this block, so these setText calls run neither
        // checkPropertyComplete nor the price math. The price inputs are turned on here even if
        // the prefilled dimensions are incomplete.
        if(bzw.equals("1")||bzw.equals("0")){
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
            mHeightEt.setText(height); //将高度填入
            //获取镀锌标志
            if(isdx!=null&&!isdx.equals("")){
                // Compared against the two plating labels that temp saves from the radio texts.
                // Any other stored text, including the "0" default, selects the third radio.
                if(isdx.equals("\u9540\u950c\u5e26")){
                    radio1.setChecked(true);
                }else if(isdx.equals("\u9540\u950c")){
                    radio2.setChecked(true);
                }else{
                    radio3.setChecked(true);
                }
            }else{
                radio3.setChecked(true);
            }
            // Only the edit path shows the stored mode label. The new-entry path keeps the button
            // text from the layout. The red background matches the one the toggle sets for the
            // weighed mode.
            if(bzw.equals("1")) {
                button_guob.setText(llgbflag);
                if (llgbflag.equals("\u8fc7\u78c5")){
                    button_guob.setBackgroundColor(Color.RED);
                }
            }

            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
        }
        // This listener is attached after the prefill has checked a radio, so temp stays null
        // until the user changes the selection, and a null temp is what the save handler then
        // writes.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = v.findViewById(checkedId);
                temp = String.valueOf(radioButton.getText());
            }
        });

        button_guob.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Button text other than these two labels makes a click do nothing. Going to the
                // weighed mode lets the user type a weight. Going back disables the field and
                // refills it from the dimensions.
                if(button_guob.getText().equals("\u7406\u8bba")){
                    mWeightEt.setEnabled(true);
                    mWeightEt.setCursorVisible(true);  //显示光标
                    mWeightEt.setFocusable(true);
                    mWeightEt.setFocusableInTouchMode(true);  //输入框可点击，聚焦
                    flag1="1";
                    button_guob.setText("\u8fc7\u78c5");
                    button_guob.setBackgroundColor(Color.RED);
                }else if(button_guob.getText().equals("\u8fc7\u78c5")){
                    mWeightEt.setEnabled(false);
                    mWeightEt.setCursorVisible(false);  //隐藏光标
                    mWeightEt.setFocusable(false);
                    mWeightEt.setFocusableInTouchMode(false);  //输入框不可点击，不可聚焦

                    flag1="0";
                    button_guob.setText("\u7406\u8bba");
                    // A zero result means a dimension is missing. The old typed weight then stays,
                    // and computeWeight has already cleared the total and UnitPrice.
                    BigDecimal weight=computeWeight();
                    if (weight.compareTo(BigDecimal.ZERO) !=0){
                        mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));
                    }
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }
            }
        });

        //关闭当前窗口
        button_close = v.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Finishes the host activity without setting a result.
                getActivity().finish();
            }
        });
        button_gwc =v.findViewById(R.id.button_gwgb);
        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns result code 1 with extra gwclb set to "1" to whatever started the host
                // activity, then finishes it.
                Intent intent = new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1,intent);
                getActivity().finish();
            }
        });
        button_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SteelShop steelShop = new SteelShop();
                // This changes the default zone for the whole process, so this formatter and any
                // later date handling that uses the default zone use it too.
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date curDate = new Date();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String lrdate = df.format(curDate);
                // Empty length and amount are stored as 1, matching the defaults used in
                // computeWeight. Every other field is parsed as it stands: one that holds no
                // number is marked and nothing is saved.
                if(CheckCommonUtil.markNotNumber(mWidthEt,mHeightEt,mThicknessEt,mUnitDunPriceEt,mUnitPriceEt,mAllPriceEt,mWeightEt)){
                    return;
                }
                String longData=mLongDataEt.getText().toString().trim();//当无数量和长度时，默认为1
                if(longData.equals("")||longData==null){
                    longData="1";
                }
                String amount=mAmountEt.getText().toString().trim();//当无数量和长度时，默认为1
                if(amount.equals("")||amount==null){
                    amount="1";
                }
                // Both branches set the same fields. bzw "1" rewrites the row with id xmid through
                // updateAll, and any other value inserts a new row through save.
                if(bzw.equals("1")){
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(amount));
                    steelShop.setLongData(Float.parseFloat(longData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setHeight(Float.parseFloat(mHeightEt.getText().toString().trim()));//高度填入
                    steelShop.setSort("C\u578b\u94a2");
                    steelShop.setFlag(button_guob.getText().toString().trim());//理论过磅方式
                    // In the weighed mode the weight field holds the typed value, so the weight
                    // from the dimensions is computed again and stored on its own as the
                    // theoretical weight.
                    if(button_guob.getText().equals("\u8fc7\u78c5")){
                        lilunz=CheckCommonUtil.getFormatNumber(computeWeight(),4);
                        steelShop.setLilunweight(lilunz);//理论重量存储进入
                    }
                    steelShop.setIsdx(temp);
                    steelShop.setLrdate(lrdate);
                    steelShop.updateAll("id=?",String.valueOf(xmid));
                }else{
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setLongData(Float.parseFloat(longData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(amount));
                    steelShop.setHeight(Float.parseFloat(mHeightEt.getText().toString().trim()));//高度填入
                    steelShop.setSort("C\u578b\u94a2");
                    steelShop.setIsdx(temp);
                    steelShop.setFlag(button_guob.getText().toString().trim());//理论过磅方式
                    if(button_guob.getText().equals("\u8fc7\u78c5")){
                        lilunz=CheckCommonUtil.getFormatNumber(computeWeight(),4);
                        steelShop.setLilunweight(lilunz);//理论重量存储进入
                    }
                    steelShop.setLrdate(lrdate);
                    steelShop.save();
                }
                // Calling onResume here runs the cart count query again, so the badge counts the
                // row just saved.
                onResume();
            }
        });
        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Value 4 enables the weight watcher below. Losing focus sets 5, which no watcher
                // checks for.
                if(hasFocus){
                    priceChangeFlag = 4;
                }else{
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
            public void afterTextChanged(Editable s) {
                // Only typing into the focused weight field triggers a recompute. Weights written
                // by computePrice, computeAllPrice or the toggle arrive while the flag is not 4
                // and are ignored.
                if(priceChangeFlag == 4){
                    computeAllPrice1();
                }
            }
        });
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each amount edit rescales the weight and total from the current UnitPrice and
                // leaves UnitDunPrice alone.
                computeAllPrice();
            }
        });

        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length change rebuilds the weight and derives UnitPrice from UnitDunPrice
                // (type 2).
                computePrice(2);
            }
        });

        mWidthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke before computePrice runs in afterTextChanged, so the
                // price fields are enabled or disabled before the prices are recomputed.
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice(2);
            }
        });

        mHeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                if(hasFocus){
                    // Focus on UnitPrice allows only its own watcher to act. Leaving sets 0, which
                    // stops all three guarded watchers.
                    priceChangeFlag = 1;
                }else{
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
            public void afterTextChanged(Editable s) {
                // Acting only while this field has focus stops computePrice(2) from calling
                // computePrice(1) back when it writes UnitPrice.
                if(priceChangeFlag == 1){
                    computePrice(1);
                }
            }
        });
        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    priceChangeFlag = 2;
                }else{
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
            public void afterTextChanged(Editable s) {
                // This guard stops UnitDunPrice, when computePrice(1) writes it, from starting
                // computePrice(2) in turn.
                if(priceChangeFlag == 2){
                    computePrice(2);
                }
            }
        });
        return v;
    }

    //宽度、高度、厚度均有效时才可填写单价和吨价，否则禁用并清空单价
    private void checkPropertyComplete(){
        String width = mWidthEt.getText().toString().trim();
        String height = mHeightEt.getText().toString().trim();
        String thickness = mThicknessEt.getText().toString().trim();
        int widthResult = CheckCommonUtil.checkIntEt(width);
        int heightResult = CheckCommonUtil.checkIntEt(height);
        int thicknessResult = CheckCommonUtil.checkFloatEt(thickness);
        if(widthResult == 0 && heightResult == 0 && thicknessResult == 0){
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
        }else{
            mUnitPriceEt.setEnabled(false);
            mUnitPriceEt.setText("");
            mUnitDunPriceEt.setEnabled(false);
        }
    }

    // type 1代表填入的是单价，其他代表填入是吨价
    private void computePrice(int type) {
        BigDecimal unitPrice,unitDunPrice,allPrice,weight;
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String amount = mAmountEt.getText().toString().trim();
        // A non-numeric amount counts as 1, as it does in computeWeight, so the per-piece division
        // matches how the weight was built.
        if(!CheckCommonUtil.isNumber(amount)){
            amount="1";
        }
        weight = computeWeight();
        // A zero weight means a dimension is empty. No price field is touched then, apart from the
        // clearing done in computeWeight. In the weighed mode the typed weight stays, and the
        // prices follow it.
        if(weight.compareTo(BigDecimal.ZERO) != 0){
            if(button_guob.getText().equals("\u7406\u8bba")){
                mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));
            }else if(CheckCommonUtil.checkFloatEt(mWeightEt.getText().toString().trim()) == 0){
                weight = new BigDecimal(mWeightEt.getText().toString().trim());
            }
            // The per-piece weight is taken to 6 places. Later prices are derived from it, so the
            // rounding carries into them. An amount of "0" gives a zero weight, so this divide is
            // not reached then.
            BigDecimal unitWeight = weight.divide(new BigDecimal(amount),6,
                    BigDecimal.ROUND_HALF_UP);
            if(type == 1){
                if(CheckCommonUtil.isNumber(unitPriceStr)){
                    unitDunPrice = new BigDecimal(unitPriceStr).divide(unitWeight,2,BigDecimal.ROUND_HALF_UP);
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitDunPrice,2));
                    // Here the total comes directly from the typed UnitPrice, not from the rounded
                    // UnitDunPrice.
                    allPrice = new BigDecimal(unitPriceStr).multiply(new BigDecimal(amount));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice,2));
                }else{
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            }else{
                if(CheckCommonUtil.isNumber(unitDunPriceStr)){
                    // UnitPrice is rounded to 2 places before it is multiplied by amount, so the
                    // total matches the shown UnitPrice times amount.
                    unitPrice = new BigDecimal(unitDunPriceStr).multiply(unitWeight).setScale(2,BigDecimal.ROUND_HALF_UP);
                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice,2));
                    allPrice = unitPrice.multiply(new BigDecimal(amount));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice,2));
                }else{
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
            }
        }
    }

    //计算理论重量
    private BigDecimal computeWeight() {
        BigDecimal weight;
        String width = mWidthEt.getText().toString().trim();
        String height = mHeightEt.getText().toString().trim();
        String thickness = mThicknessEt.getText().toString().trim();
        String amount = mAmountEt.getText().toString().trim();
        String longData = mLongDataEt.getText().toString().trim();
        // A non-numeric length or amount counts as 1, the same default the save handler uses for
        // an empty field.
        if(!CheckCommonUtil.isNumber(amount)){
            amount="1";
        }
        if(!CheckCommonUtil.isNumber(longData)){
            longData="1";
        }
        if(CheckCommonUtil.isNumber(width) && CheckCommonUtil.isNumber(height) && CheckCommonUtil.isNumber(thickness)){
            weight = new BigDecimal(width).add(new BigDecimal(height)
                    .multiply(new BigDecimal(2))).add(new BigDecimal(15))
                    .multiply(new BigDecimal("0.00785"))
                    .multiply(new BigDecimal(thickness))
                    .divide(new BigDecimal(1000),6,BigDecimal.ROUND_HALF_UP)
                    .multiply(new BigDecimal(longData))
                    .multiply(new BigDecimal(amount));
            return weight;
        }else{
            // Callers check for this zero return to skip writing the weight or prices. The two
            // clears here happen on every such call.
            mAllPriceEt.setText("");
            mUnitPriceEt.setText("");
            return BigDecimal.ZERO;
        }
    }

    //购买数量变动时使用
    private void computeAllPrice() {
        String amount = mAmountEt.getText().toString().trim();
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        if(!CheckCommonUtil.isNumber(amount)){
            amount="1";
        }
        BigDecimal weightResult = computeWeight();
        if(weightResult.compareTo(BigDecimal.ZERO) != 0 && button_guob.getText().equals("\u7406\u8bba")){
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weightResult,4));
        }
        if(!CheckCommonUtil.isNumber(unitPriceStr)){
            mAllPriceEt.setText("");
            mUnitPriceEt.setText("");
        }else{
            BigDecimal allPrice = new BigDecimal(unitPriceStr).multiply(new BigDecimal(amount));
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice,2));
        }
    }

    //当重量变动时使用(手动输入重量)
    private void computeAllPrice1() {
        String weight = mWeightEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String amount = mAmountEt.getText().toString().trim();
        String unitPrice = "";
        if(unitDunPriceStr.equals("")){
            unitDunPriceStr="0";
        }
        if(weight.equals("")){
            weight="0";
        }
        // Non-numeric text in either value leaves every field as it was.
        if(!CheckCommonUtil.isNumber(unitDunPriceStr) || !CheckCommonUtil.isNumber(weight)){
            return;
        }
        BigDecimal allPrice = new BigDecimal(unitDunPriceStr).multiply(new BigDecimal(weight));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice,2));

        String allPriceStr = mAllPriceEt.getText().toString().trim();
        // An empty, zero or unfinished amount leaves unitPrice empty, and the method returns
        // before writing it. This avoids a divide by zero.
        if(CheckCommonUtil.checkFloatEt(amount) == 0){
            unitPrice = CheckCommonUtil.getFormatNumber(new BigDecimal(allPriceStr)
                    .divide(new BigDecimal(amount),2,BigDecimal.ROUND_HALF_UP),2);
        }
        if(unitPrice.equals("")){
            return;
        }
        if(priceChangeFlag == 4){
            mUnitPriceEt.setText(unitPrice);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // chaxunCount stores the count in gwcount and also returns it. The badge shows that value
        // each time the fragment resumes and after each save.
        badgeView.setBadgeCount(chaxunCount());
    }
}
