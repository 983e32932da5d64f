/*
 * Edits one 彩钢 line item stored as a LitePal SteelShop row. newIntent passes a SteelCate: with bzw
 * "1", onCreate loads the row with that id and the save button overwrites it; with bzw "0",
 * onCreate loads the newest 彩钢 row, and any save other than bzw "1" inserts a new row.
 * onCreateView links a sort wheel to a size wheel and fills the fields when editing. It also adds
 * watchers so that amount, length, unit price, ton price and weight recompute each other through
 * computePrice, computeAllPrice, computeWeight and computeAllPrice1, with priceChangeFlag (set by
 * focus listeners) keeping writes into the two price fields from calling computePrice again. The
 * 理论/过磅 button decides whether the weight is computed from the size's unit weight or typed in, and
 * the cart badge shows chaxunCount after each resume and save.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

//彩钢的
public class SpFragment_Caig extends Fragment {

    private EditText mAmountEt;
    private EditText mLongDataEt;
    private EditText mWeightEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mAllPriceEt;
    private EditText mFuchaDataEt;
    private TextInputLayout mAmountLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    private Button button_hxg;
    /**
     * button_guob's label, 理论 or 过磅, is the weighing mode that every compute method and the save
     * read.
     */
    private Button button_guob;
    private ImageView gwlist;
    private RadioGroup radioGroup;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    /**
     * Mode from the SteelCate: "1" edits the row with id xmid, "0" starts a new record; a null
     * value from the SteelCate becomes "0" in onCreate.
     */
    private String bzw="0";
    /**
     * Stored color name from the loaded row; onCreateView maps it onto the four radio buttons.
     */
    private String iscolor="0";
    /**
     * Values loaded from a SteelShop row as display strings: amount with the default format,
     * weight to 4 decimals, length and prices to 2.
     */
    private String count;
    private String zhongliang;
    private String changdu;
    private String danjia;
    private String dunjia;
    private String zongjia;
    /**
     * Stored sort and size, matched against the wheel items to preset both wheels when editing.
     */
    private String jtsort1;
    private String jtsize1;
    /**
     * Stored weighing mode text, shown on button_guob when editing.
     */
    private String llgbflag;
    /**
     * Set to "1" when the weighing button switches to 过磅 and back to "0" when it switches to 理论.
     */
    private String flag1 = "0";
    private Button button_close;
    private String name;
    private String signname;
    private int xmid;
    /**
     * Theoretical weight as a 4-decimal string, set only by computeWeight and saved as lilunweight
     * in 过磅 mode.
     */
    private String lilunz;
    private CheckBox checkBox;
    public static final String ARG_CATE = "cate";
    private String loss;
    private int gwcount=0;
    private BadgeView badgeView;
    /**
     * Items of the first wheel, searched for jtsort1's index.
     */
    private List list;
    /**
     * Items of the second wheel for the first wheel's current item, searched for jtsize1's index.
     */
    private List list2;
    /**
     * The first wheel holds sorts and the second the sizes of the chosen sort; the selected size
     * picks the unit weight in every compute method.
     */
    WheelView firstWheelView;
    WheelView secondWheelView;
    /**
     * The color saved with the record: blue, or the stored color when editing, until a radio
     * button changes it.
     */
    private String temp = "蓝";
    /**
     * Which field has focus: 1 unit price, 2 ton price, 3 length, 4 amount, 0 none. The unit price
     * and ton price watchers recompute only for their own value, and computeAllPrice1 writes the
     * unit price only at 0.
     */
    private int priceChangeFlag = 0;

    /**
     * Stores cate under ARG_CATE for onCreate to read back; the fragment should be built here, as
     * onCreate reads from getArguments without a null check.
     */
    public static SpFragment_Caig newIntent(SteelCate cate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);
        SpFragment_Caig fragment = new SpFragment_Caig();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();

        SteelCate cate = (SteelCate) arguments.getSerializable(ARG_CATE);

        if(cate!=null){
            bzw = cate.getBzw();
            xmid = cate.getId();
            name = cate.getCateName();
            signname = cate.getSignName();
            if (bzw == null) {
                bzw = "0";
            }
        }
        // The row is read here, before onCreateView, so the view code can fill the fields and
        // preset the wheels from the loaded strings.
        if (bzw.equals("1")){
             chaxun(String.valueOf(xmid));
        }
        if (bzw.equals("0")){
            chaxun1();
            }
        }
    /**
     * Index of the stored size in the second wheel; it stays 0 unless an edit finds a match.
     */
    int secondWheelIndex = 0;
    /**
     * Loads the row whose id equals the given id; with no match every loaded field keeps its
     * earlier value. Numbers are formatted through getFormatNumber1 before they reach the text
     * fields.
     */
    public void chaxun(String id) {
        /*id相同*/
        List<SteelShop> steelShops = DataSupport.where("id=?", id)
                .find(SteelShop.class);
        for (SteelShop shop : steelShops) {
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            loss = shop.getLoss();
            jtsort1 = shop.getJtSort();
            jtsize1 = shop.getJtSize();
            iscolor = shop.getSelcolor();
            llgbflag = String.valueOf(shop.getFlag());
        }

    }

    /**
     * Loads the newest 彩钢 row by lrdate into the same fields as chaxun; lrdate is saved as
     * yyyy-MM-dd HH:mm:ss, whose text order is also time order.
     */
    public  void chaxun1(){
        List<SteelShop> steelShops = DataSupport.where("sort=?", "彩钢").order("lrdate desc").limit(1)
                .find(SteelShop.class);
        for (SteelShop shop : steelShops) {
            count = CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            loss = shop.getLoss();
            iscolor = shop.getSelcolor();
            jtsort1 = shop.getJtSort();
            jtsize1 = shop.getJtSize();
            llgbflag = String.valueOf(shop.getFlag());
        }
    }
    /**
     * Counts steelshop rows whose username and orderid are both null, returning 0 when the cursor
     * is null or empty; the cursor is closed before the return.
     */
    public int chaxunCount(){
        Cursor cursor=DataSupport.findBySQL("select * from steelshop where username is "+" null and orderid is  "+"null ");
        if (cursor !=null && cursor.moveToFirst()){
            gwcount=cursor.getCount();
        }else gwcount=0;
        if (cursor != null) cursor.close();
        return gwcount;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spc_caig, container, false);
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        list = SteelRelationUtils.getCaigFirstDatas();
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.textSize = 16;
        firstWheelView = view.findViewById(R.id.wheelview_first);
        firstWheelView.setLoop(true);
        firstWheelView.setWheelSize(5);
        firstWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        firstWheelView.setSkin(WheelView.Skin.Holo);
        firstWheelView.setWheelData(SteelRelationUtils.getCaigFirstDatas());
        firstWheelView.setStyle(wheelViewStyle);
        if (bzw.equals("1")){
            // When editing, selects the first-wheel item equal to the stored sort; with no match
            // the wheel keeps its default item.
            for (int i=0;i<list.size();i++){
                    if (list.get(i).equals(jtsort1)){
                        firstWheelView.setSelection(i);
                    }

            }
        }
        secondWheelView = view.findViewById(R.id.wheelview_second);
        secondWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        secondWheelView.setSkin(WheelView.Skin.Holo);
        secondWheelView.setStyle(wheelViewStyle);
        secondWheelView.setWheelSize(5);
        // The second wheel's items are the list that getCaigSecondDatas maps to whichever first
        // item is selected at this point.
        secondWheelView.setWheelData(SteelRelationUtils.getCaigSecondDatas().get(SteelRelationUtils.getCaigFirstDatas().get(firstWheelView.getSelection())));
        // join and joinDatas link the wheels, so a new first-wheel item swaps in its mapped list
        // on the second wheel.
        firstWheelView.join(secondWheelView);
        firstWheelView.joinDatas(SteelRelationUtils.getCaigSecondDatas());
        list2=SteelRelationUtils.getCaigSecondDatas().get(SteelRelationUtils.getCaigFirstDatas().get(firstWheelView.getSelection()));

        if (bzw.equals("1")){
            // Same lookup for the stored size; String.valueOf lets non-String items be compared.
            for (int i=0;i<list2.size();i++){
                if (String.valueOf(list2.get(i)).equals(jtsize1)) {
                    secondWheelView.setSelection(i);
                    // secondWheelIndex keeps the stored size index so the first wheel's selection
                    // listener can restore it.
                    secondWheelIndex = i;
                }}}

        mAmountLa = view.findViewById(R.id.layout_amount);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = view.findViewById(R.id.layout_allPrice);
        // The amount and three price fields are reached through their TextInputLayouts.
        mAmountEt = mAmountLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mLongDataEt = view.findViewById(R.id.et_longData);
        mWeightEt = view.findViewById(R.id.et_weight);
        button_hxg=view.findViewById(R.id.button_hxg);
        button_guob=view.findViewById(R.id.button_guob);
        gwlist=view.findViewById(R.id.button_gwlist);
        radioGroup =view.findViewById(R.id.iscolor);
        radio1 = view.findViewById(R.id.button_lan);
        radio2 = view.findViewById(R.id.button_hong);
        radio3 = view.findViewById(R.id.button_bai);
        radio4 = view.findViewById(R.id.button_hui);
        // The badge hangs on the cart icon and shows chaxunCount.
        badgeView=new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);
        // Editing fills each field from the loaded strings; an empty or null length shows as 1.
        if(bzw.equals("1")) {
            mAmountEt.setHint(count);
            mAmountEt.setText(count);
            mWeightEt.setText(zhongliang);
            if (changdu==null||changdu.equals("")){
                changdu="1";
            }
            mLongDataEt.setText(changdu);
            mUnitPriceEt.setText(danjia);
            mUnitDunPriceEt.setText(dunjia);
            mAllPriceEt.setText(zongjia);
        // An unknown color leaves no button checked, and an empty or null color checks blue. The
        // change listener is attached further down, so these setChecked calls do not update temp:
        // temp takes the stored color here.
        if (iscolor!=null&&!iscolor.equals("")) {
            temp=iscolor;
            if (iscolor.equals("蓝")) {
                radio1.setChecked(true);
            } else if (iscolor.equals("红")) {
                radio2.setChecked(true);
            } else if (iscolor.equals("白")) {
                radio3.setChecked(true);
            } else if (iscolor.equals("灰")) {
                radio4.setChecked(true);
            }
        }else {
            radio1.setChecked(true);
            temp="蓝";
        }
        if (bzw.equals("1")) {
            // The label shows the stored mode; 过磅 also turns it red, matching the colors the
            // toggle uses.
            button_guob.setText(llgbflag);
            if (llgbflag.equals("过磅")) {
                button_guob.setBackgroundColor(Color.RED);
            }
        }
    }

            // Toggles the weighing mode. 理论 to 过磅 unlocks the weight field for a typed weight; 过磅
            // to 理论 locks it, and the label is set to 理论 before computeWeight runs, since
            // computeWeight writes the field only when the label reads 理论.
            button_guob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (button_guob.getText().equals("理论")) {
                        mWeightEt.setEnabled(true);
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
                        computeWeight();
                        button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                    }

                }
            });

            button_close=view.findViewById(R.id.button_close);
            button_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the host activity without saving.
                    getActivity().finish();
                }
            });


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


                // temp takes the checked button's label, with an empty label falling back to 蓝.
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = view
                            .findViewById(checkedId);
                    if (!radioButton.getText().equals("")) {
                        temp = String.valueOf(radioButton.getText());

                    } else {
                        temp = "蓝";

                    }
                }
                            });

            // Returns result code 1 with gwclb "1" to the calling activity, then closes it.
            gwlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1,intent);
                getActivity().finish();


                }
            });
            // Builds a SteelShop from the wheels and fields. With bzw "1" it overwrites the row
            // whose id is xmid through updateAll; otherwise save inserts a new row. lrdate is the
            // time of the save.
            button_hxg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SteelShop steelShop = new SteelShop();
                    // TimeZone.setDefault changes the default zone for the whole process, so all
                    // later date formatting in the app uses Asia/Shanghai too.
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                    Date curDate= new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateString = dateFormat.format(curDate);
                    String jt1=firstWheelView.getSelectionItem().toString().trim();
                    String jt2=secondWheelView.getSelectionItem().toString().trim();
                    String longData = mLongDataEt.getText().toString().trim();
                    String amount = mAmountEt.getText().toString().trim();
                    // An empty length or amount is saved as 1. The price and weight fields get no
                    // default: one that holds no number is marked and nothing is saved.
                    if (CheckCommonUtil.markNotNumber(mUnitDunPriceEt, mUnitPriceEt, mAllPriceEt, mWeightEt)) {
                        return;
                    }
                    if (longData.equals("")||longData==null){
                        longData="1";
                    }
                    if (amount.equals("")||amount==null){
                        amount="1";
                    }
                    if (bzw.equals("1")){
                        steelShop.setCount(Float.parseFloat(amount));
                        steelShop.setLongData(Float.parseFloat(longData));
                        steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                        steelShop.setJtSort(jt1);
                        steelShop.setJtSize(jt2);
                        steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                        steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                        steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                        steelShop.setSort("彩钢");
                        steelShop.setSelcolor(temp);
                        steelShop.setLrdate(dateString);
                        // The saved flag is the button label, which onCreateView shows again when
                        // this row is edited.
                        steelShop.setFlag(button_guob.getText().toString().trim());
                        // In 过磅 mode computeWeight leaves mWeightEt alone, so the saved weight
                        // stays the weighed one and only lilunweight gets the theoretical figure.
                        // If computeWeight returns early, lilunz keeps its earlier value, which
                        // may be null.
                        if (button_guob.getText().equals("过磅")) {
                            computeWeight();
                            steelShop.setLilunweight(lilunz);
                        }
                        steelShop.updateAll("id=?",String.valueOf(xmid));
                    }else {
                        steelShop.setCount(Float.parseFloat(amount));
                        steelShop.setLongData(Float.parseFloat(longData));
                        steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
                        steelShop.setJtSort(jt1);
                        steelShop.setJtSize(jt2);
                        steelShop.setSelcolor(temp);
                        steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                        steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                        steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                        steelShop.setSort("彩钢");
                        steelShop.setFlag(button_guob.getText().toString().trim());
                        // As in the update branch, only lilunweight gets the theoretical weight.
                        if (button_guob.getText().equals("过磅")) {
                            computeWeight();
                            steelShop.setLilunweight(lilunz);
                        }
                        steelShop.setLrdate(dateString);
                        steelShop.save();
                        }
                    // Calls onResume directly so the badge count includes the row just saved.
                    onResume();
                }
            });
        // Any change to the weight, typed or computed, reprices through computeAllPrice1.
        mWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                computeAllPrice1();
            }
        });


        // Each focus listener sets priceChangeFlag while its field has focus and resets it to 0
        // when focus leaves.
        mLongDataEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 3;
                } else {
                    priceChangeFlag = 0;
                }
            }
        });
        // The length and amount watchers call computeAllPrice with no focus check, so a
        // programmatic write to either field recomputes too.
        mLongDataEt.addTextChangedListener(new TextWatcher() {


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
        mAmountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 4;
                } else {
                    priceChangeFlag = 0;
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
                computeAllPrice();
            }
        });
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
        // Only a change made while the unit price has focus recomputes the ton price; writes from
        // computePrice(2) or computeAllPrice1 happen under another flag and do not loop back.
        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                if (priceChangeFlag == 1) {
                    computePrice(1);
                }
            }
        });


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
        // Same guard for the ton price: computePrice(1) writes this field while the flag is 1, so
        // computePrice(2) does not run from that write.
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
                    computePrice(2);
                }
            }
        });
        firstWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });

        firstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
               // While bzw is "1", every first-wheel selection moves the second wheel back to the
               // stored index secondWheelIndex.
               if(bzw.equals("1")) {
                   secondWheelView.setSelection(secondWheelIndex);
               }}
        });
        // Every scroll change of the second wheel reruns computePrice(2), so a new size keeps the
        // ton price and reprices the unit price, the total and, in 理论 mode, the weight. It fires
        // during the scroll, not only on the final item.
        secondWheelView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                computePrice(2);
            }
        });

        secondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {

            }

        });
        return view;
    }

    /**
     * Recomputes from the selected size's unit weight per meter: the weight in 理论 mode, then for
     * type 1 the ton price and total from the unit price, and for type 2 the unit price and total
     * from the ton price. An amount with checkFloatEt code 1 counts as 1; a higher code, or any
     * nonzero code for the length, stops with nothing changed.
     */
    private void computePrice(int type) {
        String amount = mAmountEt.getText().toString().trim();
        String longData = mLongDataEt.getText().toString().trim();
        String sort2 = this.secondWheelView.getSelectionItem().toString();
        String unitPrice = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int check = CheckCommonUtil.checkFloatEt(amount);
        int check2 = CheckCommonUtil.checkFloatEt(longData);
        int check3 = CheckCommonUtil.checkFloatEt(unitPrice);
        int check4 = CheckCommonUtil.checkFloatEt(unitDunPrice);
        if (check > 1) {
            return;
        } else if (check == 1) {
            amount = "1";
        }

        if (check2 > 0) {
            return;
        }
        //以米为参考单位的重量
        BigDecimal unitWeight = SteelRelationUtils.getWeight_Caig(sort2);
        if (unitWeight.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        //每米总重量，理论重量
        BigDecimal  temp = new BigDecimal(longData).multiply(unitWeight);
        //每米总量
        BigDecimal perMeterTotalWeight = unitWeight.divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);
        //产品总重量
        BigDecimal totalWeight = temp.multiply(new BigDecimal(amount)).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);
        // Writing the weight fires its watcher, so computeAllPrice1 sets a total first and the
        // branches below then overwrite it.
        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(totalWeight, 4));
        }

        //修改计量，过磅计量保持不变，只修改理论重量，和各种价格
        if (type == 1) {
            // The ton price is unit price / (unitWeight / 1000). For example, unitWeight 3.5 gives
            // 0.0035, and a unit price of 14 gives 4000.00; the total is 14 × 10 × 2 = 280.00. An
            // empty or unfinished unit price, such as ".", clears both the ton price and the total.
            if (CheckCommonUtil.isNumber(unitPrice)) {
                //单价：单位吨
                BigDecimal unitDunPrice2 = new BigDecimal(unitPrice).divide(perMeterTotalWeight, 2, BigDecimal.ROUND_HALF_UP);
                mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitDunPrice2, 2));
                BigDecimal allPrice = new BigDecimal(unitPrice).multiply(new BigDecimal(amount)).multiply(new BigDecimal(longData));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
            } else {
                mUnitDunPriceEt.setText("");
                mAllPriceEt.setText("");
            }
        }
        //修改单吨
        else if (type == 2) {
            if (CheckCommonUtil.isNumber(unitDunPrice)) {
                //单价
                BigDecimal unitPrice2 = new BigDecimal(unitDunPrice).multiply(perMeterTotalWeight).setScale(2, BigDecimal.ROUND_HALF_UP);
                mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice2, 2));
                //总价
                BigDecimal allPrice = unitPrice2.multiply(new BigDecimal(amount)).multiply(new BigDecimal(longData));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
            } else {
                // A ton price that is empty or not yet a number clears the unit price and the
                // total.
                mUnitPriceEt.setText("");
                mAllPriceEt.setText("");
            }
        }
    }

    /**
     * 根据数量，米数，米单价计算总价
     */
    private void computeAllPrice() {
        String amount = mAmountEt.getText().toString().trim();
        String longData = mLongDataEt.getText().toString().trim();
        String sort2 = this.secondWheelView.getSelectionItem().toString();
        String unitPrice = mUnitPriceEt.getText().toString().trim();

        int check = CheckCommonUtil.checkFloatEt(amount);
        int check2 = CheckCommonUtil.checkFloatEt(longData);
        int check3 = CheckCommonUtil.checkFloatEt(unitPrice);
        // Same checks as computePrice: an amount with code 1 counts as 1, and the length must pass
        // with code 0.
        if (check > 1) {
            return;
        } else if (check == 1) {
            amount = "1";
        }

        if (check2 > 0) {
            return;
        }


        //每米净重
        BigDecimal unitWeight1 = SteelRelationUtils.getWeight_Caig(sort2);
        if (unitWeight1.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        //理论净重
        BigDecimal weight1 = new BigDecimal(longData).multiply(unitWeight1).multiply(new BigDecimal(amount));
        // Amount is multiplied in before rounding to 4 decimals, unlike computeWeight, so the two
        // can differ slightly; see the example there.
        BigDecimal weight = weight1.divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);
        // In 过磅 mode the typed weight is left alone. The write fires the weight watcher, so
        // computeAllPrice1 first sets the total from the ton price, and the total below then
        // overwrites it from the unit price.
        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight, 4));
        }
        // With no valid unit price the total is not computed here, and the ton price is never
        // touched by this method.
        if(check3 > 0) {
            return;
        }
        // Total = unit price × amount × length, shown through getFormatNumber with 2 decimals; for
        // example, 14 × 10 × 2 = 280.00.
        BigDecimal allPrice = new BigDecimal(unitPrice).multiply(new BigDecimal(amount)).multiply(new BigDecimal(longData));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
    }

    /**
     * Sets lilunz, and in 理论 mode the weight field, to the theoretical weight. It returns early,
     * changing neither, when amount or length fails checkFloatEt or the selected size has zero unit
     * weight.
     */
    private void computeWeight(){
        String amount = mAmountEt.getText().toString().trim();
        String longData = mLongDataEt.getText().toString().trim();
        String sort2 = this.secondWheelView.getSelectionItem().toString();
        String unitPrice = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int check = CheckCommonUtil.checkFloatEt(amount);
        int check2 = CheckCommonUtil.checkFloatEt(longData);
        int check3 = CheckCommonUtil.checkFloatEt(unitPrice);
        int check4 = CheckCommonUtil.checkFloatEt(unitDunPrice);
        if(check > 1) {
            return;
        } else if(check == 1) {
            amount = "1";
        }


        if(check2 > 0) {
            return;
        }

        BigDecimal unitWeight = SteelRelationUtils.getWeight_Caig(sort2);
        if(unitWeight.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        // Each piece's weight is rounded to 4 decimals before the amount multiplies in. For
        // example, length 0.1, unitWeight 3.5 and amount 3 give 0.00035, rounded to 0.0004, then ×
        // 3 = 0.0012, where computeAllPrice gets 1.05 / 1000 = 0.0011.
        BigDecimal totalWeight = new BigDecimal(longData).multiply(unitWeight).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(amount));
        // lilunz is set before the mode check, so it is updated in both 理论 and 过磅 mode.
        lilunz = CheckCommonUtil.getFormatNumber( totalWeight, 4);
        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(totalWeight, 4));
        }
    }
    /**
     * Runs on every weight change. Total = ton price × weight at 2 decimals half up; for example,
     * 4000 × 0.07 = 280.00. It stops when the ton price or weight is empty or not yet a number.
     */
    private void computeAllPrice1() {

        String weight=mWeightEt.getText().toString().trim();
        String unitDunPrice=mUnitDunPriceEt.getText().toString().trim();
        String amount=mAmountEt.getText().toString().trim();
        String longData=mLongDataEt.getText().toString().trim();
        if(!CheckCommonUtil.isNumber(unitDunPrice)) {return;}
        if(!CheckCommonUtil.isNumber(weight)) {
            return;
        }
        if(!unitDunPrice.equals("")&&!weight.equals("")) {
            //计算总价
            BigDecimal allPrice = new BigDecimal(unitDunPrice).multiply(new BigDecimal(weight)).setScale(2,BigDecimal.ROUND_HALF_UP);
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice,2));
            // The total is read back from the field, so the unit price comes from the displayed
            // 2-decimal figure.
            String allPriceStr=mAllPriceEt.getText().toString().trim();
            // Here the unit price is total / (amount × length), as total = unit price × amount ×
            // length; an empty length counts as 1. For example, 280.00 / (10 × 2) = 14.00. This
            // is skipped for an empty, zero or unfinished amount, which keeps the divide off zero.
            if(CheckCommonUtil.checkFloatEt(amount)==0){
                        /*计算单价*/
                BigDecimal allPriceBD=new BigDecimal(allPriceStr);
                BigDecimal amount1=new BigDecimal(amount).multiply(new BigDecimal(CheckCommonUtil.checkFloatEt(longData)==0?longData:"1"));
                String unitPriceStr = CheckCommonUtil.getFormatNumber(allPriceBD.divide(amount1,2,BigDecimal.ROUND_HALF_UP), 2);
                if(unitPriceStr.equals("")){
                    return;
                }
                // Written only when no price, amount or length field has focus, so what the user
                // is typing is not overwritten; with the flag at 0 the unit price watcher does not
                // call computePrice(1) either.
                if(priceChangeFlag==0) {
                    mUnitPriceEt.setText(unitPriceStr);
                }}}}
    /**
     * Writes the theoretical weight, with the same per-piece rounding as computeWeight, into the
     * weight field in 理论 mode; unlike computeWeight it leaves lilunz alone. It returns early on
     * the same checks.
     */
    private  void computedanjia() {
        String amount = mAmountEt.getText().toString().trim();
        String longData = mLongDataEt.getText().toString().trim();
        String sort2 = this.secondWheelView.getSelectionItem().toString();
        String unitPrice = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        int check = CheckCommonUtil.checkFloatEt(amount);
        int check2 = CheckCommonUtil.checkFloatEt(longData);
        int check3 = CheckCommonUtil.checkFloatEt(unitPrice);
        int check4 = CheckCommonUtil.checkFloatEt(unitDunPrice);
        if (check > 1) {
            return;
        } else if (check == 1) {
            amount = "1";
        }
        if (check2 > 0) {
            return;
        }

        BigDecimal unitWeight = SteelRelationUtils.getWeight_Caig(sort2);
        if (unitWeight.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        BigDecimal totalWeight = new BigDecimal(longData).multiply(unitWeight).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(amount));
        if (button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(totalWeight, 4));
        }


    }
    /**
     * Each time the fragment resumes, the badge is reset to chaxunCount, whose database query runs
     * on the main thread.
     */
    @Override
    public void onResume() {
//每次显示界面更新一下气泡数
        super.onResume();
        badgeView.setBadgeCount(chaxunCount());
    }

}
