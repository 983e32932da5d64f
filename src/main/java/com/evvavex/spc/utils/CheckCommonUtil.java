/*
 * Static helpers that check numeric text typed into fields, map size labels to lookup values, and
 * format decimals for display; each method stands alone with no shared state.
 */
package com.evvavex.spc.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CheckCommonUtil {
	
	/**
	 * Returns 1 for an empty string, 2 when the text is not an integer or is not above zero, and 0
	 * otherwise: "12" gives 0, "0" and "1.5" give 2, and null reaches parseInt and is caught as 2.
	 */
	public static int checkIntEt(String str){
		if("".equals(str))return 1;
		try {
			int ji=Integer.parseInt(str);
			if(ji<=0)return 2;
		} catch (Exception e) {
			return 2;
		}
		return 0;
	}
	/**
	 * Uses the same codes as checkIntEt but accepts decimals: "1.5" gives 0, while "-3" and "abc"
	 * give 2.
	 */
	public static int checkFloatEt(String str){
		if("".equals(str))return 1;
		try {
			double ji=Double.parseDouble(str);
			if(ji<=0)return 2;
		} catch (Exception e) {
			return 2;
		}
		return 0;
	}
	/**
	 * True when the text is a number that BigDecimal reads; "", "." and "-" are not.
	 */
	public static boolean isNumber(String str){
		// BigDecimal rejects surrounding spaces and null, so callers trim first; "1e3" passes.
		try {
			new BigDecimal(str);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * Before a save: the first field that holds no number gets focus and an error, and true is
	 * returned, so that nothing is saved.
	 */
	public static boolean markNotNumber(EditText... fields){
		// Fields are checked in the order given and the scan stops at the first failure, so later
		// fields keep their state; passing no fields returns false.
		for (EditText field : fields) {
			if (!isNumber(field.getText().toString().trim())) {
				field.requestFocus();
				field.setError("请输入数字");
				return true;
			}
		}
		return false;
	}
	//将圆管标号装换为实际直径
	public static int yuanguanZhuanhuan(String par){
		// Labels must match exactly, so "1.0" or any unlisted label returns 0.
		int val=0;
		if(par.equals("0.4")) val=21;
		else if(par.equals("0.6")) val=26;
		else if(par.equals("1")) val=33;
		else if(par.equals("1.2")) val=42;
		else if(par.equals("1.5")) val=48;
		else if(par.equals("2")) val=60;
		else if(par.equals("2.5")) val=75;
		else if(par.equals("3")) val=89;
		else if(par.equals("4")) val=114;
		else if(par.equals("5")) val=140;
		else if(par.equals("6")) val=165;
		else if(par.equals("8")) val=219;
		return val;
	}
	//将花纹板的标号转换为实际大小
	public static BigDecimal huawenbanZhuanhuan(String par){
		// Unlisted labels, including "2", return BigDecimal.ZERO.
		BigDecimal val=BigDecimal.ZERO;
		if(par.equals("2.5")) val=new BigDecimal("21.6");
		else if(par.equals("3")) val=new BigDecimal("25.6");
		else if(par.equals("3.5")) val=new BigDecimal("29.3");
		else if(par.equals("4")) val=new BigDecimal("33.4");
		else if(par.equals("4.5")) val=new BigDecimal("37.3");
		else if(par.equals("5")) val=new BigDecimal("42.3");
		else if(par.equals("5.5")) val=new BigDecimal("46.2");
		else if(par.equals("6")) val=new BigDecimal("50.1");
		else if(par.equals("7")) val=new BigDecimal("59");
		else if(par.equals("8")) val=new BigDecimal("66.8");
		return val;
	}
	//用BigDecimal类型来截取小数位
	public static String getFormatNumber(BigDecimal d,Integer number){
		// number caps the decimal places (null means 7, then 6 down to 1), and the # patterns drop
		// trailing zeros and round half-even: 2.345 at 2 gives "2.34", and 1.50 gives "1.5". Any
		// other number, such as 0, returns the raw toString.
		DecimalFormat df = new DecimalFormat("#.#######");
		DecimalFormat df1 = new DecimalFormat("#.######");
		DecimalFormat df2 = new DecimalFormat("#.#####");
		DecimalFormat df3 = new DecimalFormat("#.####");
		DecimalFormat df4 = new DecimalFormat("#.###");
		DecimalFormat df5 = new DecimalFormat("#.##");
		DecimalFormat df6 = new DecimalFormat("#.#");
		if(number==null)return df.format(d);
		else if(number==6)return df1.format(d);
		else if(number==5)return df2.format(d);
		else if(number==4)return df3.format(d);
		else if(number==3)return df4.format(d);
		else if(number==2)return df5.format(d);
		else if(number==1)return df6.format(d);
		else return d.toString();
	}
	public static String getFormatNumber1(Float f,Integer number){
		// The float is widened and taken at its exact binary value, so 0.1f becomes
		// 0.100000001490116..., which the patterns round away but the fallback toString shows in
		// full.
		BigDecimal d = new BigDecimal(f);
		DecimalFormat df = new DecimalFormat("#.#######");
		DecimalFormat df1 = new DecimalFormat("#.######");
		DecimalFormat df2 = new DecimalFormat("#.#####");
		DecimalFormat df3 = new DecimalFormat("#.####");
		DecimalFormat df4 = new DecimalFormat("#.###");
		DecimalFormat df5 = new DecimalFormat("#.##");
		DecimalFormat df6 = new DecimalFormat("#.#");
		if(number==null)return df.format(d);
		else if(number==6)return df1.format(d);
		else if(number==5)return df2.format(d);
		else if(number==4)return df3.format(d);
		else if(number==3)return df4.format(d);
		else if(number==2)return df5.format(d);
		else if(number==1)return df6.format(d);
		else return d.toString();
	}
	//去掉多余的0
	public static String subZeroAndDot(String s){        
	    // Runs only when a dot follows the first character: "1.500" becomes "1.5" and "2.0"
	    // becomes "2", while "100" and ".50" are left as they are.
	    if(s.indexOf(".") > 0){        
	        s = s.replaceAll("0+?$", "");//去掉多余的0        
	        s = s.replaceAll("[.]$", "");//如最后一位是.则去掉        
	    }        
	    return s;        
	}
}
