/*
 * Edits or adds one SteelShop record of sort 槽钢, with the size picked on two linked wheels and
 * length, count, tolerance, weight and prices typed into text fields. onCreate loads either the
 * record with id xmid (bzw "1") or the newest 槽钢 record (bzw "0") into string fields, and
 * onCreateView then uses them to prefill the inputs, so that order is required. Text watchers and
 * focus listeners share priceChangeFlag so that each derived value is recomputed with BigDecimal
 * only from the field the user is editing. The save button updates the record or inserts a new
 * one, then refreshes a badge counting records with no username and no orderid.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 槽钢
 */

public class SpFragment_Cg extends Fragment{

    /**
     * Key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE="cate";
    /**
     * "1" makes the fragment edit the record with id xmid. "0" is also kept when the category is
     * null or its flag is null; it prefills from the newest 槽钢 record. Any value other than "1"
     * inserts a new record on save.
     */
    private String bzw="0";
    private Button button_cg;
    private Button button_close;  //关闭
    private Button button_guob;
    private ImageView gwlist;
    /**
     * Sort names on the first wheel, searched in onCreateView to find the index of the stored
     * sort.
     */
    private List list;
    /**
     * Size list for the first wheel's starting selection, searched to find the index of the stored
     * size.
     */
    private List list2;
    /**
     * Set from the loaded record in edit mode only, and from the check box; saved with setIsdx.
     */
    private String isdx="0";  //定尺
    /**
     * This string and those down to loss hold values formatted by chaxun or chaxun1, used once to
     * prefill the inputs. They stay null when the query returned no row.
     */
    private String changdu;
    private String count;
    private String zhongliang;
    private String danjia;
    private String dunjia;
    /**
     * Theoretical weight written by computeWeight and saved as lilunweight when the toggle reads
     * 过磅.
     */
    private String lilunz;
    private String loss;
    /**
     * Stored sort and size, matched against the wheel items to restore the selection when editing.
     */
    private String jtsort1;
    private String jtsize1;
    private String zongjia;
    private String name;
    private String signname;
    private String flag1 = "0";//0理论 1过磅
    /**
     * Stored flag text that becomes the toggle's label in edit mode; the click handler reacts only
     * to the labels 理论 and 过磅.
     */
    private String llgbflag;//理论或过磅
    private CheckBox checkBox;
    /**
     * Id of the record being edited, used for the chaxun lookup and the updateAll condition.
     */
    private int xmid;
    /**
     * Last result of chaxunCount, shown on the badge.
     */
    private int gwcount = 0;
    private BadgeView badgeView;

    private TextInputLayout mAmountLa, mUnitPriceLa, mUnitDunPriceLa, mAllPriceLa;
    private EditText mAmountEt, mUnitPriceEt, mUnitDunPriceEt, mAllPriceEt;
    private EditText mLongDataEt, mWeightEt, mFuchaDataEt;

    /**
     * The first wheel lists sorts and the second the sizes of the chosen sort; the second wheel's
     * selected item selects the unit weight in every compute method.
     */
    WheelView firstWheelView;
    WheelView secondWheelView;
    /**
     * Size index found for the stored record; in edit mode it is set again each time the first
     * wheel selects an item.
     */
    int secondWheelIndex = 0;


    /**
     * Packs the category into the arguments. onCreate calls getArguments without a null check, so
     * the fragment needs arguments such as these.
     */
    public static SpFragment_Cg newIntent(SteelCate cate){
        Bundle args=new Bundle();
        args.putSerializable(ARG_CATE,cate);

        SpFragment_Cg fragment=new SpFragment_Cg();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs before onCreateView, filling the string fields that onCreateView copies into the
     * inputs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SteelCate steelCate= (SteelCate) getArguments().getSerializable(ARG_CATE);
        if(steelCate==null){
            // With no category, bzw stays "0", so the newest-record prefill below still runs.
            Log.d("SpFragment_Cg","dffd");
        }else{
            bzw=steelCate.getBzw();
            xmid=steelCate.getId();
            name=steelCate.getCateName();
            signname=steelCate.getSignName();
            if(bzw==null){
                bzw="0";
            }
        }
        // The two checks are exclusive, so at most one query runs; any other bzw loads nothing.
        if(bzw.equals("1")){
            chaxun(String.valueOf(xmid));
        }
        if(bzw.equals("0")){
            chaxun1();
        }
    }

    /**
     * Looks up the record by id. The loop keeps the last row, and an empty result leaves every
     * field unchanged. Count is formatted with a null digit argument, weight with 4 and the rest
     * with 2.
     */
    public void chaxun(String id) {
        List<SteelShop> steelshop = DataSupport.where("id=?",id).find(SteelShop.class);
        for (SteelShop shop : steelshop) {
            count=CheckCommonUtil.getFormatNumber1 (shop.getCount(),null);
            zhongliang=CheckCommonUtil.getFormatNumber1 (shop.getWeight(),4);
            changdu=CheckCommonUtil.getFormatNumber1 (shop.getLongData(),2);
            danjia=CheckCommonUtil.getFormatNumber1 (shop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1 ( shop.getUnitDunPrice(),2);
            zongjia=CheckCommonUtil.getFormatNumber1 ( shop.getSumprice(),2);
            loss=shop.getLoss();
            jtsort1 = shop.getJtSort();
            jtsize1 = shop.getJtSize();
            // Only edit mode copies isdx; chaxun1 leaves it at "0", so a prefilled form starts
            // unchecked.
            isdx=String.valueOf(shop.getIsdx());
            llgbflag=String.valueOf(shop.getFlag());
        }
    }

    public void chaxun1() {
        // Newest 槽钢 row by lrdate. lrdate is saved with the fixed-width pattern yyyy-MM-dd
        // HH:mm:ss, so text order matches time order.
        List<SteelShop> steelshop = DataSupport.where("sort=?", "槽钢").order("lrdate desc").limit(1).find(SteelShop.class);
        for (SteelShop shop : steelshop) {
            count=CheckCommonUtil.getFormatNumber1 ( shop.getCount(),null);
            zhongliang=CheckCommonUtil.getFormatNumber1 (shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1 (shop.getLongData(),2);
            danjia=CheckCommonUtil.getFormatNumber1 (shop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1 ( shop.getUnitDunPrice(),2);
            zongjia=CheckCommonUtil.getFormatNumber1 ( shop.getSumprice(),2);
            loss=shop.getLoss();
            jtsort1 = shop.getJtSort();
            jtsize1 = shop.getJtSize();
            llgbflag=String.valueOf(shop.getFlag());
        }
    }

    /**
     * Counts rows where username and orderid are both null. moveToFirst fails on an empty result,
     * so zero rows give 0, as a null cursor does; the cursor is closed on both paths.
     */
    public int chaxunCount() {
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if (cursor != null && cursor.moveToFirst()) {
            gwcount = cursor.getCount();
        } else {
            gwcount = 0;
        }
        if (cursor != null) cursor.close();
        return  gwcount;
    }

    /**
     * Refreshes the badge. badgeView is created in onCreateView, which the lifecycle runs before
     * onResume. The save handler also calls this after each write.
     */
    @Override
    public void onResume() {
        super.onResume();
        badgeView.setBadgeCount(chaxunCount());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_spc_cg,container,false);

        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        // Kept for the index search below; the wheel gets its own list from the same util.
        list = SteelRelationUtils.getCaogangFirstDatas();
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.textSize = 16;
        firstWheelView= view.findViewById(R.id.wheelview_first);
        firstWheelView.setLoop(true);
        firstWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
        firstWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        firstWheelView.setWheelData(SteelRelationUtils.getCaogangFirstDatas());  // 数据集合
        firstWheelView.setStyle(wheelViewStyle); // 样式
        // Selects the stored sort; if it appears more than once, the later index wins.
        if (bzw.equals("1")) {
            for (int i = 0; i < list.size(); i++) {
                if (jtsort1.equals(list.get(i))) {
                    firstWheelView.setSelection(i);
                }
            }
        }
        secondWheelView= view.findViewById(R.id.wheelview_second);
        secondWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
        secondWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        secondWheelView.setStyle(wheelViewStyle); // 样式
        // Size list keyed by the sort now selected, so after the preselection the sizes belong to
        // the stored sort.
        secondWheelView.setWheelData(SteelRelationUtils.getCaogangSecondDatas().get(SteelRelationUtils.getCaogangFirstDatas().get(firstWheelView.getSelection())));  // 数据集合

        // Links the second wheel to the first through the same sort-to-sizes map used above.
        firstWheelView.join(secondWheelView);
        firstWheelView.joinDatas(SteelRelationUtils.getCaogangSecondDatas());


        list2 = SteelRelationUtils.getCaogangSecondDatas().get(SteelRelationUtils.getCaogangFirstDatas().get(firstWheelView.getSelection()));
        // Stored size compared as text through String.valueOf; the index is kept in
        // secondWheelIndex for the first wheel's listener.
        if (bzw.equals("1")) {
            for (int i = 0; i < list2.size(); i++) {
                if (jtsize1.equals(String.valueOf(list2.get(i)))) {
                    secondWheelView.setSelection(i);
                    secondWheelIndex = i;
                }
            }
        }
        mAmountLa = view.findViewById(R.id.layout_amount);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = view.findViewById(R.id.layout_allPrice);
        mAmountEt = mAmountLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mLongDataEt= view.findViewById(R.id.et_longData);
        mWeightEt= view.findViewById(R.id.et_weight);
        mFuchaDataEt= view.findViewById(R.id.et_fuchaData);

        checkBox = view.findViewById(R.id.check_isdx);
        button_guob= view.findViewById(R.id.button_guob);
        gwlist= view.findViewById(R.id.button_gwlist);

        // The badge sits on the list icon; onResume needs it to exist.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);

        // True for both known bzw values, so any other value leaves the inputs empty.
        if (bzw.equals("1") || bzw.equals("0")) {
            mAmountEt.setHint(count);
            mAmountEt.setText(count);
            mWeightEt.setText(zhongliang);
            // Empty length shows 6, the same default the save handler applies.
            if (changdu==null || changdu.equals("")) {
                changdu = "6";
            }
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
            mFuchaDataEt.setText(loss);
            if (isdx.equals("1")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Only edit mode sets the label from the stored flag, painting 过磅 red as the toggle
            // does.
            if (bzw.equals("1")) {
                button_guob.setText(llgbflag);
                if (llgbflag.equals("过磅")) {
                    button_guob.setBackgroundColor(Color.RED);
                }
            }
        }

        button_cg= view.findViewById(R.id.button_cg);

        // The label is the mode. 过磅 makes the weight field editable for a typed weight; going back
        // to 理论 locks it and recomputes it. Any other label does nothing.
        button_guob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button_guob.getText().equals("理论")) {
                    mWeightEt.setEnabled(true);     //使输入框可用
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
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));

                    // Must follow the label change, since computeWeight writes the weight field
                    // only while the label reads 理论.
                    computeWeight();
                }

            }
        });

        button_close=view.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                if (ischecked) {
                    isdx="1";
                } else {
                    isdx="0";
                }
            }
        });
        // Returns result code 1 with gwclb "1" and closes the activity, leaving the next step to
        // the caller.
        gwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });

        button_cg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SteelShop steelShop = new SteelShop();

                // Sets the JVM-wide default zone, so lrdate and any later default-zone formatting
                // use Asia/Shanghai.
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date curDate=new Date();
                SimpleDateFormat dateFormat =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String lrdate = dateFormat.format(curDate);

                String jtSort =firstWheelView.getSelectionItem().toString().trim();
                String jtSize =secondWheelView.getSelectionItem().toString().trim();

                String longData =mLongDataEt.getText().toString().trim();
                String count =mAmountEt.getText().toString().trim();

                // Empty length and count fall back to 6 and 1. The sum, ton price, unit price and
                // weight fields get no default: one that holds no number is marked and nothing is
                // saved.
                if (CheckCommonUtil.markNotNumber(mUnitDunPriceEt, mUnitPriceEt, mAllPriceEt, mWeightEt)) {
                    return;
                }
                // Defaults come after the check, which covers only prices and weight, not count or
                // length.
                if (longData.equals("") || longData==null) {
                    longData = "6";
                }
                if (count.equals("") || count==null) {
                    count = "1";
                }
                // Both branches fill the same fields. Edit mode writes to the row with id xmid;
                // any other bzw inserts.
                if (bzw.equals("1")) {
                    steelShop.setLoss(mFuchaDataEt.getText().toString().trim());
                    steelShop.setCount(Float.parseFloat(count));
                    steelShop.setLongData(Float.parseFloat(longData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setJtSort(jtSort);
                    steelShop.setJtSize(jtSize);
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("槽钢");
                    steelShop.setLrdate(lrdate);
                    // The mode is stored as the label text, which chaxun later reads back as
                    // llgbflag.
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    // In 过磅 mode the typed weight is saved as weight, and computeWeight supplies
                    // the theoretical one for lilunweight.
                    if (button_guob.getText().equals("过磅")) {
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setIsdx(isdx);
                    steelShop.updateAll("id=?",String.valueOf(xmid));
                } else {
                    steelShop.setLoss(mFuchaDataEt.getText().toString().trim());
                    steelShop.setCount(Float.parseFloat(count));
                    steelShop.setLongData(Float.parseFloat(longData));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                    steelShop.setJtSort(jtSort);
                    steelShop.setJtSize(jtSize);
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    steelShop.setSort("槽钢");
                    if (button_guob.getText().equals("过磅")){
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setLrdate(lrdate);
                    steelShop.setIsdx(isdx);
                    // Inserts a new row each time, so repeated taps add separate records.
                    steelShop.save();
                    }
                    // Calls onResume directly so the badge count reflects the row just written.
                    onResume();
            }
        });

        // Weight focus sets 4 and loss of focus sets 5. Weight edits then recompute prices only
        // while the user is in that field.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // computePrice, computeAllPrice and computeWeight write the weight while it is
                // unfocused, so those writes do not start a price recomputation.
                if (priceChangeFlag==4) {
                    computeAllPrice1();
                }
            }
        });

        // Length and tolerance changes always re-derive the weight and unit price from the ton
        // price.
        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                computePrice(2);
            }
        });
        mFuchaDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                computePrice(2);
            }
        });


        // Count changes go through computeAllPrice, which keeps the unit price and updates weight
        // and total.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                computeAllPrice();
            }
        });


        // Unit price focus sets 1 and loss of focus sets 0.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // computePrice(2) writes this field while the ton price field holds the focus
                // (flag 2), so the guard keeps that write from looping back.
                if (priceChangeFlag == 1) {
                    computePrice(1);
                }
            }
        });


        // Ton price focus sets 2 and loss of focus sets 0.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the unit price guard: computePrice(1) writes the ton price while the
                // flag is 1, so this watcher skips it.
                if (priceChangeFlag == 2) {
                    computePrice(2);
                }
            }
        });


        // In edit mode each first-wheel selection sets the second wheel back to the stored size
        // index.
        firstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                if (bzw.equals("1")) {
                    secondWheelView.setSelection(secondWheelIndex);
                }
            }
        });

        // Fires on scroll changes anywhere in the view tree, recomputing weight and unit price so
        // a new size takes effect.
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

        return view;
    }

    /**
     * 1 means unit price focused, 2 ton price focused, 4 weight focused, 5 weight just left, and 0
     * a price field just left. Watchers act only on their own value.
     */
    private int priceChangeFlag = 0;
    /**
     * flag 1 derives the ton price from the unit price; flag 2 derives the unit price from the ton
     * price. Both set the total to unit price × count. All rounding is
     * BigDecimal.ROUND_HALF_UP.
     */
    private void computePrice(int flag) {
        String countStr = mAmountEt.getText().toString().trim();
        String longDataStr = mLongDataEt.getText().toString().trim();
        String jtsizeStr = secondWheelView.getSelectionItem().toString();
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();

        // Only the count and length results are used; the prices are checked later with isNumber.
        int countF = CheckCommonUtil.checkFloatEt(countStr);
        int longDataF = CheckCommonUtil.checkFloatEt(longDataStr);
        CheckCommonUtil.checkFloatEt(unitPriceStr);
        CheckCommonUtil.checkFloatEt(unitDunPriceStr);

        // A count result above 1 stops, exactly 1 uses a count of one, and any nonzero length
        // result stops.
        if (countF > 1) {
            return;
        }
        if (countF == 1) {
            countStr = "1";
        }
        if (longDataF > 0) {
            return;
        }

        // A zero unit weight for the size stops before any field changes.
        BigDecimal baseWeight = SteelRelationUtils.getWeight_cg(jtsizeStr);
        if (baseWeight.compareTo(BigDecimal.ZERO)==0) {
            return;
        }
        String fuchaStr = mFuchaDataEt.getText().toString().trim();
        BigDecimal adjustedWeight;
        // The tolerance is a percentage taken off the base weight. For example, base 10 and
        // tolerance 5 give 10 − 10 × 0.05 = 9.5. An empty or unfinished one, such as ".", counts
        // as none.
        if (CheckCommonUtil.isNumber(fuchaStr)) {
            BigDecimal tolerance = new BigDecimal(fuchaStr).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            adjustedWeight = baseWeight.subtract(baseWeight.multiply(tolerance));
        } else {
            adjustedWeight = baseWeight;
        }

        // Per-piece weight = length × adjusted weight / 1000, rounded to 4 places, then × count.
        // For example, length 12 and adjusted 5 give 0.0600, and count 4 gives 0.2400.
        BigDecimal danzhong = new BigDecimal(longDataStr).multiply(adjustedWeight).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);
        BigDecimal zhongliang = danzhong.multiply(new BigDecimal(countStr));

        // In 过磅 mode the typed weight is left alone; the prices still use the theoretical
        // per-piece weight.
        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(zhongliang.toString());
        }
        switch (flag) {
            case 1:
                if (CheckCommonUtil.isNumber(unitPriceStr)) {
                    // Unit price 240 over per-piece 0.0600 gives ton price 4000.00, and 240 × 4
                    // gives a total of 960.00.
                    BigDecimal dj = new BigDecimal(unitPriceStr).divide(danzhong, 2, BigDecimal.ROUND_HALF_UP);
                    mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber (dj,2));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber (new BigDecimal(unitPriceStr).multiply(new BigDecimal(countStr)),2));
                } else {
                    // A unit price that is not a number clears both values derived from it.
                    mUnitDunPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
                break;
            case 2:
                if (CheckCommonUtil.isNumber(unitDunPriceStr)) {
                    BigDecimal dj1 = new BigDecimal(unitDunPriceStr);
                    // Ton price 4000 × 0.0600 = 240.0000, rounded to unit price 240.00 before the
                    // total of 960.00, so the total is built from the rounded unit price.
                    BigDecimal dj2 = dj1.multiply(danzhong);
                    BigDecimal dj3 = dj2.setScale(2, BigDecimal.ROUND_HALF_UP);
                    mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber (dj3,2));
                    mAllPriceEt.setText(CheckCommonUtil.getFormatNumber (dj3.multiply(new BigDecimal(countStr)),2));
                } else {
                    mUnitPriceEt.setText("");
                    mAllPriceEt.setText("");
                }
                break;
        }
    }


    /**
     * Runs when the count changes. It writes the weight in 理论 mode only. The weight is rounded
     * once on the whole batch, not per piece: length 6, adjusted 9.5 and count 3 give 171 / 1000 =
     * 0.1710.
     */
    private void computeAllPrice() {
        // Unlike computePrice, it leaves the ton price alone and keeps the unit price as typed.
        String countStr = mAmountEt.getText().toString().trim();
        String longDataStr = mLongDataEt.getText().toString().trim();
        String jtsizeStr = secondWheelView.getSelectionItem().toString();
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();

        int countF = CheckCommonUtil.checkFloatEt(countStr);
        int longDataF = CheckCommonUtil.checkFloatEt(longDataStr);
        int unitPriceF = CheckCommonUtil.checkFloatEt(unitPriceStr);

        if (countF > 1) {
            return;
        }
        if (countF == 1) {
            countStr = "1";
        }
        if (longDataF > 0) {
            return;
        }

        BigDecimal baseWeight = SteelRelationUtils.getWeight_cg(jtsizeStr);
        if (baseWeight.compareTo(BigDecimal.ZERO)==0) {
            return;
        }
        String fuchaStr = mFuchaDataEt.getText().toString().trim();
        BigDecimal adjustedWeight;
        if (CheckCommonUtil.isNumber(fuchaStr)) {
            BigDecimal tolerance = new BigDecimal(fuchaStr).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            adjustedWeight = baseWeight.subtract(baseWeight.multiply(tolerance));
        } else {
            adjustedWeight = baseWeight;
        }

        // Rounding the batch once can differ from computeWeight. For example, length 1, adjusted
        // 0.25 and count 3 give 0.0008 here but 0.0003 × 3 = 0.0009 there.
        BigDecimal zhongliang = new BigDecimal(longDataStr).multiply(adjustedWeight).multiply(new BigDecimal(countStr)).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);

        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber (zhongliang,4));
        }
        // The total is unit price × count, written only when the unit price check returns 0. For
        // example, 240 × 5 gives 1200.00.
        if (unitPriceF > 0) {
            return;
        }
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber (new BigDecimal(unitPriceStr).multiply(new BigDecimal(countStr)),2));
    }

    /**
     * Same weight formula as computePrice (per piece rounded to 4 decimals, then × count), without
     * touching the prices. Used when returning to 理论 and before saving in 過磅 mode: it sets
     * lilunz, and the weight field in 理论 mode only.
     */
    private void computeWeight() {
        String countStr = mAmountEt.getText().toString().trim();
        String longDataStr = mLongDataEt.getText().toString().trim();
        String jtsizeStr = secondWheelView.getSelectionItem().toString();
        String unitPriceStr = mUnitPriceEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();

        int countF = CheckCommonUtil.checkFloatEt(countStr);
        int longDataF = CheckCommonUtil.checkFloatEt(longDataStr);
        CheckCommonUtil.checkFloatEt(unitPriceStr);
        CheckCommonUtil.checkFloatEt(unitDunPriceStr);

        if (countF > 1) {
            return;
        }
        if (countF == 1) {
            countStr = "1";
        }
        if (longDataF > 0) {
            return;
        }

        BigDecimal baseWeight = SteelRelationUtils.getWeight_cg(jtsizeStr);
        if (baseWeight.compareTo(BigDecimal.ZERO)==0) {
            return;
        }
        String fuchaStr = mFuchaDataEt.getText().toString().trim();
        BigDecimal adjustedWeight;
        if (CheckCommonUtil.isNumber(fuchaStr)) {
            BigDecimal tolerance = new BigDecimal(fuchaStr).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP);
            adjustedWeight = baseWeight.subtract(baseWeight.multiply(tolerance));
        } else {
            adjustedWeight = baseWeight;
        }

        BigDecimal danzhong = new BigDecimal(longDataStr).multiply(adjustedWeight).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);
        BigDecimal zhongliang = danzhong.multiply(new BigDecimal(countStr));
        // lilunz is set in both modes; only the field write depends on the label.
        lilunz = CheckCommonUtil.getFormatNumber (zhongliang,4);
        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(lilunz);
        }
    }

    /**
     * Runs for user edits of the weight. Total = ton price × weight, then unit price = total /
     * count. For example, weight 0.57 and ton price 4000 give 2280.00; with count 10 the unit
     * price is 228.00. An empty ton price or weight counts as 0; an unfinished one, such as ".",
     * changes nothing.
     */
    private void computeAllPrice1() {
        // The weight field is read as amountStr; the total comes from it, not from the count.
        String amountStr = mWeightEt.getText().toString().trim();
        String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
        String countStr = mAmountEt.getText().toString().trim();
        if (unitDunPriceStr.equals("")) unitDunPriceStr = "0";
        if (amountStr.equals("")) amountStr = "0";

        if (!CheckCommonUtil.isNumber(unitDunPriceStr) || !CheckCommonUtil.isNumber(amountStr)) {
            return;
        }

        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(new BigDecimal(unitDunPriceStr).multiply(new BigDecimal(amountStr)),2));

        // Reads back the formatted total, so the unit price is derived from the 2-place value.
        String allPriceStr = mAllPriceEt.getText().toString().trim();
        // An empty, zero or unfinished count stops the calculation before the division.
        if (CheckCommonUtil.checkFloatEt(countStr) > 0) return;

        BigDecimal unitPriceBd = new BigDecimal(allPriceStr).divide(new BigDecimal(countStr), 2, BigDecimal.ROUND_HALF_UP);
        String unitPriceStr = CheckCommonUtil.getFormatNumber (unitPriceBd,2);
        if (unitPriceStr.equals("")) {
            return;
        } else {
            // Writes only while the weight field holds the focus; the unit price watcher needs
            // flag 1, so this write starts no further recomputation.
            if (priceChangeFlag == 4) {
                mUnitPriceEt.setText(unitPriceStr);
            }
        }
    }
}
