/*
 * Lets the user enter one patterned steel plate line (sort "花纹钢板"): pattern type and thickness on
 * two wheels, plus width, length, count, loss percent, unit price, per-ton price, weight and
 * total. onCreate reads the SteelCate argument and loads starting values from LitePal, either from
 * the SteelShop row being edited or from the newest 花纹钢板 row. onCreateView copies those values
 * into the widgets and then attaches listeners. Text watchers and wheel scroll listeners call
 * computeWeight, computePrice, computeAllPrice and computeAllPrice1, which write into each other's
 * fields. priceChangeFlag, set by focus listeners, decides which price field drives the others,
 * and the save button updates or inserts a SteelShop row.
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.jauker.widget.BadgeView;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.utils.CheckCommonUtil;
import com.evvavex.spc.utils.SteelRelationUtils;
import com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

/**
 * Must be created through newIntent, because onCreate calls getArguments().getSerializable without
 * checking the bundle for null.
 */
public class SpFragment_Hwb extends Fragment {

    /**
     * Bundle key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";
    /*底部控件*/

    private Button button_close;
    /**
     * Save button; its handler writes the form into a SteelShop row.
     */
    private Button button_gwhwb;
    /**
     * Image that returns to the list screen; badgeView draws the unsettled-row count on it.
     */
    private ImageView gwlist;
    private BadgeView badgeView;

    /**
     * 购物车标识 0 新增 ，1 修改
     */
    private String bzw = "0";
    /**
     * 过磅标识
     */

    private String flag1 = "0";
    /*复选框获取值*/
    private String isdx = "0";

    /**
     * Starting values as formatted strings, filled by chaxun or chaxun1 and copied into the edit
     * texts in onCreateView.
     */
    private String width = "";
    /*记录购物车数量*/
    private int gwcount = 0;
    private String count;
    private String name;

    /**
     * Weight, length, unit price, ton price, total and loss as loaded for prefill; lilunz holds
     * the computed weight stored with a row saved in 过磅 mode.
     */
    private String zhongliang, changdu, danjia, dunjia, zongjia, sunhao, lilunz;
    /**
     * Id of the SteelShop row that chaxun loads and the save handler updates when bzw is "1".
     */
    private int xmid;
    /**
     * Saved pattern name and thickness name, matched against wheel item names to restore the
     * selection.
     */
    private String jtsort, jtsize;
    /**
     * Saved flag text, shown on button_guob in edit mode.
     */
    private String llgbflag;
    private  String signname;

    /**
     * Separate copies of the wheel lists, used only to find the index whose name matches jtsort or
     * jtsize; the copies have the same order as the lists the wheels get, so the indexes match.
     */
    private List list;
    private List list2;
    WheelView firstWheelView;
    WheelView secondWheelView;
    private TextInputLayout mWidthLa;
    private TextInputLayout mLongDataLa;
    private TextInputLayout mAmountLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    private EditText mWidthEt;
    private EditText mLongDataEt;
    private EditText mAmountEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mAllPriceEt;
    private EditText mWeightEt;
    private EditText mSunhaoEt;

    /**
     * 1 while unit price has focus, 2 while ton price has focus, 4 while weight has focus, 5 after
     * weight loses it, else 0. Each price watcher runs only when its own code is set, so a value
     * one computation writes into another field does not start that field's computation.
     */
    private int priceChangeFlag = 0;
    private CheckBox checkBox;
    private Button button_guob;


    /**
     * No-argument constructor, which the framework needs to recreate the fragment; values come in
     * through the arguments bundle.
     */
    public SpFragment_Hwb() {
    }

    /**
     * Packs the SteelCate into the arguments under ARG_CATE, so it is still there when the
     * fragment is recreated.
     */
    public static SpFragment_Hwb newIntent(SteelCate cate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);
        SpFragment_Hwb fragment = new SpFragment_Hwb();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SteelCate mCate = (SteelCate)getArguments().getSerializable(ARG_CATE);
        if(mCate!=null){
            bzw = mCate.getBzw();//获取购物车标识
            xmid = mCate.getId();//获取购物车记录ID
            name = mCate.getCateName();
            signname = mCate.getSignName();
            // Replaces a null flag with "0" before the equals calls below, which would otherwise
            // throw.
            if(bzw == null )
            {
                bzw = "0";
            }

            //bzw=1 时通过id去查steelShop中的记录并赋值
            if(bzw.equals("0"))
            {
               // New entry: prefill from the most recent 花纹钢板 row.
               chaxun1();
            }
            if(bzw.equals("1"))
            {
                // Edit: load the row whose id is xmid.
                chaxun(String.valueOf(xmid));
            }

        }
    }

    /*按ID查询购物车里的记录*/
    public void chaxun(String id){
        // Every matching row overwrites the fields in turn, so the last one wins; with no match
        // the fields keep their defaults.
        List<SteelShop> steelShops =   DataSupport.where("id=?",id).find(SteelShop.class);
        for(SteelShop steelShop:steelShops)
        {
           width = CheckCommonUtil.getFormatNumber1(steelShop.getWidth(),2);
           count = CheckCommonUtil.getFormatNumber1(steelShop.getCount(),null);
           zhongliang = CheckCommonUtil.getFormatNumber1(steelShop.getWeight(),4);   /*理论重量*/
           changdu = CheckCommonUtil.getFormatNumber1(steelShop.getLongData(),null);
           danjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(),2);
           dunjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(),2);
           zongjia =CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(),2);
           // String.valueOf turns a null loss into the text "null" instead of leaving it null.
           sunhao = String.valueOf(steelShop.getLoss());
           //结合类型
           jtsize = String.valueOf(steelShop.getJtSize());
           jtsort = String.valueOf(steelShop.getJtSort());
           //复选框值与过磅标识
           isdx = String.valueOf(steelShop.getIsdx());
           llgbflag = String.valueOf(steelShop.getFlag());
        }
    }

    /*添加编辑控件时查询这个规格对应的补全数据*/
    public void chaxun1(){
        // lrdate is written as "yyyy-MM-dd HH:mm:ss", so sorting that text in descending order
        // returns the newest row first; limit(1) keeps only that row.
        List<SteelShop> steelShops = DataSupport.where("sort=?","花纹钢板").order("lrdate desc").limit(1).find(SteelShop.class);
        for(SteelShop steelShop:steelShops)
        {
            count =  CheckCommonUtil.getFormatNumber1(steelShop.getCount(),null);
            zhongliang = CheckCommonUtil.getFormatNumber1(steelShop.getWeight(),4);   /*理论重量*/
            changdu = CheckCommonUtil.getFormatNumber1(steelShop.getLongData(),null);
            danjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(),2);
            zongjia =CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(),2);
            width = CheckCommonUtil.getFormatNumber1(steelShop.getWidth(),2);
            sunhao = String.valueOf(steelShop.getLoss());
            jtsize = String.valueOf(steelShop.getJtSize());
            jtsort = String.valueOf(steelShop.getJtSort());
            // isdx is not copied here, so a new entry starts with the checkbox unchecked.
            llgbflag = String.valueOf(steelShop.getFlag());
            if(sunhao == null)
            {
                sunhao = "";
            }
        }



    }

    /*查询购物车里的未结算记录*/
    public int chaxunCount(){
        // Counts rows that have neither a username nor an orderid; these are the ones the badge
        // shows.
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        // moveToFirst is false on an empty result, which leaves the count at 0; the cursor is
        // closed on both paths.
        if(cursor!=null&&cursor.moveToFirst()==true)
        {
            gwcount = cursor.getCount();
        }else {
            gwcount = 0;
        }
        if (cursor != null) cursor.close();
        return gwcount;
    }


    /**
     * Builds the wheels first, then the fields, then fills in the prefilled values, and only then
     * attaches listeners, so the setText calls during prefill do not set off any recalculation.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spc_hwb, container, false);
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        list =createTypeWds();
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.textSize = 16;

        firstWheelView = view.findViewById(R.id.wheelview_first);
        // Only the type wheel loops; the thickness wheel stops at its ends.
        firstWheelView.setLoop(true);
        firstWheelView.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        firstWheelView.setSkin(WheelView.Skin.Holo);
        firstWheelView.setWheelData(createTypeWds());
        firstWheelView.setStyle(wheelViewStyle);
        //bzw=1 时自动跳转到已保存类型的位置
        if(bzw.equals("1"))
        {
            // Names in the list are unique, so at most one index matches and gets selected.
            for(int i=0;i<list.size();i++)
            {
                WheelData wheelData = (WheelData) list.get(i);

                if(jtsort.equals(wheelData.getName())){

                    firstWheelView.setSelection(i);
                }
            }
        }

        // The thickness wheel gets its own list; list2 below is a separate copy used only for the
        // index search.
        secondWheelView = view.findViewById(R.id.wheelview_second);
        secondWheelView.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        secondWheelView.setSkin(WheelView.Skin.Holo);
        secondWheelView.setStyle(wheelViewStyle);
        secondWheelView.setWheelData(createThicknessWds());
        list2 =createThicknessWds();
        //bzw=1 时自动跳转到已保存厚度的位置
        if(bzw.equals("1"))
        {
            for(int i=0;i<list2.size();i++)
            {
                WheelData wheelData = (WheelData) list2.get(i);

                if(jtsize.equals(wheelData.getName())){
                    secondWheelView.setSelection(i);
                }
            }
        }


        mWidthLa = view.findViewById(R.id.layout_width);
        mLongDataLa = view.findViewById(R.id.layout_longData);
        mAmountLa = view.findViewById(R.id.layout_amount);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = view.findViewById(R.id.layout_allPrice);

        mWidthEt = mWidthLa.getEditText();
        mLongDataEt = mLongDataLa.getEditText();
        mAmountEt = mAmountLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mWeightEt = view.findViewById(R.id.et_weight);
        mSunhaoEt = view.findViewById(R.id.et_sunhao);
        checkBox = view.findViewById(R.id.check_isdx);

        button_guob =view.findViewById(R.id.button_guob);

        //清单购物车
        gwlist = view.findViewById(R.id.button_gwlist);
        // The badge is attached to the list image; onResume sets its number.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // True for both "0" and "1"; width and count also go in as hints so the old value stays
        // visible once a field is cleared.
        if(bzw.equals("1")||bzw.equals("0"))
        {
            mWidthEt.setHint(width);
            mAmountEt.setHint(count);
            mWidthEt.setText(width);
            mAmountEt.setText(count);
            mWeightEt.setText(zhongliang);
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
            mSunhaoEt.setText(sunhao);
            if(isdx.equals("1"))
            {
                checkBox.setChecked(true);
            }else
            {
                checkBox.setChecked(false);
            }
            // The weight-mode text and colour are restored only when editing; a new entry keeps
            // the layout's button text.
            if(bzw.equals("1"))
            {
                button_guob.setText(llgbflag);
                if (llgbflag.equals("过磅")){
                    button_guob.setBackgroundColor(Color.RED);
                }
            }

        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    isdx = "1";
                }
                else {
                    isdx = "0";
                }
            }
        });

        // Switches between typed weight (过磅, red, weight field editable) and computed weight (理论,
        // blue, weight field locked). Switching back to 理论 overwrites the weight with
        // computeWeight, unless that gives zero because no table entry matches.
        button_guob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(button_guob.getText().equals("理论")){
                    mWeightEt.setEnabled(true);
                    mWeightEt.setCursorVisible(true);
                    mWeightEt.setFocusable(true);
                    mWeightEt.setFocusableInTouchMode(true);
                    flag1 = "1";
                    button_guob.setText("过磅");
                    button_guob.setBackgroundColor(Color.RED);
                }
                else if(button_guob.getText().equals("过磅")){
                    mWeightEt.setEnabled(false);
                    mWeightEt.setCursorVisible(false);
                    mWeightEt.setFocusable(false);
                    mWeightEt.setFocusableInTouchMode(false);
                    flag1 = "0";
                    button_guob.setText("理论");
                    BigDecimal weight = computeWeight();
                    if(weight.compareTo(BigDecimal.ZERO) != 0){
                        mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
                    }
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));

                }

            }
        });

        /*底部控件*/
        button_close = view.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity with no result set.
                getActivity().finish();
            }
        });
        button_gwhwb = view.findViewById(R.id.button_gwhwb);


        gwlist.setOnClickListener(new View.OnClickListener(){
            /*跳转到清单界面*/
            @Override
            public void onClick(View v) {
                // Returns result code 1 with extra gwclb="1" and closes, so the calling screen can
                // open the list.
                Intent intent = new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1,intent);
                getActivity().finish();
            }
        });

        button_gwhwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One handler does both insert and update; bzw picks which.
                SteelShop steelShop = new SteelShop();
                /*顺便获取时间*/
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date date = new Date();
                // The text form sorts in time order, which the lrdate ordering in chaxun1 depends
                // on.
                String date_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                /*获取数量*/
                String numEtS = mAmountEt.getText().toString().trim();
                if(numEtS.equals("")||numEtS==null)
                {
                    numEtS = "1" ;
                }
                // Stops the save, writing nothing, when markNotNumber reports true; count and loss
                // are not passed to it.
                if (CheckCommonUtil.markNotNumber(mWidthEt, mLongDataEt, mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                    return;
                }
                if(bzw.equals("1")) {
                    // markNotNumber above stops the save unless every one of these fields holds
                    // a number, so Float.parseFloat does not throw.
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    // Loss is stored as the trimmed text and is not parsed.
                    steelShop.setLoss(mSunhaoEt.getText().toString().trim());
                    steelShop.setLongData(Float.parseFloat(mLongDataEt.getText().toString().trim()));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(numEtS));
                    // Pattern and thickness are stored by wheel item name, which is what
                    // onCreateView matches when restoring.
                    steelShop.setJtSort(((WheelData) firstWheelView.getSelectionItem()).getName().trim());

                    steelShop.setJtSize(((WheelData) secondWheelView.getSelectionItem()).getName().trim());
                    steelShop.setSort("花纹钢板");
                    // In 过磅 mode the weight field holds typed weight, so the computed weight is
                    // kept separately; in 理论 mode the two are the same.
                    if(button_guob.getText().equals("过磅")) {
                        lilunz = CheckCommonUtil.getFormatNumber(computeWeight(),4);
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setLrdate(date_);
                    steelShop.setIsdx(isdx);
                    //状态
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    //更新
                    steelShop.updateAll("id=?",String.valueOf(xmid));

                }
                //不修改
                else {
                    // Same mapping as the update branch, but it ends with save(), which inserts a
                    // new row.
                    steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
                    steelShop.setLoss(mSunhaoEt.getText().toString().trim());
                    steelShop.setLongData(Float.parseFloat(mLongDataEt.getText().toString().trim()));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setCount(Float.parseFloat(numEtS));
                    steelShop.setJtSort(((WheelData) firstWheelView.getSelectionItem()).getName().trim());
                    steelShop.setJtSize(((WheelData) secondWheelView.getSelectionItem()).getName().trim());
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    steelShop.setSort("花纹钢板");
                    if(button_guob.getText().equals("过磅")) {
                        lilunz = CheckCommonUtil.getFormatNumber(computeWeight(),4);
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setLrdate(date_);
                    steelShop.setIsdx(isdx);
                    steelShop.save();

                }

                // Called directly so the badge re-reads the unsettled count after the write.
                onResume();//刷新

            }
        });

        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 4 lets the weight watcher below recalculate the prices while the user types
                    // a weight.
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
            public void afterTextChanged(Editable s) {
                // Runs only while the weight field has focus. In 理论 mode the field cannot take
                // focus, so computed weight written into it does not set this off.
                if (priceChangeFlag == 4) {
                    computeAllPrice1();
                }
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
                // A new length changes the weight of each piece, so the ton price is kept fixed
                // and unit price and total are recalculated from it.
                computePrice(2);
            }
        });

        mWidthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Width works like length and recalculates from the ton price.
                computePrice(2);
            }
        });

        mSunhaoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A loss change scales the weight, so prices are recalculated from the ton price.
                computePrice(2);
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


                // A count change goes through computeAllPrice, which keeps the unit price and
                // recalculates the total.
                computeAllPrice();


            }
        });


        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Marks the unit price as the source field while it is being typed.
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
            public void afterTextChanged(Editable s) {
                // Unit price drives: computePrice(1) writes the ton price and total. The ton price
                // watcher needs code 2, so this write does not start it.
                if (priceChangeFlag == 1) {
                    computePrice(1);
                }

            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Marks the ton price as the source field while it is being typed.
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
            public void afterTextChanged(Editable s) {
                if (priceChangeFlag == 2) {
                    // Ton price drives: computePrice(2) writes the unit price and total without
                    // starting the unit price watcher, which needs code 1.
                    computePrice(2);
                }
            }
        });


        firstWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {


                // A scroll changes the selected pattern type and so the table weight;
                // recalculation runs here, as the selection callbacks below do nothing.
                computePrice(2);
            }
        });


        firstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<WheelData>() {
            @Override
            public void onItemSelected(int position, WheelData data) {

            }
        });

        secondWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A thickness scroll also changes the table weight, so prices are recalculated
                // from the ton price.
                computePrice(2);
            }
        });


        secondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<WheelData>() {
            @Override
            public void onItemSelected(int position, WheelData data) {

            }
        });


        return view;
    }

    /**
     * Recalculates prices around the current weight. i==1 uses the unit price, i==2 the ton price;
     * both use perWeight = weight / count at 6 places. Example: weight 0.5 and count 2 give
     * perWeight 0.25. With a ton price of 4000, the unit price is 1000.00 and the total 2000.00;
     * with a unit price of 1000, the ton price is 4000.00. A blank source field clears the other
     * two.
     */
    private void computePrice(int i) {
        String unitPriceEt = mUnitPriceEt.getText().toString().trim();

        String unitDunPriceEt = mUnitDunPriceEt.getText().toString().trim();


        String numEt = mAmountEt.getText().toString().trim();
        if(numEt.equals("")){
            numEt = "1";
        }

        BigDecimal weight = computeWeight();

        // Only computed weight is written back; in 过磅 mode the typed weight is left as it is.
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
        }

        // A count of 0 makes computeWeight return zero, so this check also keeps the division
        // below from dividing by zero.
        if(weight.compareTo(BigDecimal.ZERO) != 0){
            BigDecimal perWeight = weight.divide(new BigDecimal(numEt), 6, BigDecimal.ROUND_HALF_UP);
            if(i==1){//单价

                if (!unitPriceEt.equals("")) {
                    BigDecimal dunGongPrice = new BigDecimal(unitPriceEt).divide(perWeight, 2, BigDecimal.ROUND_HALF_UP);
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(dunGongPrice, 2));
                    // Total is unit price × count at full precision; rounding happens only when
                    // formatting for display.
                    BigDecimal zongJia = new BigDecimal(unitPriceEt).multiply(new BigDecimal(numEt));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(zongJia, 2));
                } else {
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                }

            }else if(i==2){//吨公

                if (!unitDunPriceEt.equals("")) {
                    // Unit price is rounded to 2 places before the multiplication, so the total is
                    // an exact multiple of the shown unit price.
                    BigDecimal danJia = new BigDecimal(unitDunPriceEt).multiply(perWeight).setScale(2, BigDecimal.ROUND_HALF_UP);
                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(danJia, 2));
                    BigDecimal zongJia = danJia.multiply(new BigDecimal(numEt));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(zongJia, 2));
                }else{
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }

            }

        }

    }



    /**
     * Weight of all pieces: length × width × (table weight / 1000, 4 places) × count, then × (1 +
     * loss / 100) when loss is above 0. Example: table weight 30, length 6, width 1.5, count 2 and
     * loss 5 give 0.0300 × 9 × 2 = 0.54, then × 1.05 = 0.567.
     */
    private BigDecimal computeWeight() {
        String numEt = mAmountEt.getText().toString().trim();
        String longDataEt = mLongDataEt.getText().toString().trim();
        String widthEt = mWidthEt.getText().toString().trim();
        String sunhaoEt = mSunhaoEt.getText().toString().trim();
        // The type wheel adds its item id and the thickness wheel adds its name to the lookup key.
        int id1 = ((WheelData) firstWheelView.getSelectionItem()).getId();
        String name1 = ((WheelData) secondWheelView.getSelectionItem()).getName();

        BigDecimal zengliang = BigDecimal.ZERO;
        BigDecimal zaochuZhongliang;
        // If length or width is blank, the area factor becomes 1, so the result is table weight /
        // 1000 × count.
        BigDecimal multiple = (longDataEt.equals("") || widthEt.equals(""))?
                BigDecimal.ONE : new BigDecimal(longDataEt).multiply(new BigDecimal(widthEt));
        if(numEt.equals("")){
            numEt = "1";
        }


        String key = getKey(id1, name1);
        BigDecimal weight = SteelRelationUtils.getWeight_hwb(key);
        // Zero means the key has no table weight, and callers treat it as nothing to compute.
        if(weight.compareTo(BigDecimal.ZERO) == 0){
            return BigDecimal.ZERO;
        }
        zaochuZhongliang = multiple.multiply(weight.divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal(numEt));

        if(sunhaoEt.equals("")){
            sunhaoEt = "0";
        }
        //当损耗比率不为0时
        if(new BigDecimal(sunhaoEt).compareTo(BigDecimal.ZERO)>0){
            BigDecimal multiple1 = new BigDecimal(sunhaoEt).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            zengliang = zaochuZhongliang.multiply(BigDecimal.ONE.add(multiple1));
        }else{
            zengliang = zaochuZhongliang;

        }
        return zengliang;

    }
    /**
     * Reacts to a count change. It rewrites the weight in 理论 mode, then sets total = unit price ×
     * count. When checkFloatEt returns more than 0, both price fields are cleared instead. When
     * checkIntEt returns 1, the count is taken as 1.
     */
    private void computeAllPrice(){
        String numEt = mAmountEt.getText().toString().trim();
        String unitPriceEt = mUnitPriceEt.getText().toString().trim();

        // Both checks are done before numEt is changed, and they decide the fallback count and
        // whether the prices are cleared.
        int isInteger = CheckCommonUtil.checkIntEt(numEt);
        int numIsZero = CheckCommonUtil.checkFloatEt(unitPriceEt);
        if(isInteger == 1){
            numEt = "1";
        }
        // The count also changes the weight, so the weight is refreshed here; the ton price field
        // is not rewritten by this method.
        BigDecimal weight = computeWeight();
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
        }

        if(numIsZero>0){
            mUnitPriceEt.setText("");
            mAllPriceEt.setText("");

        }else{
            BigDecimal allP = new BigDecimal(unitPriceEt).multiply(new BigDecimal(numEt));
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allP, 2));
        }

    }

    /**
     * Calculates from a typed weight: total = ton price × weight, and then unit price = total /
     * count at 2 places. Blank weight or ton price counts as 0. Example: weight 0.567 and ton
     * price 4000 give a total of 2268.00, and with count 2 the unit price is 1134.00.
     */
    private void computeAllPrice1(){



        String numEt = mWeightEt.getText().toString().trim();

        String unitPriceEt = mUnitDunPriceEt.getText().toString().trim();

        String huashuEt = mAmountEt.getText().toString().trim();
        if(unitPriceEt.equals("")){
            unitPriceEt = "0";
        }
        if(numEt.equals("")){
            numEt = "0";
        }

        if(unitPriceEt.equals("")||numEt.equals("")){
            return;
        }

        BigDecimal allP = new BigDecimal(unitPriceEt).multiply(new BigDecimal(numEt));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allP, 2));

        // The unit price comes from the total as shown in the field, so it is based on the 2-place
        // value.
        String allUnitPriceEt = mAllPriceEt.getText().toString().trim();

        String unitPrice_ = "";

        // A blank or "0" count leaves the unit price as it is, so no division by zero is
        // attempted.
        if(!huashuEt.equals("")&&!huashuEt.equals("0")){
            unitPrice_ =  CheckCommonUtil.getFormatNumber(new BigDecimal(allUnitPriceEt).divide(new BigDecimal(huashuEt), 2, BigDecimal.ROUND_HALF_UP),2);
        }
        if(unitPrice_.equals("")){
            return ;
        }
        // The unit price is written only while the weight field still has focus.
        if(priceChangeFlag==4){
            mUnitPriceEt.setText(unitPrice_);
        }


    }


    /**
     * Turns the pattern type id and thickness name into the lookup key for the weight table.
     * Example: 扁豆 (id 2) with thickness "3" gives "3_bd". Ids other than 1 to 4 give an empty key.
     */
    private String getKey(int id, String name) {
        String key = "";
        if(id==1){
            key = name+"_lx";
        }else if(id == 2){
            key = name+"_bd";
        }else if(id == 3){
            key = name+"_yd";
        }else if(id == 4){
            key = name+"_bd2";
        }
        return key;

    }

    /**
     * Ten thickness names from 2.5 to 8, in ascending order. Only the names are read from this
     * list (for the key, for saving and for restoring the wheel), so the ids do not matter.
     */
    private List<WheelData> createThicknessWds() {
        List<WheelData> datas = new ArrayList<>();

        WheelData wheeldata9= new WheelData();
        wheeldata9.setId(1);
        wheeldata9.setName("2.5");
        WheelData wheeldata8= new WheelData();
        wheeldata8.setId(2);
        wheeldata8.setName("3");
        WheelData wheeldata7= new WheelData();
        wheeldata7.setId(3);
        wheeldata7.setName("3.5");
        WheelData wheeldata6= new WheelData();
        wheeldata6.setId(4);
        wheeldata6.setName("4");
        WheelData wheeldata5= new WheelData();
        wheeldata5.setId(5);
        wheeldata5.setName("4.5");
        WheelData wheeldata4= new WheelData();
        wheeldata4.setId(6);
        wheeldata4.setName("5");
        WheelData wheeldata3= new WheelData();
        wheeldata3.setId(7);
        wheeldata3.setName("5.5");
        WheelData wheeldata2= new WheelData();
        wheeldata2.setId(8);
        wheeldata2.setName("6");
        WheelData wheeldata1= new WheelData();
        wheeldata1.setId(9);

        wheeldata1.setName("7");
        WheelData wheeldata0= new WheelData();
        wheeldata0.setId(1);
        wheeldata0.setName("8");

        datas.add(wheeldata9);
        datas.add(wheeldata8);
        datas.add(wheeldata7);
        datas.add(wheeldata6);
        datas.add(wheeldata5);
        datas.add(wheeldata4);
        datas.add(wheeldata3);
        datas.add(wheeldata2);
        datas.add(wheeldata1);
        datas.add(wheeldata0);

        return datas;
    }
    /**
     * Four pattern types. Their ids 1 to 4 must stay in step with the suffixes in getKey, and
     * their names are stored as jtSort and matched when restoring the wheel.
     */
    private List<WheelData> createTypeWds() {
        List<WheelData> datas = new ArrayList<>();

        WheelData wheeldata9= new WheelData();
        wheeldata9.setId(1);
        wheeldata9.setName("菱形");
        WheelData wheeldata8= new WheelData();
        wheeldata8.setId(2);
        wheeldata8.setName("扁豆");
        WheelData wheeldata7= new WheelData();
        wheeldata7.setId(3);
        wheeldata7.setName("圆豆");
        WheelData wheeldata6= new WheelData();
        wheeldata6.setId(4);
        wheeldata6.setName("扁豆2.5纹高");
        datas.add(wheeldata9);
        datas.add(wheeldata8);
        datas.add(wheeldata7);
        datas.add(wheeldata6);
        return datas;
    }

/*实现界面的刷新*/
    @Override
    public void onResume() {
        super.onResume();
        // badgeView is created in onCreateView, which the lifecycle runs before onResume; the save
        // handler calls this again after each write.
        badgeView.setBadgeCount(chaxunCount());
    }

}
