/*
 * Shows an entry form for one 角钢 purchase line and saves it through LitePal: with bzw "1" it edits
 * the stored SteelShop row with id xmid, with bzw "0" it pre-fills from the newest 角钢 row and
 * saves a new one. onCreate reads the SteelCate argument and loads stored values into string
 * fields, and onCreateView builds two linked wheels (category and size), copies those fields into
 * the inputs and wires the listeners. Text watchers on count, length, loss, weight and both prices
 * call the compute methods. These derive weight from the size's net weight and fill in the other
 * price and the total, and the focus-driven priceChangeFlag decides which price is the source. The
 * mode button's text (理论 or 过磅) is shared state: the compute methods write the weight field only
 * in 理论 mode. A badge shows how many rows have no username and no orderid, and it is refreshed in
 * onResume.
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
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

public class SpFragment_Jg_dy extends Fragment {
    /**
     * Bundle key under which newIntent stores the SteelCate and onCreate reads it back.
     */
    public static final String ARG_CATE = "cate";

    private EditText mAmountEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mLongDataEt;
    private EditText mWeightEt;
    private EditText mAllPriceEt;
    private EditText mFuchaDataEt;

    WheelView firstWheelView;
    WheelView secondWheelView;
    private CheckBox checkBox;
    private Button button_jg;
    private Button button_close;
    private Button button_guob;
    /**
     * Mode of the form: "1" edits the row whose id is xmid, "0" makes a new row from the latest 角钢
     * template; onCreate turns a null from the argument into "0".
     */
    private String bzw = "0";
    private String signname;
    private String name;
    private int xmid;

    private TextInputLayout mAmountLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private TextInputLayout mAllPriceLa;
    /**
     * "1" when the check box is ticked, else "0"; only edit mode loads it from the row, and every
     * save writes it.
     */
    private String isdx = "0";
    /**
     * "1" while the mode button shows 过磅, "0" while it shows 理论; only the mode button's listener
     * sets it.
     */
    private String flag1 = "0";
    /**
     * Category items for the first wheel, used to find the saved category's index in edit mode.
     */
    private List list;
    /**
     * Size items for the category selected on the first wheel when the view was built, used to
     * find the saved size's index.
     */
    private List list2;


    /**
     * Values copied from the stored row by chaxun or chaxun1 and put into the inputs in
     * onCreateView; each stays null if no row matched.
     */
    private String count;
    private String zhongliang;
    private String changdu;
    private String danjia;
    private String dunjia;
    private String zongjia;
    private String loss;
    private String jtsort1;
    private String jtsize1;
    /**
     * Theoretical weight as text, set by computeAllPrice and computeWeight and saved as
     * Lilunweight in 过磅 mode.
     */
    private String lilunz;

    private ImageView gwlist;

    private BadgeView badgeView;
    /**
     * Last result of chaxunCount, shown on the badge.
     */
    private int gwcount=0;

    /**
     * Builds the fragment with the category in its arguments; onCreate reads the arguments
     * directly, so the fragment must be created this way.
     */
    public static SpFragment_Jg_dy newIntent(SteelCate cate) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);
        SpFragment_Jg_dy fragment = new SpFragment_Jg_dy();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null cate leaves bzw at "0" and xmid at 0, so the newest-row template is loaded.
        SteelCate cate = (SteelCate) getArguments()
                .getSerializable(ARG_CATE);
        if (cate != null) {
            bzw = cate.getBzw();
            xmid = cate.getId();
            name = cate.getCateName();
           signname = cate.getSignName();

            if (bzw == null) {
                bzw = "0";
            }
        }
        if(bzw.equals("1")){
            chaxun(String.valueOf(xmid));  //通过传过来的item的id从数据库里取出数据
        }
         if (bzw.equals("0")){
             chaxun1();    //取数据库里最新一次的数据
        }
    }


    /**
     * Copies the row with the given id into the text fields: count is formatted with null, weight
     * with 4 and the others with 2. If several rows match, the last one's values remain; if none
     * match, the fields keep their values.
     */
    public void chaxun(String id) {
        List<SteelShop> steelShops = DataSupport.where("id=?", id).find(SteelShop.class);

        for (SteelShop shop : steelShops) {
            count=CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zhongliang=CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu=CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia=CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia=CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            loss= String.valueOf(shop.getLoss().trim());
            jtsort1=String.valueOf(shop.getJtSort());
            jtsize1=String.valueOf(shop.getJtSize());
            isdx=String.valueOf(shop.getIsdx());
            // Restores the mode button's text in onCreateView.
            llgbflag=String.valueOf(shop.getFlag());

        }
    }


    private String llgbflag;// 理论过磅标志；

    /**
     * Same copying as chaxun, but from the newest 角钢 row by lrdate, and it leaves isdx at its
     * default "0", so a new entry starts unticked.
     */
    public void chaxun1() {   //取最新公式数据
        List<SteelShop> steelShops = DataSupport.where("sort=?","角钢").order("lrdate desc").limit(1).find(SteelShop.class);
        for (SteelShop shop : steelShops) {
            count=CheckCommonUtil.getFormatNumber1(shop.getCount(),null);
            zhongliang=CheckCommonUtil.getFormatNumber1(shop.getWeight(),4);
            changdu=CheckCommonUtil.getFormatNumber1(shop.getLongData(),2);
            danjia=CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(),2);
            dunjia=CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(),2);
            zongjia=CheckCommonUtil.getFormatNumber1(shop.getSumprice(),2);
            loss= String.valueOf(shop.getLoss());
            jtsort1=String.valueOf(shop.getJtSort());
            jtsize1=String.valueOf(shop.getJtSize());
            llgbflag=String.valueOf(shop.getFlag());

        }
    }

    /**
     * Counts rows with neither username nor orderid, stores the count in gwcount and returns it; a
     * null or empty cursor gives 0, and the cursor is closed in both cases.
     */
    public int chaxunCount() {
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
        if (cursor == null || !cursor.moveToFirst())
        {
            gwcount=0;

        }else {gwcount=cursor.getCount();
        }
        if (cursor != null) cursor.close();
        return gwcount;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spc_jg_dy, container,
                false);

        // One style object is shared by both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        list = SteelRelationUtils.getJiaogangFirstDatas();
        style.selectedTextSize = 20;
        style.textSize=16;

        // The category wheel wraps around; the size wheel does not set loop.
        firstWheelView = v.findViewById(R.id.wheelview_first);
        firstWheelView.setLoop(true);

        firstWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        firstWheelView.setSkin(WheelView.Skin.Holo);
        firstWheelView.setWheelData(SteelRelationUtils.getJiaogangFirstDatas());
        firstWheelView.setStyle(style);

        // In edit mode, selects the saved category, and if it is missing the wheel keeps its first
        // selection. This must run before the size list is chosen below, because that list is
        // looked up by the first wheel's current item.
        if (bzw.equals("1")) {
            for (int i = 0; i < list.size(); i++) {
                if (jtsort1.equals(list.get(i))) {
                    firstWheelView.setSelection(i);
                }
            }
        }

        secondWheelView = v.findViewById(R.id.wheelview_second);
        secondWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        secondWheelView.setSkin(WheelView.Skin.Holo);


        secondWheelView.setStyle(style);


        // The second wheel's items come from the map of sizes keyed by the selected category; join
        // and joinDatas then let the first wheel swap that list whenever it moves.
        secondWheelView.setWheelData(SteelRelationUtils.getJiaogangSecondDatas().get(SteelRelationUtils.getJiaogangFirstDatas().get(firstWheelView.getSelection()))
        );
        firstWheelView.join(secondWheelView);
        firstWheelView.joinDatas(SteelRelationUtils.getJiaogangSecondDatas());

        list2 = SteelRelationUtils.getJiaogangSecondDatas().get(SteelRelationUtils.getJiaogangFirstDatas().get(firstWheelView.getSelection()));

        // secondWheelIndex keeps the index of the saved size. The first wheel's listener uses it
        // to put the size back after join reloads the list.
        if (bzw.equals("1")) {
            for (int i = 0; i < list2.size(); i++) {
                if (jtsize1.equals(list2.get(i))) {
                    secondWheelView.setSelection(i);
                    secondWheelIndex=i;
                }
            }
        }

        mAmountLa = v.findViewById(R.id.layout_amount);
        mUnitPriceLa = v.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = v.findViewById(R.id.layout_unitDunPrice);
        mAllPriceLa = v.findViewById(R.id.layout_allPrice);

        // getEditText returns null when a layout wraps no EditText, so these layouts must each
        // hold one in the layout file.
        mAmountEt = mAmountLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mAllPriceEt = mAllPriceLa.getEditText();
        mLongDataEt = v.findViewById(R.id.et_longData);   // 长度
        mWeightEt = v.findViewById(R.id.et_weight);
        mFuchaDataEt = v.findViewById(R.id.et_fuchaData);
        checkBox = v.findViewById(R.id.check_isdx);
        button_guob = v.findViewById(R.id.button_guob);
        gwlist = v.findViewById(R.id.button_gwlist);

        // The badge sits on the gwlist image and gets its number in onResume.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gwlist);


        // Fills the inputs in both modes; any other bzw leaves them as the layout defines them.
        if (bzw.equals("1") || bzw.equals("0")) {

            mAmountEt.setHint(count);
            mAmountEt.setText(count);

             mWeightEt.setText(zhongliang);

            // A template with no length shows 6; on save an empty length becomes 12.
            if(changdu==null||changdu.equals("")) {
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

            // Only edit mode restores the saved mode text; red marks 过磅, the same as in the toggle
            // below.
            if(bzw.equals("1")) {

                button_guob.setText(llgbflag);
                if (llgbflag.equals("过磅")) {

                    button_guob.setBackgroundColor(Color.RED);
                }

            }
        }

        button_jg = v.findViewById(R.id.button_jg);

        // The button's own text is the mode: the compute methods read it and the save stores it as
        // the row's flag. Switching to 过磅 lets the user type a weighed value. Switching back locks
        // the field, and computeWeight puts the theoretical weight back.
        button_guob.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                if (button_guob.getText().equals("理论")) {

                    mWeightEt.setEnabled(true);

                    mWeightEt.setCursorVisible(true);

                    mWeightEt.setFocusable(true);

                    mWeightEt.setFocusableInTouchMode(true);

                    flag1="1";
                    button_guob.setText("过磅");

                    button_guob.setBackgroundColor(Color.RED);

                }else if (button_guob.getText().equals("过磅")) {

                    mWeightEt.setEnabled(false);

                    mWeightEt.setCursorVisible(false);

                    mWeightEt.setFocusable(false);

                    mWeightEt.setFocusableInTouchMode(false);

                    flag1="0";
                    button_guob.setText("理论");
                    computeWeight(); // 变重 不变价格
                    button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
                }


            }
        });
        button_close = v.findViewById(R.id.button_close);

        button_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Closes the host activity without setting a result.
                getActivity().finish();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    if(isChecked==true){
                                                        //勾选 isChecked==true
                                                        isdx="1";
                                                    }else {
                                                        isdx="0";
                                                    }
                                                }
                                            }
        );


        gwlist.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View view) {

                // Returns result code 1 with extra gwclb set to "1" to the calling activity, then
                // closes it.
                Intent intent=new Intent();
                intent.putExtra("gwclb","1");
                getActivity().setResult(1,intent);
                getActivity().finish();

            }
        });

        // Saves the form: edit mode updates the row with id xmid, and otherwise a new row is
        // inserted.
        button_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelShop steelShop = new SteelShop();

                //判断当前的采购页面标志 ，0是新增，1是编辑

                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date date = new Date();//获取当前时间

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = sdf.format(date); //将当前时间转换为字符串


                String firstItem = firstWheelView.getSelectionItem().toString().trim();
                String secondItem = secondWheelView.getSelectionItem().toString().trim();
                String length = mLongDataEt.getText().toString().trim();
                String number = mAmountEt.getText().toString().trim();

                // An empty length saves as 12 and an empty count as 1; these two are not part of
                // the numeric check below, which covers only the total, both prices and the
                // weight.
                if(length.equals("") ||length==null){
                    length="12";
                }

                if (number.equals("") ||number==null){
                    number="1";
                }


                if (CheckCommonUtil.markNotNumber(mAllPriceEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
                    return;
                }
                if (bzw.equals("1")) {
                    steelShop.setLoss(mFuchaDataEt.getText().toString().trim());
                    steelShop.setCount(Float.parseFloat(number));
                    steelShop.setLongData(Float.parseFloat(length));
                    // Total, both prices and weight get no default; markNotNumber above stops
                    // the save if any of them is empty or not a number.
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));  //总价
                    steelShop.setJtSort(firstItem);     //角钢分类
                    steelShop.setJtSize(secondItem);
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("角钢");
                    steelShop.setLrdate(currentTime);
                    steelShop.setIsdx(isdx); // 获取是否多项
                    steelShop.setFlag(button_guob.getText().toString().trim()); // 获取过磅标志
                    // The weighed value goes into setWeight; computeWeight leaves the field alone
                    // in 过磅 mode and sets lilunz to the theoretical weight.
                    if (button_guob.getText().equals("过磅")) {
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    // Writes the values to every row whose id equals xmid.
                    steelShop.updateAll("id=?", String.valueOf(xmid));
                } else {

                    steelShop.setLoss(mFuchaDataEt.getText().toString().trim());
                    steelShop.setCount(Float.parseFloat(number));
                    steelShop.setLongData(Float.parseFloat(length));
                    steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));  //总价
                    steelShop.setJtSort(firstItem);     //角钢分类
                    steelShop.setJtSize(secondItem);
                    steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
                    steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
                    steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
                    steelShop.setSort("角钢");
                    steelShop.setFlag(button_guob.getText().toString().trim());
                    if (button_guob.getText().equals("过磅")) {
                        computeWeight();
                        steelShop.setLilunweight(lilunz);
                    }
                    steelShop.setLrdate(currentTime);
                    steelShop.setIsdx(isdx);
                    // Inserts a new row.
                    steelShop.save();
                }
                // Called directly so the badge count reflects the write just made.
                onResume();
            }
        });




        // A weight change recomputes the total from the ton price. The change may be typed in 过磅
        // mode or written by computePrice or computeAllPrice in 理论 mode.
        mWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                computeAllPrice1();
            }
        });



        // Length changes rework the weight, the unit price and the total from the ton price (flag
        // 2).
        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice(2);
            }
        });

        // Loss changes the real weight per metre, so the same flag 2 recomputation runs.
        mFuchaDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice(2);
            }
        });

        // A count change reworks the weight and the total from the unit price and leaves the ton
        // price as it is.
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computeAllPrice();
            }
        });


        // 根据焦点所在的单价输入框 选择按单价还是按吨位单价计算
        // flag == 1 数量 单价 -> 吨位单价 总价
        // flag == 2 数量 吨位单价 -> 单价 总价
        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 1; // 单价被修改
                } else {
                    priceChangeFlag = 0;
                }
            }
        });

        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check stops a loop. When computePrice(2) writes this field, the ton
                // price field has focus, so priceChangeFlag is 2 and nothing runs here.
                if (priceChangeFlag == 1){
                    computePrice(1);
                }
            }
        });

        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2; // 单价吨位被修改
                } else {
                    priceChangeFlag = 0;
                }
            }
        });

        mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For the same reason, writes from computePrice(1) into this field are ignored,
                // because focus is then on the unit price field.
                if (priceChangeFlag == 2){
                    computePrice(2);
                }
            }
        });

        firstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                if(bzw.equals("1")){

                    secondWheelView.setSelection(secondWheelIndex);

                }

            }
        });

        // Registered on the view tree observer, so it fires on scroll changes anywhere in that
        // tree, not only on the second wheel; each time it recomputes from the ton price for the
        // current size.
        secondWheelView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        computePrice(2);
                    }
                }
        );

        secondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {

            }
        });


        return v;
    }


    /**
     * Works out one piece's weight from the selected size, the loss and the length, and writes
     * count times that as the weight in 理论 mode. Then, by flag, it turns one price into the other
     * and the total; any other flag updates only the weight.
     */
    private void computePrice(int flag) {
        String number = mAmountEt.getText().toString().trim();// 数量
        String changdu = mLongDataEt.getText().toString().trim();; // 长度

        String spc_gg = secondWheelView.getSelectionItem().toString();
        String danjia = mUnitPriceEt.getText().toString().trim();
        String dunjia = mUnitDunPriceEt.getText().toString().trim();
        int check1 = CheckCommonUtil.checkFloatEt(number);
        int check2 = CheckCommonUtil.checkFloatEt(changdu);
        int check3 = CheckCommonUtil.checkFloatEt(danjia);
        int check4 = CheckCommonUtil.checkFloatEt(dunjia);

        // A count check of 1 is treated as count 1, and above 1 it stops. Any nonzero length check
        // also stops, so length gets no default here.
        if (check1 > 1) {
            return;
        }else if(check1==1){
            number="1";
        }
        if (check2 > 0) {
            return;
        }

        System.out.println("=-----------------------------------------------"+spc_gg);


        BigDecimal netWeight = SteelRelationUtils.getWeight_jiaogang(spc_gg);  //  网重
        // A size with zero net weight stops before any field is written.
        if (netWeight.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }


        String loss = mFuchaDataEt.getText().toString().trim();  // 负差
        BigDecimal realWeight;
        // Loss is a percentage taken off the net weight, so 5 turns 2.5 into 2.375. An empty or
        // unfinished loss, such as ".", counts as none.
        if (CheckCommonUtil.isNumber(loss)) {
            realWeight = netWeight.subtract(netWeight.multiply(new BigDecimal(loss).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP)));
        } else {
            realWeight = netWeight;
        }


        // Per piece: length times real weight over 1000, rounded to four places half up. With
        // length 6 and real weight 2.375, 14.25 / 1000 = 0.01425 rounds to 0.0143, and count 10
        // then gives 0.1430.
        BigDecimal unitWeight = new BigDecimal(changdu).multiply(realWeight).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);

        BigDecimal realWeight1 = unitWeight.multiply(new BigDecimal(number));

        if(button_guob.getText().equals("理论")) {
            // Writing the weight here fires the weight watcher, whose computeAllPrice1 sets a
            // total from ton price times weight; the total written further down replaces it.
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(realWeight1, 4)); //此时计算出的是理论重量
        }


        // From the unit price: ton price = unit price / per-piece weight, and total = unit price ×
        // count. With 50, 0.0143 and 10 this gives 50 / 0.0143 = 3496.50 and a total of 500.
        if (flag == 1) {
            if (CheckCommonUtil.isNumber(danjia)) {
                //计算吨位公斤价格
                BigDecimal unitDunPrice = new BigDecimal(danjia).divide(unitWeight, 2, BigDecimal.ROUND_HALF_UP);
                mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(unitDunPrice, 2));
                // 计算总价
                BigDecimal allPrice = new BigDecimal(danjia).multiply(new BigDecimal(number));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));
            } else {
                // If the source price is not a number, the derived price and the total are
                // cleared, so they are not left showing old values.
                mUnitDunPriceEt.setText("");
                mAllPriceEt.setText("");
            }

        } else if (flag == 2) {
            // From the ton price: unit price = ton price × per-piece weight, rounded to two
            // places, and total = that × count. With 4000, 0.0143 and 10 this gives 57.20 and
            // 572.00.
            if (CheckCommonUtil.isNumber(dunjia)) {
                // 计算公斤单价
                BigDecimal unitPrice = new BigDecimal(dunjia).multiply(unitWeight).setScale(2, BigDecimal.ROUND_HALF_UP);
                mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(unitPrice, 2));
                // 计算总价
                BigDecimal AllPrice = unitPrice.multiply(new BigDecimal(number));
                mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(AllPrice, 2));
            }else {
                mUnitPriceEt.setText("");
                mAllPriceEt.setText("");
            }

        }
    }


    /**
     * Runs on count changes. It writes the weight in 理论 mode and prices from the unit price.
     */
    private void computeAllPrice() {

        String number = mAmountEt.getText().toString().trim();// 数量
        String changdu = mLongDataEt.getText().toString().trim();; // 长度
        String spc_gg = secondWheelView.getSelectionItem().toString();
        String danjia = mUnitPriceEt.getText().toString().trim();

        int check1 = CheckCommonUtil.checkFloatEt(number);
        int check2 = CheckCommonUtil.checkFloatEt(changdu);
        int check3 = CheckCommonUtil.checkFloatEt(danjia);
        // Same count and length checks as computePrice.
        if (check1 > 1) {
             return;
        }else if(check1==1){
            number="1";
        }
        if (check2 > 0) {
            return;
        }

        BigDecimal netWeight = SteelRelationUtils.getWeight_jiaogang(spc_gg); // 网重
        if (netWeight.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        String loss = mFuchaDataEt.getText().toString().trim();  // 负差

        BigDecimal realWeight;
        if (CheckCommonUtil.isNumber(loss)) {
            realWeight = netWeight.subtract(netWeight.multiply(new BigDecimal(loss).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP)));
        } else {
            realWeight = netWeight;
        }



        //计算理论重量
        BigDecimal realWeight1 =  new BigDecimal(changdu).multiply(realWeight).multiply(new BigDecimal(number)).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);


        lilunz=CheckCommonUtil.getFormatNumber(realWeight1, 4);
        //此时计算出的是理论重量
        if(button_guob.getText().equals("理论")) {
            mWeightEt.setText(CheckCommonUtil.getFormatNumber(realWeight1, 4));
        }
        // A unit price that fails the check stops here, after the weight has been written; the
        // total keeps its old value.
        if(check3>0){
             return;
        }
        // 计算总价
        BigDecimal allPrice = new BigDecimal(danjia).multiply(new BigDecimal(number));
        mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPrice, 2));


    }

    /**
     * Same weight rule as computePrice: it sets lilunz, writes the weight in 理论 mode and leaves
     * the prices alone.
     */
    private  void  computeWeight() {
        String number = mAmountEt.getText().toString().trim();// 数量
        String changdu = mLongDataEt.getText().toString().trim();; // 长度
        String spc_gg = secondWheelView.getSelectionItem().toString();
        String danjia = mUnitPriceEt.getText().toString().trim();
        String dunjia = mUnitDunPriceEt.getText().toString().trim();


        int check1 = CheckCommonUtil.checkFloatEt(number);
        int check2 = CheckCommonUtil.checkFloatEt(changdu);
        int check3 = CheckCommonUtil.checkFloatEt(danjia);
        int check4 = CheckCommonUtil.checkFloatEt(dunjia);

        // Same count and length checks as computePrice; when either stops the method, lilunz keeps
        // its previous value.
        if (check1 > 1) {
            return;
        }else if(check1==1){
            number="1";
        }
        if (check2 > 0) {
            return;
        }


        System.out.println("=-----------------------------------------------"+spc_gg);


        BigDecimal netWeight = SteelRelationUtils.getWeight_jiaogang(spc_gg);  //  网重
        if (netWeight.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }


        String loss = mFuchaDataEt.getText().toString().trim();  // 负差
         BigDecimal realWeight;
        if (CheckCommonUtil.isNumber(loss)) {
            realWeight = netWeight.subtract(netWeight.multiply(new BigDecimal(loss).divide(new BigDecimal("100"), 6, BigDecimal.ROUND_HALF_UP)));
        } else {
            realWeight = netWeight;
        }


        BigDecimal unitWeight = new BigDecimal(changdu).multiply(realWeight).divide(new BigDecimal("1000"), 4, BigDecimal.ROUND_HALF_UP);

        BigDecimal realWeight1 = unitWeight.multiply(new BigDecimal(number));

        lilunz = CheckCommonUtil.getFormatNumber(realWeight1, 4);
        if(button_guob.getText().equals("理论")) {
            mWeightEt.setText(lilunz); //此时计算出的是理论重量
        }

    }



    private void computeAllPrice1() {   // 按吨位单价和重量计算总价

        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
            String weight = mWeightEt.getText().toString().trim();

        String number = mAmountEt.getText().toString().trim();

        // An empty ton price or weight counts as 0, so clearing either one writes a zero total.
        // With ton price 4000 and weight 0.1430 the total is 572, then formatted with 2.
        if (unitDunPrice.equals("")) {
            unitDunPrice = "0";
        }
        if (weight.equals("")) {
            weight = "0";
        }

       // Nothing is written when either value is not a number.
       if (CheckCommonUtil.isNumber(unitDunPrice) && CheckCommonUtil.isNumber(weight)) {
            BigDecimal allPricex = new BigDecimal(unitDunPrice).multiply(new BigDecimal(weight));
            mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(allPricex, 2));

           String allPrice = mAllPriceEt.getText().toString().trim();
           if (!number.equals("") && !number.equals("0")) {
               String unitPrice = "";
               if (unitPrice.equals("")) {
                   return;
               }
               if (priceChangeFlag == 0) {
                   mUnitPriceEt.setText("");
               }
           }
           return;
        }
    }

    /**
     * Set by the price fields' focus listeners: 0 means no price field has focus, 1 the unit
     * price, 2 the ton price.
     */
    private int priceChangeFlag = 0;  // 通过获取焦点 失去焦点 监听价格是否变化

    /**
     * Index of the saved size; it stays 0 outside edit mode or when the size is not found.
     */
    int secondWheelIndex = 0;

    /**
     * Refreshes the badge from the database each time the fragment resumes, and after each save.
     */
    @Override
    public void onResume() {

        super.onResume();

        badgeView.setBadgeCount(chaxunCount());


    }
}
