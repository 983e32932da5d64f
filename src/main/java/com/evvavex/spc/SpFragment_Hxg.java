/*
 * An Android fragment for entering or editing one H型钢 cart row, where two linked wheels choose
 * sort and size and text fields hold amount, length, weight, loss, unit price, per-ton price and
 * total. onCreate reads the SteelCate argument: bzw "1" loads the row with that id through chaxun,
 * and "0" loads the row with the greatest lrdate through chaxun1. onCreateView copies those loaded
 * strings into the fields, then wires listeners that recompute weight and prices with BigDecimal.
 * A single priceChangeFlag records which price or weight field holds focus, so a watcher acts only
 * while its own field has focus. The save button updates the row by id or inserts a new one, then
 * onResume recounts open cart rows for the badge.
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
 * Instances must come from newIntent, because onCreate calls getSerializable on getArguments()
 * without a null check, so arguments have to be set before the fragment is created.
 */
public class SpFragment_Hxg extends Fragment {
    /**
     * Bundle key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";
    /**
     * First wheel's items, kept only to find the index equal to jtsort1 in edit mode.
     */
    private List list;
    /**
     * Second wheel's items for the first wheel's selection at creation time, searched for jtsize1
     * in edit mode.
     */
    private List list2;
    private Button button_hxg;
    private Button button_guob;
    private ImageView gwlist;
    private CheckBox checkBox;
    private EditText mAmountEt;
    private EditText mLongDataEt;
    private EditText mWeightEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mAllPriceEt;
    private EditText mFuchaDataEt;
    private Button button_close;
    private TextInputLayout mAmountLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    private BadgeView badgeView;
    private String lilunz;
    /**
     * "1" means edit the row with id xmid and "0" means a new entry; a null bzw on the argument is
     * turned into "0". Any other value skips both queries and the prefill, and saving then takes
     * the insert branch.
     */
    private String bzw="0";
    private String isdx="0";
    private int xmid;
    private String name;
    private String signname;
    private String jtsort1;
    private String jtsize1;
    /**
     * Last count computed by chaxunCount, reset to 0 when the query finds nothing.
     */
    private int gwcount=0;
    /**
     * Flag text of the loaded row, shown on button_guob only in edit mode.
     */
    private String llgbflag;
    /**
     * Amount text of the loaded row, used as both hint and text of the amount field.
     */
    private String count;
    WheelView firstWheelView;
    WheelView secondWheelView;
    /**
     * Index in list2 whose item matched jtsize1, reapplied whenever the first wheel reports a
     * selection in edit mode.
     */
    int selectedSecondIndex =0;

    /**
     * Formatted strings from the loaded row, copied into the fields by onCreateView; they stay
     * null when no row was found.
     */
    private String dunjia;
    private String zongjia;
    private String zhongliang;
    private String changdu;
    private String danjia;
    private String loss;
    /**
     * Written by the toggle only; saving reads the button text to decide the stored flag.
     */
    private String flag1="0";//过磅标志，0为理论，1为过磅

    /**
     * Returns a fragment, not an Intent, and SteelCate must be Serializable for putSerializable to
     * accept it.
     */
    public static SpFragment_Hxg newIntent(SteelCate cate) {
        Bundle args = new Bundle();   //bundle（把钢材的所有信息存进去）
        args.putSerializable(ARG_CATE, cate); //将钢材的所有信息存进去
        SpFragment_Hxg fragment = new SpFragment_Hxg();
        fragment.setArguments(args);    //将携带的信息set进去
        return fragment;                //将fragment返回给活动
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null cate leaves bzw at its "0" default, so the fragment opens in new-entry mode with
        // no id.
        SteelCate cate=(SteelCate)getArguments().getSerializable(ARG_CATE);//将所有的钢材信息取出来
        if(cate!=null) {
            bzw = cate.getBzw();
            xmid=cate.getId();
            name=cate.getCateName();
            signname=cate.getSignName();
            // Normalised here so that the bzw.equals calls below and in onCreateView cannot throw.
            if(bzw==null){
                bzw="0";
            }
        }

        // Only one query runs, and both must finish before onCreateView copies the loaded fields
        // into the views.
        if(bzw.equals("1")){
            chaxun(String.valueOf(xmid));
        }
        if(bzw.equals("0")){
            chaxun1();
        }
    }

    /**
     * Loads the row whose id matches, with weight formatted to 4 places, amount with no scale
     * argument and the other numbers to 2 places. If several rows matched, the last one would win.
     * No match leaves every field null. Only this path also sets isdx.
     */
    public void chaxun(String id) {
        //查询；查询所需要的数据，根据需求显示到EditText中
        List<SteelShop> steelshop = DataSupport.where("id=?", id).find(SteelShop.class);
        for (SteelShop steelShop : steelshop) {
            count = CheckCommonUtil.getFormatNumber1(steelShop.getCount(), null);
            zhongliang = CheckCommonUtil.getFormatNumber1(steelShop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(steelShop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(),2);
            loss = steelShop.getLoss();   //扣除，可以有
            jtsort1 = steelShop.getJtSort();
            jtsize1 = steelShop.getJtSize();
            isdx=String.valueOf(steelShop.getIsdx());
            llgbflag=String.valueOf(steelShop.getFlag());   //理论、过磅
        }
    }

    /**
     * Picks the single row with the greatest lrdate. Because lrdate is written as fixed-width
     * "yyyy-MM-dd HH:mm:ss", text order matches time order, so this is the most recently saved H型钢
     * row, and its values become defaults for a new entry.
     */
    public void chaxun1() {
        //查询；查询所需要的数据，根据需求显示到EditText中
        List<SteelShop> steelshop = DataSupport.where("sort=?", "H型钢").order("lrdate desc").limit(1).find(SteelShop.class);
        for (SteelShop steelShop : steelshop) {
            count = CheckCommonUtil.getFormatNumber1(steelShop.getCount(), null);
            zhongliang = CheckCommonUtil.getFormatNumber1(steelShop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(steelShop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(steelShop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(steelShop.getSumprice(),2);
            loss = steelShop.getLoss();
            jtsort1 = steelShop.getJtSort();
            jtsize1 = steelShop.getJtSize();
            llgbflag=String.valueOf(steelShop.getFlag());
        }
    }
    /**
     * Counts rows where both username and orderid are null with raw SQL. An empty result makes
     * moveToFirst false, which gives 0. For example, three such rows give 3. The cursor is closed
     * before the return in both branches.
     */
    public int chaxunCount() {
        //查询购物车中尚未下单的条目数
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if (cursor != null && cursor.moveToFirst() ){
            gwcount=cursor.getCount();
        }else{
            gwcount=0;
        }
        if (cursor != null) cursor.close();
        return gwcount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_spc_hxg, container, false);
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        list= SteelRelationUtils.getHxgFirstDatas();
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.textSize = 16;

        //联动滚轮
        firstWheelView = v.findViewById(R.id.wheelview_first);
        // Only the first wheel loops; the second wheel keeps the library's default.
        firstWheelView.setLoop(true);
        firstWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        firstWheelView.setSkin(WheelView.Skin.Holo); // common皮肤
        firstWheelView.setWheelData(SteelRelationUtils.getHxgFirstDatas());  // 数据集合
        firstWheelView.setStyle(wheelViewStyle);// 直接应用样式，如需修改样式请重新设置一个WheelViewStyle

        // In edit mode, the first wheel is moved to the item equal to the stored sort. If nothing
        // matches, the default selection stays, and with duplicates the last match wins.
        if(bzw.equals("1")){
            for (int i = 0; i < list.size(); i++) {
                list.get(i);
                if (list.get(i).equals(jtsort1)) {
                    firstWheelView.setSelection(i);
                }
            }
        }
        secondWheelView = v.findViewById(R.id.wheelview_second);
        secondWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        secondWheelView.setSkin(WheelView.Skin.Holo); // common皮肤
        secondWheelView.setStyle(wheelViewStyle);// 直接应用样式，如需修改样式请重新设置一个WheelViewStyle

        //设置二级滚轮初始化数据源
        secondWheelView.setWheelData(SteelRelationUtils.getHxgSecondDatas().get(SteelRelationUtils.getHxgFirstDatas().get(firstWheelView.getSelection())));  // 二级滚轮初始化数据集合1
        //二级滚轮初始化联动关系
        firstWheelView.join(secondWheelView);
        firstWheelView.joinDatas(SteelRelationUtils.getHxgSecondDatas());
        // Same lookup as above, kept so jtsize1 can be found. Items are compared through
        // String.valueOf because list2 is a raw list.
        list2=SteelRelationUtils.getHxgSecondDatas().get(SteelRelationUtils.getHxgFirstDatas().get(firstWheelView.getSelection()));
        if(bzw.equals("1")){
            for (int i = 0; i < list2.size(); i++) {
                list2.get(i);
                if (String.valueOf(list2.get(i)).equals(jtsize1)) {
                    secondWheelView.setSelection(i);
                    selectedSecondIndex = i;
                }
            }
        }
        // Each TextInputLayout must wrap an EditText, because getEditText supplies the field used
        // everywhere below.
        mAmountLa = v.findViewById(R.id.layout_amount);
        mUnitPriceLa = v.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = v.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = v.findViewById(R.id.layout_allPrice);
        mAmountEt = mAmountLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mLongDataEt = v.findViewById(R.id.et_longData);
        mWeightEt = v.findViewById(R.id.et_weight);
        mFuchaDataEt = v.findViewById(R.id.et_fuchaData);

        button_hxg = v.findViewById(R.id.button_hxg);
        button_guob = v.findViewById(R.id.button_guob);
        gwlist = v.findViewById(R.id.button_gwlist);
        // The badge sits on the cart icon; its number is filled in onResume, which runs after this
        // view exists.
        badgeView= new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);
        //查询、修改
        if(bzw.equals("1")||bzw.equals("0")){
            // The fields are filled before any TextWatcher is added below, so this prefill does
            // not start a recomputation of weight or prices.
            mAmountEt.setHint(count);
            mAmountEt.setText(count);
            mWeightEt.setText(zhongliang);
            // An empty or missing stored length falls back to 12, which is also the default when
            // saving.
            if (changdu==null||changdu.equals("")){
                changdu="12";
            }
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
            mFuchaDataEt.setText(loss);
            // Only edit mode restores the stored 理论/过磅 state, when the row was found. 过磅 is
            // shown in red, matching the toggle below.
            if(bzw.equals("1")&&llgbflag!=null){
                button_guob.setText(llgbflag);
                if(llgbflag.equals("过磅")){
                    button_guob.setBackgroundColor(Color.RED);
                }
            }
        }

        // Only the exact texts 理论 and 过磅 switch the mode; any other button text leaves everything
        // unchanged.
        button_guob.setOnClickListener(new View.OnClickListener() {    //切换理论、过磅
            @Override
            public void onClick(View v) {
                if(button_guob.getText().equals("理论")) {//按钮当前为理论，点击转向过磅
                    // In 过磅 mode the weight field becomes editable so a weighed value can be
                    // typed. Typing it drives computeAllPrice1 through the weight watcher.
                    mWeightEt.setEnabled(true);
                    mWeightEt.setCursorVisible(true);

                    mWeightEt.setFocusable(true);
                    mWeightEt.setFocusableInTouchMode(true);

                    flag1="1";
                    button_guob.setText("过磅");
                    button_guob.setBackgroundColor(Color.RED);
                }else if (button_guob.getText().equals("过磅")){
                    //按钮当前为过磅，点击转向理论
                    mWeightEt.setEnabled(false);//禁用属性
                    mWeightEt.setCursorVisible(false);
                    mWeightEt.setFocusable(false);
                    mWeightEt.setFocusableInTouchMode(false);
                    flag1="0";
                    button_guob.setText("理论");
                    // computeWeight writes into the weight field only when the button reads 理论, so
                    // the button text must be set before this call, or the weighed value would
                    // stay on screen.
                    computeWeight();
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }

            }
        });
        button_close = v.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the host activity without setting a result.
                getActivity().finish();
            }
        });

        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sets result code 1 with extra gwclb "1" on the host activity before finishing
                // it.
                Intent intent = new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1,intent);
                getActivity().finish();  //结束当前的activity的生命周期
            }
        });
        // 保存或修改当前的钢材记录
        button_hxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelShop steelShop = new SteelShop();
                // Changes the process-wide default time zone, which SimpleDateFormat then uses to
                // format nowdate.
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date curDate=new Date();
                // A fixed-width, zero-padded format, which keeps lrdate sortable as text for
                // chaxun1.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowdate=sdf.format(curDate);
                String sort = firstWheelView.getSelectionItem().toString().trim();
                String size = secondWheelView.getSelectionItem().toString().trim();
                String longData = mLongDataEt.getText().toString().trim();
                String amount = mAmountEt.getText().toString().trim();
                // An empty length becomes 12 and an empty amount becomes 1 before parsing.
                if(longData.equals("")||longData==null){
                    longData="12";
                }
                if(amount.equals("")||amount==null){
                    amount="1";
                }
                // When markNotNumber returns true for these four fields, the save stops and
                // nothing is written.
                if (CheckCommonUtil.markNotNumber(mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                    return;
                }
                // Edit mode builds a fresh SteelShop and writes its values over the row matching
                // xmid. Every other bzw value inserts a new row instead.
                if (bzw.equals("1")) {    //修改的数据上传
                    steelShop.setLoss(mFuchaDataEt.getText().toString().trim());
                    // The price, total and weight fields hold numbers here: markNotNumber above
                    // stops the save on an empty one. Only length and
                    // amount have defaults.
                    steelShop.setCount(Float.parseFloat(amount));
                    steelShop.setLongData(Float.parseFloat(longData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setJtSort(sort);
                    steelShop.setJtSize(size);
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("H型钢");
                    steelShop.setLrdate(nowdate);

                    // The stored flag is the button text itself, which is what the prefill
                    // compares with 过磅.
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // The weighed value was already read into steelShop above. computeWeight leaves
                    // the weight field alone in 过磅 mode and stores the theoretical weight in
                    // lilunz, which is saved alongside it.
                    if(button_guob.getText().equals("过磅")){
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.updateAll("id=?",String.valueOf(xmid));
                } else {
                    steelShop.setLoss(mFuchaDataEt.getText().toString().trim());
                    steelShop.setCount(Float.parseFloat(amount));
                    steelShop.setLongData(Float.parseFloat(longData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setJtSort(sort);
                    steelShop.setJtSize(size);
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("H型钢");
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    if(button_guob.getText().equals("过磅")){
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setLrdate(nowdate);
                    steelShop.save();
                }
                // Called directly so the cart badge is recounted right after the write.
                onResume();
            }
        });
        // The weight field sets priceChangeFlag to 4 while focused and 5 after losing focus. Only
        // 4 lets its watcher recompute the total, so weights written by the code while the field
        // lacks focus do not change prices.
        mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    priceChangeFlag = 4;
                }else {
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
                if (priceChangeFlag==4){
                    computeAllPrice1();
                }
            }
        });
        // Length and loss both change the weight per piece, so each edit recomputes weight, then
        // unit price and total from the per-ton price.
        mLongDataEt.addTextChangedListener(new TextWatcher() {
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
        mFuchaDataEt.addTextChangedListener(new TextWatcher() {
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
        // A change in amount rescales the weight and the total through computeAllPrice, while the
        // per-ton price stays as it is.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //计算重量
                computeAllPrice();
            }
        });
        // Unit price and per-ton price each set the shared flag to their own value on focus and to
        // 0 on blur. Because the last focus event wins, the derived field that computePrice writes
        // does not start its own watcher again.
        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    priceChangeFlag = 1;
                }else {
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
                if (priceChangeFlag == 1){
                    computePrice(1);
                }
            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    priceChangeFlag = 2;
                }else {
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
                if (priceChangeFlag == 2){
                    computePrice(2);
                }
            }
        });

        firstWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });
        // In edit mode, every selection on the first wheel puts the second wheel back to
        // selectedSecondIndex, the index of the stored size found at creation.
        firstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                if(bzw.equals("1")) {
                    secondWheelView.setSelection(selectedSecondIndex);
                }
            }
        });
        // Scrolling the second wheel changes the size, and with it the unit weight, so prices are
        // recomputed from the per-ton price.
        secondWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                computePrice(2);
            }
        });
        secondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
            }
        });
        return v;
    }

    /*
     * 0：重量
     * 1：单价
     * 2：吨价
     * */
    private void computePrice(int flag) {

        // Amount and length are checked with checkFloatEt. For amount, a result of 1 substitutes
        // "1" and anything above 1 stops. For length, any positive result stops. As an example,
        // take unit weight 20, loss 5, length 12 and amount 3. fuchaPer becomes 0.050000 and the
        // weight falls to 19.000000. num is 12×19/1000 = 0.2280 per piece, and the weight field
        // shows 0.6840 when in 理论 mode.
        String sortText = secondWheelView.getSelectionItem().toString();
        String amountText = mAmountEt.getText().toString().trim();
        String longText = mLongDataEt.getText().toString().trim();

        String unitPrice = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int isamountnull= CheckCommonUtil.checkFloatEt(amountText);
        int islongnull= CheckCommonUtil.checkFloatEt(longText);
        int isunitpricenull=CheckCommonUtil.checkFloatEt(unitPrice);
        int isunitdunpricenull=CheckCommonUtil.checkFloatEt(unitDunPrice);

        if(isamountnull>1){
            return;
        }else if(isamountnull==1) {
            amountText = "1";
        }
        if (islongnull>0){
            return;
        }

        /**
         * 单位重量为0的时候不进行计算
         */
        BigDecimal weightDouble = SteelRelationUtils.getWeight_hxg(sortText);
        if (weightDouble.compareTo(BigDecimal.ZERO) == 0){
            return;
        }
        String baSh= mFuchaDataEt.getText().toString().trim();
        if(CheckCommonUtil.isNumber(baSh)){//根据扣除的重量进行计算
            BigDecimal fuchaPerWeigth = new BigDecimal(baSh);
            BigDecimal fuchaPer = fuchaPerWeigth.divide(new BigDecimal("100"),6,BigDecimal.ROUND_HALF_UP);
            BigDecimal fuchaWeight = weightDouble.multiply(fuchaPer);
            weightDouble = weightDouble.subtract(fuchaWeight);
        }
        BigDecimal num =new BigDecimal(longText).multiply(weightDouble).divide(new BigDecimal("1000"),4,BigDecimal.ROUND_HALF_UP);

        BigDecimal zhongliang=num.multiply(new BigDecimal(amountText));
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(zhongliang,4));
        }



        // With flag 1 and unit price 912, the per-ton price is 912/0.2280 = 4000.00 and the total
        // is 912×3 = 2736.00. A non-numeric unit price clears both fields.
        if (flag == 1){
            if(CheckCommonUtil.isNumber(unitPrice)){
                BigDecimal dunprice=new BigDecimal(unitPrice).divide(num,2,BigDecimal.ROUND_HALF_UP);
                mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(dunprice,2));
                BigDecimal allprice=new BigDecimal(unitPrice).multiply(new BigDecimal(amountText));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice,2));
            }else{
                mUnitDunPriceEt.setText("");
                mAllPriceEt.setText("");
            }

        }else if(flag==2){
            if(CheckCommonUtil.isNumber(unitDunPrice)){
                BigDecimal dunprice=new BigDecimal(unitDunPrice).multiply(num).setScale(2,BigDecimal.ROUND_HALF_UP);
                mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(dunprice,2));
                BigDecimal allprice=dunprice.multiply(new BigDecimal(amountText));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allprice,2));
            }else{
                mUnitPriceEt.setText("");
                mAllPriceEt.setText("");
            }
        }

    }
    /*
    * 计算重量和总价
    * */
    private void computeAllPrice(){
        // Unlike computePrice, the amount is multiplied in before the single rounding to 4 places.
        // Length 12, loss-adjusted weight 19.000000 and amount 3 give 684/1000 = 0.6840. The total
        // is unit price times amount, and the per-ton price is left untouched.
        String amountText = mAmountEt.getText().toString().trim();
        String longText = mLongDataEt.getText().toString().trim();
        String sortText = secondWheelView.getSelectionItem().toString();
        String unitPrice = mUnitPriceEt.getText().toString().trim();
        int isamountnull= CheckCommonUtil.checkFloatEt(amountText);
        int islongnull= CheckCommonUtil.checkFloatEt(longText);
        int isunitpricenull=CheckCommonUtil.checkFloatEt(unitPrice);

        if(isamountnull>1){
            return;
        }else if(isamountnull==1) {
            amountText = "1";
        }
        if (islongnull>0){
            return;
        }

        BigDecimal weightDouble = SteelRelationUtils.getWeight_hxg(sortText);
        if (weightDouble.compareTo(BigDecimal.ZERO) == 0){
            return;
        }
        String baSh= mFuchaDataEt.getText().toString().trim();
        if(CheckCommonUtil.isNumber(baSh)){//根据扣除的重量进行计算
            BigDecimal fuchaPerWeigth = new BigDecimal(baSh);
            BigDecimal fuchaPer = fuchaPerWeigth.divide(new BigDecimal("100"),6,BigDecimal.ROUND_HALF_UP);
            BigDecimal fuchaWeight = weightDouble.multiply(fuchaPer);
            weightDouble = weightDouble.subtract(fuchaWeight);
        }
        BigDecimal num = new BigDecimal(longText).multiply(weightDouble).multiply(new BigDecimal(amountText))
                .divide(new BigDecimal("1000"),4,BigDecimal.ROUND_HALF_UP);//吨重

        if(button_guob.getText().equals("理论")){//过磅时保留称得的重量
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(num,4));
        }

        // The weight is already written before this check, so an unusable unit price still updates
        // the weight but keeps the old total.
        if(isunitpricenull>0){
            return;
        }else{
            BigDecimal longint=new BigDecimal(unitPrice).multiply(new BigDecimal(amountText));
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(longint,2));
        }

    }

    /**
     * Repeats computePrice's weight steps without touching any price, but always stores the result
     * in lilunz. The weight field is written only in 理论 mode, which lets saving in 过磅 mode keep
     * the typed weight while recording the theoretical one.
     */
    private void computeWeight(){
        String amountText = mAmountEt.getText().toString().trim();
        String longText = mLongDataEt.getText().toString().trim();
        String sortText = secondWheelView.getSelectionItem().toString();
        String unitPrice = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int isamountnull= CheckCommonUtil.checkFloatEt(amountText);
        int islongnull= CheckCommonUtil.checkFloatEt(longText);
        int isunitpricenull=CheckCommonUtil.checkFloatEt(unitPrice);
        int isunitdunpricenull=CheckCommonUtil.checkFloatEt(unitDunPrice);
        if(isamountnull>1){
            return;
        }else if(isamountnull==1) {
            amountText = "1";
        }
        if (islongnull>0){
            return;
        }

        BigDecimal weightDouble = SteelRelationUtils.getWeight_hxg(sortText);//单位重量

        if (weightDouble.compareTo(BigDecimal.ZERO) == 0){
            return;
        }

        String baSh= mFuchaDataEt.getText().toString().trim();
        if(CheckCommonUtil.isNumber(baSh)){//根据扣除的重量进行计算
            BigDecimal fuchaPerWeigth = new BigDecimal(baSh);
            BigDecimal fuchaPer = fuchaPerWeigth.divide(new BigDecimal("100"),6,BigDecimal.ROUND_HALF_UP);
            BigDecimal fuchaWeight = weightDouble.multiply(fuchaPer);
            weightDouble = weightDouble.subtract(fuchaWeight);
        }
        BigDecimal zhongliang=new BigDecimal(longText).multiply(weightDouble).divide(new BigDecimal("1000"),4,BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(amountText));

        lilunz=CheckCommonUtil.getFormatNumber(zhongliang,4);//理论重量，保存时写入实体对象
        if(button_guob.getText().equals("理论")){
            mWeightEt.setText(lilunz);
        }
    }

    /**
     * Computes the total as per-ton price times the current weight, with empty values counting as
     * 0. For example, weight 0.6840 and per-ton price 4000 give 2736.00. The unit price then comes
     * from the total in the field divided by the amount, 2736.00/3 = 912.00, rounded to 2 places.
     */
    private void computeAllPrice1(){
        String weight = mWeightEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        String amount=mAmountEt.getText().toString().trim();
        if (unitDunPrice.equals("")){
            unitDunPrice = "0";
        }

        if (weight.equals("")){
            weight = "0";
        }

        if (!CheckCommonUtil.isNumber(unitDunPrice) || !CheckCommonUtil.isNumber(weight)){
            return;
        }

        BigDecimal allPrice = (new BigDecimal(unitDunPrice)).multiply(new BigDecimal(weight)).setScale(2,BigDecimal.ROUND_HALF_UP);//在分之后的2位后做处理四舍五入
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice,2));
        String allPriceStr=mAllPriceEt.getText().toString().trim();//总价
        // Unit price is total / amount, and it is only derived when the amount is a number above
        // 0. It is only written while the weight field has focus, so programmatic weight
        // updates leave the unit price alone.
        if (CheckCommonUtil.checkFloatEt(amount) > 0){

        }else{
            BigDecimal price=new BigDecimal(allPriceStr).divide(new BigDecimal(amount),2,BigDecimal.ROUND_HALF_UP);
            String unitPriceStr= CheckCommonUtil.getFormatNumber(price,2);
            if (unitPriceStr.equals("")){

            }else{
                if (priceChangeFlag == 4){//重量输入框处于焦点状态
                    mUnitPriceEt.setText(unitPriceStr);
                }
            }

        }

    }
    /**
     * Shared by all the focus listeners: 0 means no price field has focus, 1 is unit price, 2 is
     * per-ton price, 4 is weight focused and 5 is weight just left.
     */
    private int priceChangeFlag = 0;

    @Override
    public void onResume() {
        super.onResume();
       badgeView.setBadgeCount(chaxunCount());
    }
}
