/*
 * Shows an entry form for one 工字钢 record. A wheel picks the size, and edit fields hold count,
 * length, fucha percentage, weight and three prices, which text watchers keep in step as the user
 * types. onCreate reads bzw from the SteelCate in the arguments and loads either the record with
 * that id (bzw "1") or the 工字钢 record with the latest lrdate (bzw "0") into string fields.
 * onCreateView copies those fields into the form before any listener is attached. The 理论/过磅 button
 * decides whether the weight is computed or typed, priceChangeFlag decides which price is derived
 * from which, and saving updates or inserts a row and then recounts the badge.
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jauker.widget.BadgeView;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.utils.CheckCommonUtil;
import com.evvavex.spc.utils.SteelRelationUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

/**
 * Built through newIntent, so getArguments holds the SteelCate that onCreate reads; the fields
 * below are shared by every listener created in onCreateView.
 */
public class SpFragment_gzg extends Fragment {
    /**
     * Bundle key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";

    private ImageView gwlist;
    /**
     * Badge attached to gwlist; it shows the result of chaxunCount and is refreshed in onResume.
     */
    private BadgeView badgeView;

    private Button button_close;
    /**
     * Each TextInputLayout supplies the EditText used for count, unit price, ton price and total.
     */
    private TextInputLayout mAllPriceLa,mUnitDunPriceLa,mUnitPriceLa,mAmountLa;
    private EditText mAllPriceEt,mUnitDunPriceEt,mUnitPriceEt,mAmountEt;
    private EditText mLongDataEt,mWeightEt,mFuchaDataEt;
    /**
     * Raw list of wheel labels, used only to find the index whose label equals jtsize so the
     * loaded size is preselected.
     */
    private List list;
    WheelView firstWheelView;


    private Button button_guob, button_gwgzg;

    /**
     * Id taken from the SteelCate; with bzw "1" it selects the record in chaxun and the row that
     * the save button updates.
     */
    private int xmid;

    private String name;
    private String signname;
    /**
     * Mode marker defaulting to "0": "1" edits record xmid, "0" prefills from the latest 工字钢
     * record and saves a new row.
     */
    private String bzw="0";
    private String flag1="0";
    /**
     * Last result of chaxunCount, overwritten on each call.
     */
    private int gwcount=0;


    /**
     * Values loaded by chaxun or chaxun1 as display text; they stay null when the query finds no
     * row, and onCreateView copies them into the form.
     */
    private String jtsize;
    private String count;
    private String zhongliang;
    private String changdu;
    private String danjia;
    private String dunjia;
    private String zongjia;
    private String thickness;
    private String width = "";
    /**
     * Stored text of the 理论/过磅 button, restored onto it only when bzw is "1".
     */
    private String llgbflag;
    private String differ;
    /**
     * Last theoretical weight formatted by computeWeight; the save button stores it only in 过磅
     * mode.
     */
    private String lilunz;

    /**
     * Puts the SteelCate into the arguments under ARG_CATE, where onCreate reads it.
     */
    public static SpFragment_gzg newIntent(SteelCate cate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);
        SpFragment_gzg fragment = new SpFragment_gzg();
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading runs here, before onCreateView, so the string fields are ready when the form is
        // filled. A null cate leaves bzw at "0" but loads nothing, so the form starts blank apart
        // from the length default.
        SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);
        if (cate != null) {
            bzw = cate.getBzw();
            xmid = cate.getId();

            name = cate.getCateName();
            signname = cate.getSignName();
            // A SteelCate without bzw counts as "0"; any value other than "0" or "1" loads nothing
            // and also skips the prefill in onCreateView.
            if(bzw==null){
                bzw="0";
            }
            if(bzw.equals("0")){
                chaxun1();
            }
            if(bzw.equals("1")){

                chaxun(String.valueOf(xmid));
            }

        }


    }

    /**
     * Loads the record whose id equals the given string and formats its numbers as text: count
     * with a null scale, weight with 4 places and the prices and length with 2. Each matching row
     * overwrites the fields, so with several rows the last one wins.
     */
    public void chaxun(String id){

        List<SteelShop> shoplist= DataSupport.where("id=?", id).find(SteelShop.class);
        for (SteelShop steelShop : shoplist) {
            
            jtsize=String.valueOf(steelShop.getJtSize());
            count= CheckCommonUtil.getFormatNumber1(steelShop.getCount(),null);
            zhongliang=CheckCommonUtil.getFormatNumber1(steelShop.getWeight(),4);
            changdu=CheckCommonUtil.getFormatNumber1(steelShop.getLongData(),2);
            danjia= CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(),2);
            zongjia=CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(),2);
            differ=String.valueOf(steelShop.getDiffer());
            llgbflag=String.valueOf(steelShop.getFlag());

        }
    }
    /**
     * Same formatting as chaxun, but for the single 工字钢 row with the greatest lrdate; lrdate is
     * saved as yyyy-MM-dd HH:mm:ss text, so descending text order is also descending time order.
     */
    public void chaxun1() {
        List<SteelShop> shoplist= DataSupport.where("sort=?", "工字钢").order("lrdate desc").limit(1).find(SteelShop.class);

        for (SteelShop steelShop : shoplist) {
            count= CheckCommonUtil.getFormatNumber1(steelShop.getCount(),null);;
            zhongliang=CheckCommonUtil.getFormatNumber1(steelShop.getWeight(),4);
            changdu=CheckCommonUtil.getFormatNumber1(steelShop.getLongData(),2);;
            danjia= CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(),2);
            zongjia=  CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(),2);
            jtsize=String.valueOf(steelShop.getJtSize());
            differ=String.valueOf(steelShop.getDiffer());
            llgbflag=String.valueOf(steelShop.getFlag());

        }


    }


    /**
     * Counts rows in steelshop whose username and orderid are both null, using the cursor's row
     * count. A null or empty cursor gives 0, and the cursor is closed either way before returning.
     */
    public int chaxunCount(){

        String sql="select * from steelshop where username is  null and orderid is  null ";
        Cursor cursor=DataSupport.findBySQL(sql);
        if(cursor!=null&&cursor.moveToFirst()){
            gwcount=cursor.getCount();
        }else{
            gwcount=0;
        }
        if (cursor != null) cursor.close();
        return gwcount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spc_gzg, container, false);
        final WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // The wheel receives a second result of the same call below; the matching loop relies on
        // both holding the same labels in the same order.
        list = SteelRelationUtils.getGongzigangWheelDatas();
        style.selectedTextSize = 20;
        style.textSize = 16;

        firstWheelView = v.findViewById(R.id.wheelview_first);
        firstWheelView.setLoop(true);
        firstWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
        firstWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤样式
        firstWheelView.setWheelData(SteelRelationUtils.getGongzigangWheelDatas());
        firstWheelView.setStyle(style);

        // 更新操作默认原来选项需要选中
        if (bzw.equals("1")||bzw.equals("0")) {
            // Selects the index whose label equals jtsize. The loop does not stop at a match, so
            // with duplicate labels the last one is used, and a null jtsize matches nothing and
            // leaves the wheel's default.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(jtsize)) {
                    firstWheelView.setSelection(i);
                }
            }
        }


        mAmountLa = v.findViewById(R.id.layout_amount);
        mUnitPriceLa = v.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = v.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = v.findViewById(R.id.layout_allPrice);
        mAmountEt=mAmountLa.getEditText();
        mUnitPriceEt=mUnitPriceLa.getEditText();
        mUnitDunPriceEt=mUnitDunPriceLa.getEditText();
        mAllPriceEt=mAllPriceLa.getEditText();

        mLongDataEt=v.findViewById(R.id.et_longData);
        mWeightEt=v.findViewById(R.id.et_weight);
        mFuchaDataEt=v.findViewById(R.id.et_fuchaData);
        button_guob=v.findViewById(R.id.button_guob);
        gwlist=v.findViewById(R.id.button_gwlist);
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // 用已有记录填充输入框
        if (bzw.equals("1")||bzw.equals("0")) {
            // These setText calls run before any TextWatcher or focus listener is attached further
            // down, so filling the form does not start a price or weight recomputation.
            mAmountEt.setText(count);
            mWeightEt.setText(zhongliang);
            // A blank stored length falls back to 6, the same default the save button uses for a
            // blank length field.
            if(changdu==null||changdu.equals("")){
                changdu="6";
            }
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
            mFuchaDataEt.setText(differ);
            // Only an edited record restores the button text; otherwise the button keeps its text
            // from the layout. Red marks 过磅 mode, as in the toggle handler.
            if(bzw.equals("1")){
                button_guob.setText(llgbflag);
                if(llgbflag.equals("过磅")){
                    button_guob.setBackgroundColor(Color.RED);
                }
            }

        }




        button_close=v.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity without setting a result.
                getActivity().finish();
            }
        });
        button_guob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches mode by the button's current text: 理论 to 过磅 lets the user type the
                // weight, and 过磅 to 理论 locks the field and recomputes it. Any other text does
                // nothing.
                if (button_guob.getText().equals("理论")){
                    mWeightEt.setEnabled(true);
                    mWeightEt.setCursorVisible(true);
                    mWeightEt.setFocusable(true);
                    mWeightEt.setFocusableInTouchMode(true);
                    flag1="1";
                    button_guob.setText("过磅");
                    button_guob.setBackgroundColor(Color.RED);//设置背景颜色
                }else if (button_guob.getText().equals("过磅")){
                    mWeightEt.setEnabled(false);
                    mWeightEt.setCursorVisible(false);
                    mWeightEt.setFocusable(false);
                    mWeightEt.setFocusableInTouchMode(false);
                    flag1="0";
                    // The text must read 理论 before computeWeight runs, because computeWeight
                    // writes into the weight field only in 理论 mode; in the other order the locked
                    // field would keep the typed value.
                    button_guob.setText("理论");
                    computeWeight();
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }

            }
        });
        button_gwgzg=v.findViewById(R.id.button_gwgzg);


        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands result code 1 with the extra gwclb set to "1" back to the calling
                // activity, then closes it.
                Intent i=new Intent();
                i.putExtra("gwclb","1");
                getActivity().setResult(1,i);
                getActivity().finish();

            }
        });


        button_gwgzg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelShop steelShop = new SteelShop();
                // Changes the default time zone of the whole process, not just this formatter, so
                // lrdate is stored in Asia/Shanghai time and later default-zone formatting
                // elsewhere uses it too.
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date date = new Date();
                SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String times=formatter.format(date);
                String longCount=mLongDataEt.getText().toString().trim();
                String amountCount=mAmountEt.getText().toString().trim();

                // Blank length and count are saved as 6 and 1.
                if(longCount.equals("")||longCount==null){
                    longCount="6";
                }
                if(amountCount.equals("")||amountCount==null){
                    amountCount="1";
                }
                // Stops the save when CheckCommonUtil.markNotNumber returns true for the total,
                // ton price, unit price and weight fields; nothing is written and the badge is not
                // recounted.
                if (CheckCommonUtil.markNotNumber(mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                    return;
                }
                // Both branches fill the same fields; bzw "1" overwrites the row whose id is xmid
                // with updateAll, while any other value inserts a new row with save.
                if(bzw.equals("1")){
                    steelShop.setCount(Float.parseFloat(amountCount));
                    steelShop.setLongData(Float.parseFloat(longCount));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setDiffer(mFuchaDataEt.getText().toString().trim());
                    steelShop.setSort("工字钢");
                    steelShop.setJtSize(firstWheelView.getSelectionItem().toString()); //更新传入数据;
                    steelShop.setLrdate(times);
                    // The button text itself is stored as the flag, which chaxun reads back into
                    // llgbflag.
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // setWeight above has already read the typed weight. computeWeight then stores
                    // the theoretical weight separately in lilunz and leaves the weight field alone
                    // in 过磅 mode. If computeWeight returns early, lilunz keeps its previous
                    // value, which is null before the first successful computation.
                    if(button_guob.getText().equals("过磅")){
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    // LitePal's updateAll writes the fields set on this object to the rows
                    // matching id=xmid.
                    steelShop.updateAll("id=?",String.valueOf(xmid));
                }else{
                    steelShop.setCount(Float.parseFloat(amountCount));
                    steelShop.setLongData(Float.parseFloat(longCount));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setDiffer(mFuchaDataEt.getText().toString().trim());
                    steelShop.setSort("工字钢");
                    steelShop.setJtSize(firstWheelView.getSelectionItem().toString()); //更新传入数据;
                    steelShop.setLrdate(times);
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // In 理论 mode setLilunweight is not called, so the row gets no value from
                    // lilunz.
                    if(button_guob.getText().equals("过磅")){
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.save();
                }

                // Calls onResume directly to recount the badge right after writing; the activity
                // stays open.
                onResume();
            }
        });
        // Sets 4 while the weight field has focus and 5 after it loses focus. computeAllPrice1
        // therefore reacts only to typing there, not to weights written by the compute methods
        // while another field is focused.
        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 4; //edittextWeight获取焦点时
                }else {
                    priceChangeFlag = 5; //edittextWeight失去焦点时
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

                if(priceChangeFlag == 4){
                    computeAllPrice1();
                }
            }
        });

        // Length changes are not gated by priceChangeFlag: each edit recomputes the weight and
        // derives the unit price and total from the ton price.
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
        // Fucha edits follow the same ungated path as length edits.
        mFuchaDataEt.addTextChangedListener(new TextWatcher() {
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

        // A count change recomputes the weight and, from the unit price, the total; the ton price
        // is left as it is.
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
        /*
         * 此处为了避免其他编辑框的输入也在执行computePrice函数所以需要加上判断语句
         */
        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 1; //mUnitPriceEt获取焦点时
                }else {
                    priceChangeFlag = 0; //mUnitPriceEt失去焦点时
                }
            }
        });
        // Runs computePrice(1) only while the unit price field has focus. computePrice(2) also
        // writes this field, and without the check that write would immediately derive the ton
        // price back from it.
        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (priceChangeFlag == 1){
                    computePrice(1);
                }
            }
        });
        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2; //mUnitDunPriceEt获取焦点时
                }else {
                    priceChangeFlag = 0; //mUnitDunPriceEt失去焦点时
                }
            }
        });
        //TextWatcher是监听文本内容的改变的,所以需要先获取该EditText的焦点,否则会出现两个EditText联动
        mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
            // Only typing in the ton price field derives the unit price; the flag check keeps the
            // ton price written by computePrice(1) from looping back.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(priceChangeFlag == 2){
                    computePrice(2);
                }

            }
        });
        // Any scroll in this view tree, including turning the wheel, recomputes with the ton price
        // held fixed. The onItemSelected handler below does nothing, so this listener is what
        // reacts to a new size.
        firstWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                computePrice(2);
            }
        });
        firstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
            }
        });


        return v;
    }

    /**
     * Gates the weight, unit price and ton price watchers so that text the compute methods write
     * into one field does not start another computation; length, fucha, count and wheel changes
     * are not gated.
     */
    private int priceChangeFlag =0;
    //mUnitPriceEt获取焦点时flag = 1; mUnitDunPriceEt获取焦点时flag = 2;
    //mWeightEt获取焦点时flag = 4, 失去焦点时flag = 5; 其他情况flag = 0

    /**
     * 按规格、长度、数量和负差计算重量, 并根据flag计算吨价或单价以及金额
     */
    private void computePrice(int flag){
        String count1 = mAmountEt.getText().toString().trim();
        String length1 = mLongDataEt.getText().toString().trim();
        String hsm1 = firstWheelView.getSelectionItem().toString();
        String unitPrice1 = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice1 = mUnitDunPriceEt.getText().toString().trim();

        // Of the four checks, only count and length are used. A count result above 1 aborts,
        // exactly 1 replaces the count with "1", and any positive length result aborts; the prices
        // are tested with isNumber later.
        int checkCount1 = CheckCommonUtil.checkFloatEt(count1);
        int checkLength1 = CheckCommonUtil.checkFloatEt(length1);
        CheckCommonUtil.checkFloatEt(unitPrice1);
        CheckCommonUtil.checkFloatEt(unitDunPrice1);
        BigDecimal weightb;
        BigDecimal oneweightbi;

        if (checkCount1 >1){
            return;
        }else if (checkCount1 == 1){
            count1 = "1";
        }
        if (checkLength1 > 0 ){
            return;
        }

        // The per-size base weight comes from SteelRelationUtils; a zero result aborts before any
        // field is written.
        BigDecimal weightbd = SteelRelationUtils.getWeight_gzg(hsm1);
        if (weightbd.compareTo(BigDecimal.ZERO)==0){
            return;
        }

        String fuchaData = mFuchaDataEt.getText().toString().trim();
        // Fucha is a percentage taken off the base weight. Base 20 with fucha 3 gives 3/100 =
        // 0.030000 and 20 × 0.03 = 0.6, so 19.4; a blank or non-numeric fucha leaves the base
        // weight unchanged.
        if (CheckCommonUtil.isNumber(fuchaData)){
            BigDecimal fucha = new BigDecimal(fuchaData).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            BigDecimal onefucha = weightbd.multiply(fucha);
            weightbd = weightbd.subtract(onefucha);
        }

        BigDecimal lengthb1 = new BigDecimal(length1);
        // One piece weighs length × weight / 1000, rounded to 4 places before the count is
        // applied: 6 × 19.4 / 1000 = 0.1164, and a count of 10 gives 1.1640.
        oneweightbi =lengthb1.multiply(weightbd).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP); //保留4位
        weightb = oneweightbi.multiply(new BigDecimal(count1));

        // The weight field is overwritten only in 理论 mode; in 过磅 mode the typed weight is kept,
        // but the prices below still use the computed piece weight.
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weightb,4));
        }


        // With flag 1 the unit price is fixed: ton price = unit price / piece weight, e.g. 500 /
        // 0.1164 = 4295.53, and total = 500 × 10 = 5000. A non-numeric unit price clears the ton
        // price and total. Flags other than 1 and 2 update only the weight.
        if (flag == 1){
            if (CheckCommonUtil.isNumber(unitPrice1)){
                BigDecimal unitpriceb = new BigDecimal(unitPrice1);
                BigDecimal unitdunpriceb = unitpriceb.divide(oneweightbi, 2, BigDecimal.ROUND_HALF_UP);
                mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitdunpriceb,2));

                BigDecimal countb = new BigDecimal(count1); //由count1转成
                BigDecimal allpriceb = unitpriceb.multiply(countb);
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allpriceb,2));

            }else {

                mUnitDunPriceEt.setText("");
                mAllPriceEt.setText("");
            }
        }
        else if(flag == 2){
            // With flag 2 the ton price is fixed: unit price = 4000 × 0.1164 = 465.60, rounded to
            // 2 places first, so total = 465.60 × 10 = 4656.00. A non-numeric ton price clears the
            // unit price and total.
            if (CheckCommonUtil.isNumber(unitDunPrice1)){
                BigDecimal unitdunpriceb1 = new BigDecimal(unitDunPrice1);
                BigDecimal unitpriceb1 = unitdunpriceb1.multiply(oneweightbi).setScale(2, BigDecimal.ROUND_HALF_UP);
                mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitpriceb1,2));

                BigDecimal countb1 = new BigDecimal(count1);
                BigDecimal allpriceb1 = unitpriceb1.multiply(countb1);
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allpriceb1,2));
            }else {
                mUnitPriceEt.setText("");
                mAllPriceEt.setText("");
            }
        }


    }

    /**
     * 如果edittextUnitPrice不为空,重量(再改变前edittextLength必定不为空),计算金额
     */
    private void computeAllPrice(){
        String count2 = mAmountEt.getText().toString().trim();
        String length2 = mLongDataEt.getText().toString().trim();
        String hsm2 = firstWheelView.getSelectionItem().toString();
        String unitPrice2 = mUnitPriceEt.getText().toString().trim();

        // Uses the same count and length rules as computePrice, and the unit price check must also
        // give 0 or less before the total is touched.
        int checkCount2 = CheckCommonUtil.checkFloatEt(count2);
        int checkLength2 =  CheckCommonUtil.checkFloatEt(length2);
        int checkUnitPrice2 = CheckCommonUtil.checkFloatEt(unitPrice2);


        if (checkCount2 >1){
            return;
        }else if (checkCount2 == 1){
            count2 = "1";
        }

        if (checkLength2 > 0){
            return;
        }


        BigDecimal weightbd2 = SteelRelationUtils.getWeight_gzg(hsm2);
        if (weightbd2.compareTo(BigDecimal.ZERO)==0){
            return;
        }
        String fuchaData = mFuchaDataEt.getText().toString().trim();
        if (CheckCommonUtil.isNumber(fuchaData)){
            BigDecimal fucha = new BigDecimal(fuchaData).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            BigDecimal onefucha = weightbd2.multiply(fucha);
            weightbd2 = weightbd2.subtract(onefucha);
        }

        BigDecimal lengthb2 = new BigDecimal(length2);

        // The count is multiplied in before rounding, so the result can differ from computePrice
        // in the last place: 6 × 19.885 × 10 / 1000 = 1.1931 here versus 1.1930 there. The weight
        // is written in 理论 mode only.
        BigDecimal weightb2 = lengthb2.multiply(weightbd2).multiply(new BigDecimal(count2)).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP); //保留4位
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weightb2,4));
        }

        // An invalid unit price leaves the total as it was, although the weight has already been
        // updated. Otherwise total = unit price × count, e.g. 465.60 × 10 = 4656.00.
        if (checkUnitPrice2 > 0){
            return;
        }

        BigDecimal unitpricebd2 = new BigDecimal(unitPrice2);
        BigDecimal countbd2 = new BigDecimal(count2);

        BigDecimal allpricebd2 = unitpricebd2.multiply(countbd2);
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allpricebd2,2));
    }


    /**
     * 如果edittextUnitDunPrice不为空,计算单价,金额
     */
    private void computeAllPrice1(){
        String weightT = mWeightEt.getText().toString().trim();
        String unitDunPriceT = mUnitDunPriceEt.getText().toString().trim();
        String amount = mAmountEt.getText().toString().trim();
        // A blank weight or ton price counts as 0, so clearing either one makes the total zero
        // instead of stopping; a non-numeric value in either field changes nothing.
        if (unitDunPriceT.equals("")){
            unitDunPriceT = "0";
        }
        if (weightT.equals("")){
            weightT = "0";
        }
        if (!CheckCommonUtil.isNumber(unitDunPriceT) || !CheckCommonUtil.isNumber(weightT)){

        }else {
            BigDecimal weighttemp = new BigDecimal(weightT);
            BigDecimal unitdunpricetemp = new BigDecimal(unitDunPriceT);

            // Total = ton price × typed weight, e.g. 4000 × 1.1930 = 4772.00.
            BigDecimal allpricetemp = unitdunpricetemp.multiply(weighttemp);
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allpricetemp,2));

            // The unit price is derived from the total as displayed, so it uses the rounded value:
            // 4772.00 / 10 = 477.20. This runs only when the count check gives 0 and the total
            // text is not exactly "0", and the result is written only while the weight field has
            // focus.
            String allPriceStr = mAllPriceEt.getText().toString().trim();
            if (CheckCommonUtil.checkFloatEt(amount) == 0 && !allPriceStr.equals("0")){
                BigDecimal allpricetemp2 = new BigDecimal(allPriceStr);
                BigDecimal amounttemp = new BigDecimal(amount);
                BigDecimal unitpricetemp2 = allpricetemp2.divide(amounttemp,2,BigDecimal.ROUND_HALF_UP);
                String unitpricetempS = CheckCommonUtil.getFormatNumber(unitpricetemp2,2);
                if (unitpricetempS.equals("")){

                }else {
                    if (priceChangeFlag == 4){
                        mUnitPriceEt.setText(unitpricetempS);
                    }
                }
            }
        }
    }

    /**
     * Recomputes the theoretical weight with the same count, length, size and fucha rules and the
     * same rounding order as computePrice. It stores the result in lilunz, shows it in the weight
     * field only in 理论 mode and changes no price.
     */
    private void computeWeight(){
        String count2 = mAmountEt.getText().toString().trim();
        String length2 = mLongDataEt.getText().toString().trim();
        String hsm2 = firstWheelView.getSelectionItem().toString();
        String unitPrice2 = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice1 = mUnitDunPriceEt.getText().toString().trim();

        int checkCount2 = CheckCommonUtil.checkFloatEt(count2);
        int checkLength2 =  CheckCommonUtil.checkFloatEt(length2);
        CheckCommonUtil.checkFloatEt(unitPrice2);
        CheckCommonUtil.checkFloatEt(unitDunPrice1);

        if (checkCount2 >1){
            return;
        }else if (checkCount2 == 1){
            count2 = "1";
        }

        if (checkLength2 > 0){
            return;
        }

        // Logs the selected label and its base weight under this class's tag.
        Log.d("SpFragment_gzg", "选择：" + hsm2);
        BigDecimal weightbd2 = SteelRelationUtils.getWeight_gzg(hsm2);

        Log.d("SpFragment_gzg", weightbd2.toString());
        if (weightbd2.compareTo(BigDecimal.ZERO)==0){
            return;
        }

        String fuchaData = mFuchaDataEt.getText().toString().trim();
        if (CheckCommonUtil.isNumber(fuchaData)){
            BigDecimal fucha = new BigDecimal(fuchaData).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            BigDecimal onefucha = weightbd2.multiply(fucha);
            weightbd2 = weightbd2.subtract(onefucha);
        }

        BigDecimal lengthb2 = new BigDecimal(length2);

        // Rounded per piece, then multiplied: 6 × 19.4 / 1000 = 0.1164, then × 10 = 1.1640, the
        // same value computePrice shows.
        BigDecimal weightb2 = lengthb2.multiply(weightbd2).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(count2)); //保留4位
        lilunz=CheckCommonUtil.getFormatNumber(weightb2,4);
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(lilunz);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        badgeView.setBadgeCount(chaxunCount());

    }
}
