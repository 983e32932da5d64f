/*
 * Entry and edit screen for one SteelShop row whose sort is 扁铁, stored through LitePal. onCreate
 * reads the SteelCate passed by newIntent. Depending on its bzw mode, it preloads field strings
 * either from the row with that id or from the newest 扁铁 row. onCreateView copies those strings
 * into the inputs before any listener is attached, then wires text watchers that recompute weight,
 * unit price, ton price and total as the user types. The shared priceChangeFlag, set by focus
 * listeners, decides which watcher may recalculate, so the watchers' own setText calls do not
 * start each other. The save button writes the row, and the badge on the list icon shows the
 * number of rows that have neither a username nor an orderid.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class SpFragment_Bt extends Fragment{
	
    /**
     * Puts the category in the fragment's arguments. onCreate reads it back with getArguments(),
     * so the fragment must be built through this method for that call to find a bundle.
     */
    public static SpFragment_Bt newIntent(SteelCate cate){
    	//创建bundle对象
        Bundle args = new Bundle();
        //将钢材分类放到bundle对象中，便于在activity和fragment 中传递数据
        //putSerializable（）方法需要传递一个实体对象，但是这个实体对象需要继承 Serializable
        args.putSerializable(ARG_CATE,cate);
        //创建fragment对象，专门为activity中的fragment传递数据
        SpFragment_Bt fragment = new SpFragment_Bt();
        //setArguments（）方便fragment与activity之间的参数传递
        fragment.setArguments(args);
        return fragment;
    }
    /** 保存在Bundle中的钢材分类 ARG_CATE*/
    public static final String ARG_CATE = "cate";
    
      private EditText mWidthEt;//规格
      private EditText mAmountEt;//根数
      private TextInputLayout mAmountLa;
      private TextInputLayout mWidthLa;	//宽度
      private  EditText mThicknessEt;//厚度
      private TextInputLayout mThicknessLa;
      private EditText mWeightEt;//重量
      private EditText mLongDataEt;//定尺长度
      private EditText mUnitPriceEt;//单价单支价格
      private TextInputLayout mUnitPriceLa;
      private EditText mUnitDunPriceEt;//吨价
      private TextInputLayout mUnitDunPriceLa;
      private EditText mAllPriceEt;//总价
      private TextInputLayout mAllPriceLa;
      
      private RadioGroup radioGroup;
      private RadioButton radio1;
      private RadioButton radio2;
      private RadioButton radio3;
      
      private Button button_guob;
      private Button button_lilun;
      private Button button_close;
      private Button button_gwbt;
      private ImageView gwlist;
      /**
       * Mode taken from the category: "0" adds a record and "1" edits the row whose id is xmid.
       * Any other value skips both preload queries and the block in onCreateView that fills the
       * inputs.
       */
      private String bzw="0";
      
      private String flag1="0";
      /**
       * Label of the radio button last checked through the listener; the save handler stores it as
       * isdx.
       */
      private String temp;
      /**
       * Computed weight as four-decimal text, stored as lilunweight only when a 过磅 record is
       * saved.
       */
      private String lilunz;
      private int xmid;
      /**
       * Starts empty, so the width hint and text set in onCreateView are blank when no row was
       * loaded.
       */
      private String width = "";
      private String count;
      private String thickness;
      private String zhongliang;
      private String changdu;
      private String danjia;
      private String dunjia;
      private String zongjia;
      private String isdx;
      private String llgbflag;
      private String name;
      private String signname;
      private BadgeView badgeView;
      /**
       * Result of the last chaxunCount call, shown on the badge.
       */
      private int gwcount=0;
      /*
       * 计算起始标志位
       * priceChangeFlag=1时 单价输入框获得焦点 单价变化时计算吨价和总价
       * priceChangeFlag=2时 吨价输入框获得焦点 吨价变化时计算单价和总价
       * priceChangeFlag=4时 重量输入框获得焦点 重量变化时计算总价和单价
       * priceChangeFlag=5时 重量输入框失去焦点
       */
      private int priceChangeFlag = 0;
      
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //获取Activity启动该fragment时传递的参数
        SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);
        // Without a category, bzw stays "0" but no query runs, so the preload strings keep their
        // initial values.
        if(cate != null){
        	bzw = cate.getBzw();//标志位判断是编辑还是新增
        	xmid = cate.getId();//id
        	name = cate.getCateName();//产品名
        	signname = cate.getSignName();
        	// A category with no mode is treated as a new entry.
        	if(bzw==null){
        		bzw = "0";
        	}
        	if(bzw.equals("0")){//表示新增
        		chaxun1();// 查询最近一条扁铁记录作为默认值
        	}
        	if(bzw.equals("1")){//表示编辑
        		//根据id查询钢材详细信息 
        		chaxun(String.valueOf(xmid));
        	}
        	
        }
    }
    //当标志位 是编辑时，就查询相关表中的详细信息
    public void chaxun(String id){
    	// Copies every row with this id into the preload strings in turn. With several matches the
    	// last one wins; with none, the strings keep their earlier values.
    	List<SteelShop> steelShops=DataSupport.where("id=?",id).find(SteelShop.class);
    	   for(SteelShop shop:steelShops){
    		   width = CheckCommonUtil.getFormatNumber1(shop.getWidth(), null);
		   count = CheckCommonUtil.getFormatNumber1(shop.getCount(), null);
		   thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(), 2);
		   zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(), 4);
		   changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(), null);
		   danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(), 2);
		   dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(), 2);
		   zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(), 2);
		   isdx = String.valueOf(shop.getIsdx());
		   llgbflag = String.valueOf(shop.getFlag());
    	   }
    }
  //当标志位 是新增时，就查询相关表中的基本信息 
    public void chaxun1(){
    	// Uses the single newest 扁铁 row, ordered by lrdate, as defaults for a new entry. Unlike
    	// chaxun it does not copy isdx, so in add mode isdx stays null and onCreateView checks the
    	// third radio button.
    	List<SteelShop> steelShops=DataSupport.where("sort=?","扁铁").order("lrdate desc").limit(1).find(SteelShop.class);
    	for(SteelShop shop:steelShops){
    		   zhongliang = CheckCommonUtil.getFormatNumber1(shop.getWeight(), 4);
    		   changdu = CheckCommonUtil.getFormatNumber1(shop.getLongData(), null);
    		   danjia = CheckCommonUtil.getFormatNumber1(shop.getUnitPrice(), 2);
    		   dunjia = CheckCommonUtil.getFormatNumber1(shop.getUnitDunPrice(), 2);
    		   zongjia = CheckCommonUtil.getFormatNumber1(shop.getSumprice(), 2);
    		   width = CheckCommonUtil.getFormatNumber1(shop.getWidth(), null);
    		   count = CheckCommonUtil.getFormatNumber1(shop.getCount(), null);
    		   thickness = CheckCommonUtil.getFormatNumber1(shop.getThickness(), 2);
		   llgbflag = String.valueOf(shop.getFlag());
    	   }
    }
    //查询数据库中username和orderid为空的钢材数量
    public int chaxunCount(){
    
		     // Takes the cursor's row count only when it has at least one row, otherwise 0, and
		     // closes the cursor before returning.
		     Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is  null and orderid is  null ");
		if(null!=cursor&&cursor.moveToFirst()){
			 gwcount = cursor.getCount();
		}else{
			gwcount = 0;
		}
		 if (cursor != null) cursor.close();
		 return gwcount;
 
}
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        final View view = inflater.inflate(R.layout.fragment_spc_bt,container,false);
      
        
                mWidthLa = view.findViewById(R.id.layout_width);
                mThicknessLa = view.findViewById(R.id.layout_thickness);
                mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
                mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
                mAllPriceLa = view.findViewById(R.id.layout_allPrice);
                mAmountLa = view.findViewById(R.id.layout_amount);
                  
                mWidthEt = mWidthLa.getEditText();
                mThicknessEt = mThicknessLa.getEditText();
                mUnitPriceEt = mUnitPriceLa.getEditText();
                mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
                mAllPriceEt = mAllPriceLa.getEditText();
                mAmountEt = mAmountLa.getEditText();
               
                 
                mLongDataEt = view.findViewById(R.id.et_longData);
                mWeightEt = view.findViewById(R.id.et_weight);
                
                radioGroup = view.findViewById(R.id.isdux);
                radio1 = view.findViewById(R.id.button_dxd);
                radio2 = view.findViewById(R.id.button_dx);
                radio3 = view.findViewById(R.id.button_wu);
                button_guob = view.findViewById(R.id.button_guob);
                gwlist = view.findViewById(R.id.button_gwlist);
                //标签
                badgeView= new BadgeView(getActivity());
            	badgeView.setTargetView(gwlist);
                // The inputs are filled here, before the watchers below are attached, so loading
                // stored values does not run the price calculations and overwrite them.
                if(bzw.equals("1")||bzw.equals("0")){
                	 //添加默认文本，查看和编辑时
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
                    if(isdx==null||isdx.equals("")){
                    radio3.setChecked(true);
                        }else{
                        	 if(isdx.equals("镀锌带")){
                         	   radio1.setChecked(true); 	 
                            }else if(isdx.equals("镀锌")){
                            	radio2.setChecked(true); 
                            }else {
                            	radio3.setChecked(true); 
                            }
                        }
                   
                    // Only edit mode restores the saved 理论/过磅 text. In add mode the button keeps
                    // the text it was inflated with.
                    if(bzw.equals("1")){//编辑时 显示保存的理论/过磅状态
                       	 button_guob.setText(llgbflag);
                       	 if(llgbflag.equals("过磅")){
                       		 button_guob.setBackgroundColor(Color.RED);
                       	 }
                        }
                       mUnitPriceEt.setEnabled(true);
           			   mUnitDunPriceEt.setEnabled(true);  
                    
                               	}
                
                
             // Switches weight mode by the button's current text. 过磅 unlocks the weight field for
             // a measured value. 理论 locks it again and replaces it with computeWeight's result; if
             // that result is zero, the old text stays.
             button_guob.setOnClickListener(new View.OnClickListener(){
		      @Override
		      public void onClick(View v){
		    	  if(button_guob.getText().equals("理论")){//理论状态
		    		  mWeightEt.setEnabled(true);
		    		  mWeightEt.setCursorVisible(true);
		    		  mWeightEt.setFocusable(true);
		    		  mWeightEt.setFocusableInTouchMode(true);
		    		  flag1="1";//表示过磅状态
		    		  button_guob.setText("过磅");
		    		  button_guob.setBackgroundColor(Color.RED);
		    	  }else if(button_guob.getText().equals("过磅")){//过磅状态
		    		  mWeightEt.setEnabled(false);
		    		  mWeightEt.setCursorVisible(false);
		    		  mWeightEt.setFocusable(false);
		    		  mWeightEt.setFocusableInTouchMode(false);
		    		  flag1="0";//表示理论状态
		    		  button_guob.setText("理论");
					    // When width or thickness is empty, computeWeight also blanks the total
					    // and unit price fields.
					    BigDecimal weight = computeWeight();
						if(weight.compareTo(BigDecimal.ZERO)!=0){
						mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));
						}
		    		  button_guob.setBackgroundColor(Color.parseColor("#0000ff"));
		    	  }
		      }
		  });
             button_close = view.findViewById(R.id.button_close);
             button_close.setOnClickListener(new View.OnClickListener(){   // 关闭
			  @Override
			  public void onClick(View v){
				  getActivity().finish();
			  }
		  });
             
             
             //当isdux选择改变是触发
             radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
		       @Override
		           public void onCheckedChanged(RadioGroup group, int checkedId)
		           {
		               RadioButton radioButton = view.findViewById(checkedId);
		               temp = String.valueOf(radioButton.getText());
		               
		           }
		       });
             
             // Hands result code 1 with extra gwclb="1" back to the hosting activity, then closes
             // it.
             gwlist.setOnClickListener(new View.OnClickListener(){
       	      @Override
       	      public void onClick(View v){
       	    	  Intent intent  = new Intent();
       	    	   intent.putExtra("gwclb","1");
       	    	  getActivity().setResult(1,intent);
       	    	  getActivity().finish();
       	      }
       	      
       	  });
             button_gwbt = view.findViewById(R.id.button_gwbt);
             button_gwbt.setOnClickListener(new View.OnClickListener(){   // 保存
       	  @Override
       	  public void onClick(View v){
       		SteelShop steelShop = new SteelShop();
   			//设置时区  
   			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
   		    Date soudate = new Date();
   			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   			String time = sdf.format(soudate);
   			String longdate = mLongDataEt.getText().toString().trim();//长度
   			String count = mAmountEt.getText().toString().trim();//数量
   			// An empty length is saved as 6 and an empty count as 1. Every other field is parsed
   			// with Float.parseFloat: one that holds no number is marked and nothing is saved.
   			if(longdate.equals("")||longdate==null){//如果长度为空，则长度为6
   				longdate = "6";
   			}
   			if(count.equals("")||count==null){//如果数量空，数量为1
   				count = "1";
   			}
   			
   			if (CheckCommonUtil.markNotNumber(mWidthEt, mAllPriceEt, mThicknessEt, mUnitDunPriceEt, mUnitPriceEt, mWeightEt)) {
   				return;
   			}
   			// Both branches fill the same fields. Edit mode writes them over the row with id xmid
   			// through updateAll; any other mode inserts a new row with save().
   			if(bzw.equals("1")){//如果修改
   				steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));//规格
   				steelShop.setCount(Float.parseFloat(count));//根数
   				steelShop.setLongData(Float.parseFloat(longdate));//长度
   				steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));//总价
   				steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));//厚度
   				steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));//吨价
   				steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));//单支价格
   				steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));//重量
   				steelShop.setFlag(button_guob.getText().toString().trim());//理论、过磅
   				steelShop.setSort("扁铁");
   				// In 过磅 mode the weight field holds a measured value, so the computed weight is
   				// kept separately as lilunweight. In 理论 mode lilunweight is not set.
   				if(button_guob.getText().equals("过磅")){//如果过磅 计算理论
   				lilunz = CheckCommonUtil.getFormatNumber(computeWeight(),4);
   				steelShop.setLilunweight(lilunz);
   				}
   				steelShop.setIsdx(temp);//镀锌
   				steelShop.setLrdate(time);//修改时间
   				steelShop.updateAll("id=?",String.valueOf(xmid));
   				
   			}else{
   				
   				steelShop.setWidth(Float.parseFloat(mWidthEt.getText().toString().trim()));
   				steelShop.setCount(Float.parseFloat(count));
   				steelShop.setLongData(Float.parseFloat(longdate));
   				steelShop.setSumprice(Float.parseFloat(mAllPriceEt.getText().toString().trim()));
   				steelShop.setThickness(Float.parseFloat(mThicknessEt.getText().toString().trim()));
   				steelShop.setUnitDunPrice(Float.parseFloat(mUnitDunPriceEt.getText().toString().trim()));
   				steelShop.setUnitPrice(Float.parseFloat(mUnitPriceEt.getText().toString().trim()));
   				steelShop.setWeight(Float.parseFloat(mWeightEt.getText().toString().trim()));
   				steelShop.setFlag(button_guob.getText().toString().trim());
   				steelShop.setSort("扁铁");
   				if(button_guob.getText().equals("过磅")){
   				lilunz = CheckCommonUtil.getFormatNumber(computeWeight(),4);
   				steelShop.setLilunweight(lilunz); 
   				}
   				
   				steelShop.setIsdx(temp);
   				steelShop.setLrdate(time);
   				steelShop.save();
   			}
       	     // Calls onResume directly so the badge re-reads the count after the write.
       	     onResume();//刷新 气泡文本
       	  }
       });
             
             
             
             // 重量输入框监听
             mWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
     			@Override
     			public void onFocusChange(View v, boolean hasFocus) {
     				// Gaining focus sets 4, which lets the weight watcher recalculate; losing it
     				// sets 5, which stops that.
     				if(hasFocus){
     					priceChangeFlag = 4;
     				}else{
     					priceChangeFlag = 5;
     				}
     			}
     		});
     		mWeightEt.addTextChangedListener(new TextWatcher() {
     			@Override
     			public void onTextChanged(CharSequence s, int start, int before,
     					int count) {
     			}

     			@Override
     			public void beforeTextChanged(CharSequence s, int start, int count,
     					int after) {
     			}

     			@Override
     			public void afterTextChanged(Editable s) {
     				// Recalculates only while the weight field itself has focus, so weight text
     				// written by computePrice, computeAllPrice or the toggle does not rerun this.
     				if(priceChangeFlag == 4){
         				computeAllPrice1();	
         				}
     			}
     		});
             
     		// 根据输入的根数，自动计算总价
     		mAmountEt.addTextChangedListener(new TextWatcher() {
     			@Override
     			public void onTextChanged(CharSequence s, int start, int before,
     					int count) {
     			}

     			@Override
     			public void beforeTextChanged(CharSequence s, int start, int count,
     					int after) {
     			}

     			@Override
     			public void afterTextChanged(Editable s) {
     				// No flag check here: any change to the amount refreshes the weight and total.
     				computeAllPrice();
     			}
     		});
     		// 根据输入的长度，自动计算总价
 			mLongDataEt.addTextChangedListener(new TextWatcher() {
 				@Override
 				public void onTextChanged(CharSequence s, int start, int before,
 						int count) {
 				}

 				@Override
 				public void beforeTextChanged(CharSequence s, int start, int count,
 						int after) {
 				}

 				@Override
 				public void afterTextChanged(Editable s) {
 					// A length change keeps the ton price fixed and recomputes the unit price and
 					// total.
 					computePrice(2);
 				}
 			});
            mWidthEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Clears the field error and re-checks width and thickness; afterTextChanged
					// then recomputes prices.
					mWidthLa.setErrorEnabled(false);
					checkPropertyComplete();
				}
	
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
	
				@Override
				public void afterTextChanged(Editable s) {
					computePrice(2);
				}
			});
            
            mThicknessEt.addTextChangedListener(new TextWatcher() {
 				@Override
 				public void onTextChanged(CharSequence s, int start, int before,
 						int count) {
 					mThicknessLa.setErrorEnabled(false);
 					checkPropertyComplete();
 				}
 	
 				@Override
 				public void beforeTextChanged(CharSequence s, int start, int count,
 						int after) {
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
						// Gaining focus sets 1, so only typing in this field starts the
						// unit-to-ton calculation.
						priceChangeFlag = 1;
					}else{
						priceChangeFlag = 0;
					}
				}
			});
			mUnitPriceEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// computePrice(2) also writes this field. The flag check keeps that write from
					// starting the reverse calculation.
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
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs only while the ton price field has focus, for the same reason as the
					// unit price watcher.
					if(priceChangeFlag == 2){
						computePrice(2);
					}
				}
			});   
    		
    		return view;
        
    }
    //检查宽度和厚度是否有效，无效时禁用并清空单价
    private void checkPropertyComplete() {
		// A check result of 0 for both width and thickness enables both price fields. Otherwise
		// both are disabled and only the unit price text is cleared.
		String widthStr = mWidthEt.getText().toString().trim();
		String thicknessStr = mThicknessEt.getText().toString().trim();

		int widthCheck = CheckCommonUtil.checkIntEt(widthStr);
		int thicknessCheck = CheckCommonUtil.checkFloatEt(thicknessStr);
		
		if(widthCheck == 0 && thicknessCheck==0){
			mUnitPriceEt.setEnabled(true);
			mUnitDunPriceEt.setEnabled(true);
		}else{
			mUnitPriceEt.setEnabled(false);
			mUnitPriceEt.setText("");
			mUnitDunPriceEt.setEnabled(false);
		}
	}
    
    // 计算当前输入的扁铁的重量，返回BigDecimal数据。如果数据未输入完整，则返回0
   	private BigDecimal computeWeight(){
   		// An empty amount or length defaults to 1 or 6, the same defaults the save handler uses.
   		// Example: width 50, thickness 5, amount 2, length 6 gives widthM 0.050, then 7.85 × 0.050
   		// × 5 / 1000 = 0.0019625, rounded to 0.001963, then × 2 × 6 = 0.023556.
   		String widthStr = mWidthEt.getText().toString().trim();//宽
   		String thicknessStr = mThicknessEt.getText().toString().trim();//厚
   		String amountStr = mAmountEt.getText().toString().trim();//数量
   		String longDataStr = mLongDataEt.getText().toString().trim();//长度
   		
   		if(amountStr.equals("")){
   			amountStr = "1";
   		}
   		if(longDataStr.equals("")){
   			longDataStr = "6";//如果长度为空 长度为6
   		}
   		// Returns zero after blanking total and unit price. computePrice, computeAllPrice and the
   		// toggle read zero as nothing to write.
   		if(widthStr.equals("") || thicknessStr.equals("")){
   			mAllPriceEt.setText("");
   			mUnitPriceEt.setText("");
   			return BigDecimal.ZERO;
   		}
   		
   		BigDecimal thousand = new BigDecimal("1000");
   		BigDecimal widthM = new BigDecimal(widthStr).divide(thousand, 3, BigDecimal.ROUND_HALF_UP);
   		BigDecimal weightPerMetre = new BigDecimal("7.85").multiply(widthM).multiply(new BigDecimal(thicknessStr)).divide(thousand,6,BigDecimal.ROUND_HALF_UP);
   		return weightPerMetre.multiply(new BigDecimal(amountStr)).multiply(new BigDecimal(longDataStr));
   	}
   	// computeFlag=1 单支价格变化 触发计算 computeFlag=2 吨价变化 触发计算
   	private void computePrice(int computeFlag){
   		
   		String unitPriceStr = mUnitPriceEt.getText().toString().trim();
   		String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
   		String amountStr = mAmountEt.getText().toString().trim();
   		if(amountStr.equals("")){
   			amountStr = "1";
   		}
   		
   		BigDecimal weight = computeWeight();
		//重量有效时，更新重量并计算价格
			if(weight.compareTo(BigDecimal.ZERO)!=0){
			mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));
			// Weight of one piece at four decimals: 0.023556 / 2 = 0.011778, rounded to 0.0118.
			BigDecimal unitWeight = weight.divide(new BigDecimal(amountStr), 4, BigDecimal.ROUND_HALF_UP);
			// Mode 1 derives the ton price from the unit price: 47.20 / 0.0118 = 4000.00, and
			// total = 47.20 × 2 = 94.40. An empty unit price blanks both results.
			if(computeFlag == 1){
				if(!unitPriceStr.equals("")){
					BigDecimal result = new BigDecimal(unitPriceStr).divide(unitWeight, 2, BigDecimal.ROUND_HALF_UP);
					mUnitDunPriceEt.setText(CheckCommonUtil.getFormatNumber(result,2));
					mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(new BigDecimal(unitPriceStr).multiply(new BigDecimal(amountStr)),2));
				}else{
					mUnitDunPriceEt.setText("");
					mAllPriceEt.setText("");
				}
			} else{
				// Mode 2 derives the unit price from the ton price: 4000 × 0.0118 = 47.20, and
				// total 94.40. An empty ton price leaves both fields as they are.
				if(!unitDunPriceStr.equals("")){
					BigDecimal result = new BigDecimal(unitDunPriceStr).multiply(unitWeight).setScale(2, BigDecimal.ROUND_HALF_UP);
					mUnitPriceEt.setText(CheckCommonUtil.getFormatNumber(result,2));
					mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(result.multiply(new BigDecimal(amountStr)),2));
				}
			}
   			
   		}
   	}
   	//当数量变化时，重新计算重量和总价
   	private void computeAllPrice() {
		// Refreshes the weight when it can be computed and sets total = unit price × amount, e.g.
		// 47.20 × 3 = 141.60. The ton price is left unchanged.
		String amountStr = mAmountEt.getText().toString().trim();
		String unitPriceStr = mUnitPriceEt.getText().toString().trim();
		if(amountStr.equals("")){
   			amountStr = "1";
   		}
		
		BigDecimal weight = computeWeight();
		if(weight.compareTo(BigDecimal.ZERO)!=0){
			mWeightEt.setText(CheckCommonUtil.getFormatNumber(weight,4));
		}
		
		if(unitPriceStr.equals("")){
   			mUnitPriceEt.setText("");
   			mAllPriceEt.setText("");
   			
   		}else{
   			mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(new BigDecimal(unitPriceStr).multiply(new BigDecimal(amountStr)),2));
   		}
	}
	//当钢的本身的重量 变化，总价和单价都变
   	private void computeAllPrice1() {
   		// An empty ton price or weight counts as 0. Total = ton price × weight text, e.g. 4000 ×
   		// 0.0236 = 94.40; unit price = total / amount at two decimals, 94.40 / 2 = 47.20.
   		String weightStr = mWeightEt.getText().toString().trim();
   		String unitDunPriceStr = mUnitDunPriceEt.getText().toString().trim();
		String amountStr = mAmountEt.getText().toString().trim();
		String unitPriceResult  = "";
		if(unitDunPriceStr.equals("")){
			unitDunPriceStr = "0";
		}
		if(weightStr.equals("")){
			weightStr = "0";
		}
		if(unitDunPriceStr.equals("")||weightStr.equals("")){//吨价和重量 有一个为空时，都不计算 直接返回
   			return;
   		}else{
   			mAllPriceEt.setText(CheckCommonUtil.getFormatNumber(new BigDecimal(unitDunPriceStr).multiply(new BigDecimal(weightStr)),2));
   		
		
		String allPriceStr = mAllPriceEt.getText().toString().trim();
		// An amount that is empty or exactly "0" skips the division. The total written above still
		// stands.
		if(amountStr.equals("") || amountStr.equals("0")){//如果 数量为空 或者为 0 则 不计算单支价格
			unitPriceResult = "";
		}else{
		BigDecimal numBig = new BigDecimal(amountStr);
		BigDecimal unitPrice = new BigDecimal(allPriceStr).divide(numBig,2,BigDecimal.ROUND_HALF_UP);
		unitPriceResult = CheckCommonUtil.getFormatNumber(unitPrice,2);
		}
		if(unitPriceResult.equals("")){
			return;
		}else{
		// Writes the unit price only while the weight field has focus.
		if(priceChangeFlag == 4){

			mUnitPriceEt.setText(unitPriceResult);
		}
	}
   		}
	}
   	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the badge count each time the fragment resumes and after each save.
		badgeView.setBadgeCount(chaxunCount());
	}
}
