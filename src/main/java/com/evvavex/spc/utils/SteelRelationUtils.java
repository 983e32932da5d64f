/*
 * Supplies the fixed option lists and decimal weight lookups for several steel section families,
 * all as static methods with no shared state, so they can be called in any order. For most
 * families a first-level list of labels feeds a second-level method. That method returns a new
 * HashMap from each label to its ordered list of size strings, and a chosen size string is passed
 * to the matching getWeight_ method. Each getWeight_ method builds a string-to-string table on
 * every call and parses the value found into a BigDecimal. The I-beam family skips the middle
 * step, because its single list holds the lookup keys directly.
 */
package com.evvavex.spc.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钢材型号对应的理论重量的工具类
 * 第一个数据：1米（只有：1米、1.2米两种选项）
 * 第二个数据：0.12*1，0.13*1，0.14*1，0.15*1，0.16*1。。。
 * 理论重量：
 * 型号1：理论重量=第二个数据*1*7.85,第二个数据为0.12*1,则等于 0.12*1*7.85==0.94
 *
 * 型号2：理论重量=第二个数据*1.2*7.85,第二个数据为0.15*1.2,则等于 0.15*1.2*7.85==1.41
 *
 */
public class SteelRelationUtils {

    /**
     * 第1个数据，如：1米（可选）、1.2米
     * @return
     */
    public static List<String> getCaigFirstDatas(){
        // Arrays.asList gives a fixed-size list, so callers can read or set elements but add or
        // remove throws UnsupportedOperationException. These exact label strings are compared with
        // equals in getCaigSecondDatas, so renaming one here without changing that comparison
        // leaves its map entry missing.
        return Arrays.asList("1米","1.2米");
    }

    /**
     * 第2个数据，如：0.12*1，0.13*1 等
     * @return
     */
    public static HashMap<String, List<String>> getCaigSecondDatas() {
        // The keys are read from getCaigFirstDatas, not retyped, so the map keys and the
        // first-level list come from the same literals.
        List<String> list = getCaigFirstDatas();

        // A fresh map is built on every call, so a caller that changes it affects nothing else.
        // HashMap keeps no insertion order, so anything shown in order should follow the
        // first-data list, not the key set.
        HashMap<String,List<String>> hashMap = new HashMap<>();

        for (String str : list){

            // The match is exact and case-sensitive. A label that matches neither branch is
            // skipped silently and gets no entry, so a later get for it returns null.
            if (str.equals("1米")){
                // List order is the order the sizes are offered. Each string is also a key for
                // getWeight_Caig, so its text must match that table character for character, for
                // example "0.20*1" rather than "0.2*1".
                List<String> secondCaigDatas = new ArrayList<>();
                secondCaigDatas.add("0.12*1");
                secondCaigDatas.add("0.13*1");
                secondCaigDatas.add("0.14*1");
                secondCaigDatas.add("0.15*1");
                secondCaigDatas.add("0.16*1");
                secondCaigDatas.add("0.17*1");
                secondCaigDatas.add("0.18*1");
                secondCaigDatas.add("0.19*1");
                secondCaigDatas.add("0.20*1");
                secondCaigDatas.add("0.21*1");
                secondCaigDatas.add("0.22*1");
                secondCaigDatas.add("0.23*1");
                secondCaigDatas.add("0.24*1");
                secondCaigDatas.add("0.25*1");
                secondCaigDatas.add("0.26*1");
                secondCaigDatas.add("0.27*1");
                secondCaigDatas.add("0.28*1");
                secondCaigDatas.add("0.29*1");
                secondCaigDatas.add("0.30*1");
                secondCaigDatas.add("0.31*1");
                secondCaigDatas.add("0.32*1");
                secondCaigDatas.add("0.33*1");
                secondCaigDatas.add("0.34*1");
                secondCaigDatas.add("0.35*1");
                secondCaigDatas.add("0.36*1");
                secondCaigDatas.add("0.37*1");
                secondCaigDatas.add("0.38*1");
                secondCaigDatas.add("0.39*1");
                secondCaigDatas.add("0.40*1");
                secondCaigDatas.add("0.41*1");
                secondCaigDatas.add("0.42*1");
                secondCaigDatas.add("0.43*1");
                secondCaigDatas.add("0.44*1");
                secondCaigDatas.add("0.45*1");
                // After 0.45 the step widens, and the text drops the trailing zero: the key is
                // "0.5*1", not "0.50*1". A caller that builds keys from numbers must use this
                // form.
                secondCaigDatas.add("0.5*1");
                secondCaigDatas.add("0.55*1");
                secondCaigDatas.add("0.6*1");
                secondCaigDatas.add("0.7*1");
                secondCaigDatas.add("0.8*1");
                // The map is filled while the list of the current label is still local, so each
                // label owns its own ArrayList instance.
                hashMap.put(str,secondCaigDatas);
            }else if (str.equals("1.2米")){
                // The 1.2 list starts at 0.15 and stops at 0.7. Widths 0.12 to 0.14 and 0.8 are
                // offered only for the 1-metre label, and the lookup table has no 1.2 key for
                // them.
                List<String> secondCaigDatas = new ArrayList<>();
                secondCaigDatas.add("0.15*1.2");
                secondCaigDatas.add("0.16*1.2");
                secondCaigDatas.add("0.17*1.2");
                secondCaigDatas.add("0.18*1.2");
                secondCaigDatas.add("0.19*1.2");
                secondCaigDatas.add("0.20*1.2");
                secondCaigDatas.add("0.21*1.2");
                secondCaigDatas.add("0.22*1.2");
                secondCaigDatas.add("0.23*1.2");
                secondCaigDatas.add("0.24*1.2");
                secondCaigDatas.add("0.25*1.2");
                secondCaigDatas.add("0.26*1.2");
                secondCaigDatas.add("0.27*1.2");
                secondCaigDatas.add("0.28*1.2");
                secondCaigDatas.add("0.29*1.2");
                secondCaigDatas.add("0.30*1.2");
                secondCaigDatas.add("0.31*1.2");
                secondCaigDatas.add("0.32*1.2");
                secondCaigDatas.add("0.33*1.2");
                secondCaigDatas.add("0.34*1.2");
                secondCaigDatas.add("0.35*1.2");
                secondCaigDatas.add("0.36*1.2");
                secondCaigDatas.add("0.37*1.2");
                secondCaigDatas.add("0.38*1.2");
                secondCaigDatas.add("0.39*1.2");
                secondCaigDatas.add("0.40*1.2");
                secondCaigDatas.add("0.41*1.2");
                secondCaigDatas.add("0.42*1.2");
                secondCaigDatas.add("0.43*1.2");
                secondCaigDatas.add("0.44*1.2");
                secondCaigDatas.add("0.45*1.2");
                secondCaigDatas.add("0.5*1.2");
                secondCaigDatas.add("0.55*1.2");
                secondCaigDatas.add("0.6*1.2");
                secondCaigDatas.add("0.7*1.2");
                // After the loop the map holds exactly two entries, one per label, provided the
                // labels still match the literals tested above.
                hashMap.put(str,secondCaigDatas);
            }
        }

        // Both lists inside are ArrayLists, so callers may add or remove sizes in the returned
        // copy without touching later calls.
        return hashMap;
    }

    /**
     * 根据第2个数据，查询对应的 理论重量
     * 如：
     * 第二个数据为0.12*1，则等于 0.12*1*7.85==0.94
     * 第二个数据为0.15*1.2,则等于 0.15*1.2*7.85==1.41
     * @param strKey
     * @return
     */
    public static BigDecimal getWeight_Caig(String strKey){


        // The table is rebuilt, and about seventy-four entries are inserted, on every lookup.
        // Calling this in a tight loop pays that cost each time.
        Map<String,String> map = new HashMap<>();
        // The values follow the formula in the class comment. For example 0.12 × 1 × 7.85 = 0.942,
        // kept to two decimals as "0.94", and 0.13 × 7.85 = 1.0205 is stored as "1.02".
        map.put("0.12*1","0.94");
        map.put("0.13*1","1.02");
        map.put("0.14*1","1.1");
        map.put("0.15*1","1.18");
        map.put("0.16*1","1.26");
        map.put("0.17*1","1.33");
        map.put("0.18*1","1.41");
        map.put("0.19*1","1.49");
        map.put("0.20*1","1.57");
        map.put("0.21*1","1.65");
        map.put("0.22*1","1.72");
        map.put("0.23*1","1.81");
        map.put("0.24*1","1.88");
        map.put("0.25*1","1.96");
        map.put("0.26*1","2.04");
        map.put("0.27*1","2.12");
        map.put("0.28*1","2.2");
        map.put("0.29*1","2.27");
        map.put("0.30*1","2.36");
        map.put("0.31*1","2.43");
        map.put("0.32*1","2.51");
        map.put("0.33*1","2.59");
        map.put("0.34*1","2.67");
        map.put("0.35*1","2.75");
        map.put("0.36*1","2.82");
        map.put("0.37*1","2.9");
        map.put("0.38*1","2.98");
        map.put("0.39*1","3.06");
        map.put("0.40*1","3.14");
        map.put("0.41*1","3.22");
        map.put("0.42*1","3.3");
        map.put("0.43*1","3.38");
        map.put("0.44*1","3.45");
        map.put("0.45*1","3.53");
        // As a worked number, 0.5 × 1 × 7.85 = 3.925, which is stored rounded up as "3.93". The
        // key text itself carries no trailing zero.
        map.put("0.5*1","3.93");
        map.put("0.55*1","4.32");
        map.put("0.6*1","4.71");
        map.put("0.7*1","5.52");
        map.put("0.8*1","6.29");

        // The 1.2 block uses a different suffix, so the same first factor gives distinct keys.
        // "0.15*1" returns 1.18, while "0.15*1.2" returns 1.41, from 0.15 × 1.2 × 7.85 = 1.413.
        map.put("0.15*1.2","1.41");
        map.put("0.16*1.2","1.51");
        map.put("0.17*1.2","1.6");
        map.put("0.18*1.2","1.69");
        map.put("0.19*1.2","1.79");
        map.put("0.20*1.2","1.88");
        map.put("0.21*1.2","1.98");
        map.put("0.22*1.2","2.07");
        map.put("0.23*1.2","2.16");
        map.put("0.24*1.2","2.26");
        map.put("0.25*1.2","2.36");
        map.put("0.26*1.2","2.44");
        map.put("0.27*1.2","2.54");
        map.put("0.28*1.2","2.64");
        map.put("0.29*1.2","2.73");
        map.put("0.30*1.2","2.83");
        map.put("0.31*1.2","2.92");
        map.put("0.32*1.2","3.01");
        map.put("0.33*1.2","3.11");
        map.put("0.34*1.2","3.2");
        map.put("0.35*1.2","3.3");
        map.put("0.36*1.2","3.39");
        map.put("0.37*1.2","3.48");
        map.put("0.38*1.2","3.58");
        map.put("0.39*1.2","3.68");
        map.put("0.40*1.2","3.77");
        map.put("0.41*1.2","3.86");
        map.put("0.42*1.2","3.95");
        map.put("0.43*1.2","4.05");
        map.put("0.44*1.2","4.15");
        map.put("0.45*1.2","4.24");
        map.put("0.5*1.2","4.71");
        map.put("0.55*1.2","5.18");
        map.put("0.6*1.2","5.64");
        map.put("0.7*1.2","6.62");


        // A key that is absent, or null, makes map.get return null, and the BigDecimal(String)
        // constructor then throws NullPointerException; no default value is returned. The scale
        // follows the stored text, so "1.1" has scale 1 and "2.2" scale 1. Compare results with
        // compareTo rather than equals when scales may differ.
        return new BigDecimal(map.get(strKey));
    }


    /**
     * H型钢的第1个数据，如：HN-窄翼缘、HW-宽翼缘、HM-中翼缘
     * @return
     */
    public static List<String> getHxgFirstDatas(){
        // These three labels are the keys of getHxgSecondDatas and must be kept in step with its
        // equals tests.
        return Arrays.asList("HN-窄翼缘","HW-宽翼缘","HM-中翼缘");
    }

    /**
     * H型钢：
     * 第2个数据，如：100*50*5*7
     * @return
     */
    public static HashMap<String, List<String>> getHxgSecondDatas() {
        // The labels come from getHxgFirstDatas, so the map keys and the list share the same
        // literals.
        List<String> list = getHxgFirstDatas();

        // A new map is built per call, and its iteration order is not the label order.
        HashMap<String,List<String>> hashMap = new HashMap<>();

        for (String str : list){

            // Only exact label text matches. A changed label produces no entry rather than an
            // error.
            if (str.equals("HN-窄翼缘")){
                // Each four-part string is also a key of getWeight_hxg, and decimals must be
                // written exactly as here, as in "4.5" below.
                List<String> secondHxgDatas = new ArrayList<>();
                secondHxgDatas.add("100*50*5*7");
                secondHxgDatas.add("125*60*6*8");
                secondHxgDatas.add("150*75*5*7");
                secondHxgDatas.add("175*90*5*8");
                secondHxgDatas.add("198*99*4.5*7");
                secondHxgDatas.add("200*100*5.5*8");
                secondHxgDatas.add("248*124*5*8");
                secondHxgDatas.add("250*125*6*9");
                secondHxgDatas.add("298*149*5.5*8");
                secondHxgDatas.add("300*150*6.5*9");
                secondHxgDatas.add("346*174*6*9");
                secondHxgDatas.add("350*175*7*11");
                // The order is not strictly ascending in the first figure; "400*150*8*13" comes
                // before "396*199*7*11". Code that relies on sorted options must sort them itself.
                secondHxgDatas.add("400*150*8*13");
                secondHxgDatas.add("396*199*7*11");
                secondHxgDatas.add("400*200*8*13");
                secondHxgDatas.add("450*150*9*14");
                secondHxgDatas.add("446*119*8*12");
                secondHxgDatas.add("450*200*9*14");
                secondHxgDatas.add("500*150*10*16");
                secondHxgDatas.add("496*199*9*14");
                secondHxgDatas.add("500*200*10*16");
                secondHxgDatas.add("506*201*11*19");
                secondHxgDatas.add("596*199*10*15");
                secondHxgDatas.add("600*200*11*17");
                secondHxgDatas.add("606*201*12*20");
                secondHxgDatas.add("692*300*13*20");
                secondHxgDatas.add("700*300*13*24");
                // The list is stored under its label, and a new ArrayList is made for each label.
                hashMap.put(str,secondHxgDatas);
            }else if (str.equals("HW-宽翼缘")){
                // The wide-flange sizes are a separate list, but their keys share one lookup table
                // with the narrow and medium lists, so their strings must not repeat those lists'
                // strings.
                List<String> secondHxgDatas = new ArrayList<>();
                secondHxgDatas.add("100*100*6*8");
                secondHxgDatas.add("175*175*7.5*11");
                secondHxgDatas.add("200*200*8*12");
                secondHxgDatas.add("200*204*12*12");
                secondHxgDatas.add("244*252*11*11");
                secondHxgDatas.add("250*250*9*14");
                secondHxgDatas.add("250*255*14*14");
                secondHxgDatas.add("294*302*12*12");
                secondHxgDatas.add("300*300*10*15");
                secondHxgDatas.add("300*305*15*15");
                secondHxgDatas.add("338*351*13*13");
                secondHxgDatas.add("344*348*10*16");
                secondHxgDatas.add("344*354*16*16");
                secondHxgDatas.add("350*350*12*19");
                secondHxgDatas.add("350*357*19*19");
                secondHxgDatas.add("388*402*15*15");
                secondHxgDatas.add("394*398*11*18");
                secondHxgDatas.add("394*405*18*18");
                secondHxgDatas.add("400*400*13*21");
                secondHxgDatas.add("414*405*18*28");
                secondHxgDatas.add("400*408*21*21");
                secondHxgDatas.add("428*407*20*35");
                hashMap.put(str,secondHxgDatas);
            }else if (str.equals("HM-中翼缘")){
                // The medium-flange list has eleven sizes, and each one reappears, in the same
                // order, in the last block of getWeight_hxg.
                List<String> secondHxgDatas = new ArrayList<>();
                secondHxgDatas.add("194*150*6*9");
                secondHxgDatas.add("244*175*7*11");
                secondHxgDatas.add("294*200*8*12");
                secondHxgDatas.add("340*250*9*14");
                secondHxgDatas.add("390*300*10*16");
                secondHxgDatas.add("440*300*11*18");
                secondHxgDatas.add("482*300*11*15");
                secondHxgDatas.add("488*300*11*18");
                secondHxgDatas.add("582*300*12*17");
                secondHxgDatas.add("588*300*12*20");
                secondHxgDatas.add("594*302*14*23");
                hashMap.put(str,secondHxgDatas);
            }
        }

        // When the labels match, the map holds three entries.
        return hashMap;
    }

    /**
     * H型钢：
     * 根据第2个数据，查询对应的 理论重量
     * @param strKey
     * @return
     */
    public static BigDecimal getWeight_hxg(String strKey){


        // All three H-beam families share one table, and the key blocks follow the same order as
        // the lists in getHxgSecondDatas.
        Map<String,String> map = new HashMap<>();
        map.put("100*50*5*7","9.54");
        map.put("125*60*6*8","13.3");
        map.put("150*75*5*7","14.3");
        map.put("175*90*5*8","18.2");
        map.put("198*99*4.5*7","18.5");
        map.put("200*100*5.5*8","21.7");
        map.put("248*124*5*8","25.8");
        map.put("250*125*6*9","29.7");
        map.put("298*149*5.5*8","32.6");
        map.put("300*150*6.5*9","37.3");
        map.put("346*174*6*9","41.8");
        // Values without a decimal point, such as "50" or "166", parse to scale 0.
        // BigDecimal("50").equals(BigDecimal("50.0")) is false, so use compareTo for comparisons.
        map.put("350*175*7*11","50");
        map.put("400*150*8*13","55.8");
        map.put("396*199*7*11","56.7");
        map.put("400*200*8*13","66");
        map.put("450*150*9*14","65.5");
        map.put("446*119*8*12","66.7");
        map.put("450*200*9*14","76.5");
        map.put("500*150*10*16","77.1");
        map.put("496*199*9*14","79.5");
        map.put("500*200*10*16","89.6");
        map.put("506*201*11*19","103");
        map.put("596*199*10*15","95.1");
        map.put("600*200*11*17","106");
        map.put("606*201*12*20","120");
        map.put("692*300*13*20","166");
        map.put("700*300*13*24","185");

        // From here the keys are the wide-flange sizes. They are distinct from the narrow ones
        // above, so no put overwrites an earlier entry.
        map.put("100*100*6*8","17.2");
        map.put("175*175*7.5*11","40.3");
        map.put("200*200*8*12","50.5");
        map.put("200*204*12*12","56.7");
        map.put("244*252*11*11","64.4");
        map.put("250*250*9*14","72.4");
        map.put("250*255*14*14","82.2");
        map.put("294*302*12*12","85");
        map.put("300*300*10*15","94.5");
        // Different keys may hold the same value: "300*305*15*15", "338*351*13*13" and
        // "600*200*11*17" all give 106. A weight therefore cannot be mapped back to a unique size.
        map.put("300*305*15*15","106");
        map.put("338*351*13*13","106");
        map.put("344*348*10*16","115");
        map.put("344*354*16*16","131");
        map.put("350*350*12*19","137");
        map.put("350*357*19*19","156");
        map.put("388*402*15*15","141");
        map.put("394*398*11*18","147");
        map.put("394*405*18*18","169");
        map.put("400*400*13*21","172");
        map.put("414*405*18*28","233");
        map.put("400*408*21*21","197");
        map.put("428*407*20*35","284");

        // The medium-flange block has the same missing-key behaviour: an unlisted size ends in
        // NullPointerException at the return below.
        map.put("194*150*6*9","31.2");
        map.put("244*175*7*11","44.1");
        map.put("294*200*8*12","57.3");
        map.put("340*250*9*14","79.7");
        map.put("390*300*10*16","107");
        map.put("440*300*11*18","124");
        map.put("482*300*11*15","115");
        map.put("488*300*11*18","129");
        map.put("582*300*12*17","137");
        map.put("588*300*12*20","151");
        map.put("594*302*14*23","175");

        // A missing or null key throws NullPointerException when the BigDecimal is built.
        return new BigDecimal(map.get(strKey));
    }


    /**
     * 根据型号查询对应的 理论重量，键如：2.5_lx、3_bd、4_yd、5_bd2
     * @param strKey
     * @return
     */
    public static BigDecimal getWeight_hwb(String strKey){

        // No option list in this class produces these keys, so callers must compose them as a
        // number, an underscore and a suffix, exactly as written here.
        Map<String,String> map = new HashMap<>();

        // The numeric part runs 2.5 to 6 in steps of 0.5, then 7 and 8. That gives ten entries per
        // suffix and forty in all. "5.0_lx" or "2.50_lx" are not keys.
        map.put("2.5_lx","21.6");
        map.put("3_lx","25.6");
        map.put("3.5_lx","29.3");
        map.put("4_lx","33.4");
        map.put("4.5_lx","37.3");
        map.put("5_lx","42.3");
        map.put("5.5_lx","46.2");
        map.put("6_lx","50.1");
        map.put("7_lx","59");
        map.put("8_lx","66.8");

        // The suffixes are matched as whole text after the underscore. "_bd" and "_bd2" are
        // separate groups even though one begins with the other.
        map.put("2.5_bd","21.3");
        map.put("3_bd","24.4");
        map.put("3.5_bd","28.4");
        map.put("4_bd","32.4");
        map.put("4.5_bd","36.4");
        map.put("5_bd","40.5");
        map.put("5.5_bd","44.3");
        map.put("6_bd","48.4");
        map.put("7_bd","52.6");
        map.put("8_bd","56.4");

        map.put("2.5_yd","21.1");
        map.put("3_yd","24.3");
        map.put("3.5_yd","28.3");
        map.put("4_yd","32.3");
        map.put("4.5_yd","36.2");
        map.put("5_yd","40.2");
        map.put("5.5_yd","44.1");
        map.put("6_yd","48.1");
        map.put("7_yd","52.4");
        map.put("8_yd","56.2");

        // A worked contrast: "5_bd" returns 40.5 but "5_bd2" returns 42.3. A suffix typed slightly
        // wrong gives a different weight or an exception, never a near match.
        map.put("2.5_bd2","22.6");
        map.put("3_bd2","26.6");
        map.put("3.5_bd2","30.5");
        map.put("4_bd2","34.4");
        map.put("4.5_bd2","38.3");
        map.put("5_bd2","42.3");
        map.put("5.5_bd2","46.2");
        map.put("6_bd2","50.1");
        // "58.0" keeps its trailing zero, so the result has scale 1 where most values here have
        // one decimal anyway. It does not equal BigDecimal("58") under equals.
        map.put("7_bd2","58.0");
        map.put("8_bd2","65.8");

        // An unknown key such as "9_lx" leads to NullPointerException from the BigDecimal
        // constructor.
        return new BigDecimal(map.get(strKey));
    }

    /**
     * 角钢的第1个数据，如：等边20--63、等边70--200、不等边
     * @return
     */
    public static List<String> getJiaogangFirstDatas(){
        // These labels group the angle sizes and are compared literally in getJiaogangSecondDatas,
        // including the double hyphen.
        return Arrays.asList("等边20--63","等边70--200","不等边");
    }

    /**
     * 角钢：
     * 第2个数据，如，等边20--63：20*3  等边70--200：70*4  不等边：25*16*3
     * @return
     */
    public static HashMap<String, List<String>> getJiaogangSecondDatas() {
        // The labels come from getJiaogangFirstDatas, so the map keys match the list exactly.
        List<String> list = getJiaogangFirstDatas();

        // A new map is built on each call, so a caller may edit the lists without affecting later
        // calls.
        HashMap<String,List<String>> hashMap = new HashMap<>();

        for (String str : list){
            // A label that matches none of the three branches is left out of the map.
            if (str.equals("等边20--63")){
                List<String> secondJiaogangDatas = new ArrayList<>();
                // The equal-leg sizes use two-part strings, leg by thickness, and each one is a
                // key in the first block of getWeight_jiaogang.
                secondJiaogangDatas.add("20*3");
                secondJiaogangDatas.add("20*4");
                secondJiaogangDatas.add("25*3");
                secondJiaogangDatas.add("25*4");
                secondJiaogangDatas.add("30*3");
                secondJiaogangDatas.add("30*4");
                secondJiaogangDatas.add("36*3");
                secondJiaogangDatas.add("36*4");
                secondJiaogangDatas.add("36*5");
                secondJiaogangDatas.add("40*3");
                secondJiaogangDatas.add("40*4");
                secondJiaogangDatas.add("40*5");
                secondJiaogangDatas.add("45*3");
                secondJiaogangDatas.add("45*4");
                secondJiaogangDatas.add("45*5");
                secondJiaogangDatas.add("45*6");
                secondJiaogangDatas.add("50*3");
                secondJiaogangDatas.add("50*4");
                secondJiaogangDatas.add("50*5");
                secondJiaogangDatas.add("50*6");
                secondJiaogangDatas.add("56*3");
                secondJiaogangDatas.add("56*4");
                secondJiaogangDatas.add("56*5");
                secondJiaogangDatas.add("56*8");
                secondJiaogangDatas.add("63*4");
                secondJiaogangDatas.add("63*5");
                secondJiaogangDatas.add("63*6");
                secondJiaogangDatas.add("63*8");
                secondJiaogangDatas.add("63*10");
                hashMap.put(str,secondJiaogangDatas);
            }else if (str.equals("等边70--200")){
                List<String> secondJiaogangDatas = new ArrayList<>();
                // The second equal-leg range continues the same two-part format, from 70*4 to
                // 200*24.
                secondJiaogangDatas.add("70*4");
                secondJiaogangDatas.add("70*5");
                secondJiaogangDatas.add("70*6");
                secondJiaogangDatas.add("70*7");
                secondJiaogangDatas.add("70*8");
                secondJiaogangDatas.add("75*5");
                secondJiaogangDatas.add("75*6");
                secondJiaogangDatas.add("75*7");
                secondJiaogangDatas.add("75*8");
                secondJiaogangDatas.add("75*10");
                secondJiaogangDatas.add("80*5");
                secondJiaogangDatas.add("80*6");
                secondJiaogangDatas.add("80*7");
                secondJiaogangDatas.add("80*8");
                secondJiaogangDatas.add("80*10");
                secondJiaogangDatas.add("90*6");
                secondJiaogangDatas.add("90*7");
                secondJiaogangDatas.add("90*8");
                secondJiaogangDatas.add("90*10");
                secondJiaogangDatas.add("90*12");
                secondJiaogangDatas.add("100*6");
                secondJiaogangDatas.add("100*7");
                secondJiaogangDatas.add("100*8");
                secondJiaogangDatas.add("100*10");
                secondJiaogangDatas.add("100*12");
                secondJiaogangDatas.add("100*14");
                secondJiaogangDatas.add("100*16");
                secondJiaogangDatas.add("110*7");
                secondJiaogangDatas.add("110*8");
                secondJiaogangDatas.add("110*10");
                secondJiaogangDatas.add("110*12");
                secondJiaogangDatas.add("110*14");
                secondJiaogangDatas.add("125*10");
                secondJiaogangDatas.add("125*12");
                secondJiaogangDatas.add("125*14");
                secondJiaogangDatas.add("140*10");
                secondJiaogangDatas.add("140*12");
                secondJiaogangDatas.add("140*14");
                secondJiaogangDatas.add("140*16");
                secondJiaogangDatas.add("160*10");
                secondJiaogangDatas.add("160*12");
                secondJiaogangDatas.add("160*14");
                secondJiaogangDatas.add("160*16");
                secondJiaogangDatas.add("180*12");
                secondJiaogangDatas.add("180*14");
                secondJiaogangDatas.add("180*16");
                secondJiaogangDatas.add("180*18");
                secondJiaogangDatas.add("200*14");
                secondJiaogangDatas.add("200*16");
                secondJiaogangDatas.add("200*18");
                secondJiaogangDatas.add("200*20");
                secondJiaogangDatas.add("200*24");
                hashMap.put(str,secondJiaogangDatas);
            }else if (str.equals("不等边")){
                List<String> secondJiaogangDatas = new ArrayList<>();
                // The unequal-leg sizes use three parts. Because the equal-leg keys have only two,
                // the two formats cannot collide in the shared lookup table.
                secondJiaogangDatas.add("25*16*3");
                secondJiaogangDatas.add("25*16*4");
                secondJiaogangDatas.add("32*20*3");
                secondJiaogangDatas.add("32*20*4");
                secondJiaogangDatas.add("40*25*3");
                secondJiaogangDatas.add("40*25*4");
                secondJiaogangDatas.add("45*28*3");
                secondJiaogangDatas.add("45*28*4");
                secondJiaogangDatas.add("50*32*3");
                secondJiaogangDatas.add("50*32*4");
                secondJiaogangDatas.add("56*36*3");
                secondJiaogangDatas.add("56*36*4");
                secondJiaogangDatas.add("56*36*5");
                secondJiaogangDatas.add("63*40*4");
                secondJiaogangDatas.add("63*40*5");
                secondJiaogangDatas.add("63*40*6");
                secondJiaogangDatas.add("63*40*7");
                secondJiaogangDatas.add("70*45*4");
                secondJiaogangDatas.add("70*45*5");
                secondJiaogangDatas.add("70*45*6");
                secondJiaogangDatas.add("70*45*7");
                secondJiaogangDatas.add("75*50*5");
                secondJiaogangDatas.add("75*50*6");
                secondJiaogangDatas.add("75*50*8");
                secondJiaogangDatas.add("75*50*10");
                secondJiaogangDatas.add("80*50*5");
                secondJiaogangDatas.add("80*50*6");
                secondJiaogangDatas.add("80*50*7");
                secondJiaogangDatas.add("80*50*8");
                secondJiaogangDatas.add("90*56*5");
                secondJiaogangDatas.add("90*56*6");
                secondJiaogangDatas.add("90*56*7");
                secondJiaogangDatas.add("90*56*8");
                secondJiaogangDatas.add("100*63*6");
                secondJiaogangDatas.add("100*63*7");
                secondJiaogangDatas.add("100*63*8");
                secondJiaogangDatas.add("100*63*10");
                secondJiaogangDatas.add("100*80*6");
                secondJiaogangDatas.add("100*80*7");
                secondJiaogangDatas.add("100*80*8");
                secondJiaogangDatas.add("100*80*10");
                secondJiaogangDatas.add("110*70*6");
                secondJiaogangDatas.add("110*70*7");
                secondJiaogangDatas.add("110*70*8");
                secondJiaogangDatas.add("110*70*10");
                secondJiaogangDatas.add("125*80*7");
                secondJiaogangDatas.add("125*80*8");
                secondJiaogangDatas.add("125*80*10");
                secondJiaogangDatas.add("125*80*12");
                secondJiaogangDatas.add("140*90*8");
                secondJiaogangDatas.add("140*90*10");
                secondJiaogangDatas.add("140*90*12");
                secondJiaogangDatas.add("140*90*14");
                secondJiaogangDatas.add("160*100*10");
                secondJiaogangDatas.add("160*100*12");
                secondJiaogangDatas.add("160*100*14");
                secondJiaogangDatas.add("160*100*16");
                secondJiaogangDatas.add("180*110*10");
                secondJiaogangDatas.add("180*110*12");
                secondJiaogangDatas.add("180*110*14");
                secondJiaogangDatas.add("180*110*16");
                secondJiaogangDatas.add("200*125*12");
                secondJiaogangDatas.add("200*125*14");
                secondJiaogangDatas.add("200*125*16");
                secondJiaogangDatas.add("200*125*18");
                // When the labels match, the map ends with three entries, holding 29, 52 and 65
                // sizes.
                hashMap.put(str,secondJiaogangDatas);
            }
        }

        return hashMap;
    }

    /**
     * 角钢：
     * 根据第2个数据，查询对应的 理论重量
     * @param strKey
     * @return
     */
    public static BigDecimal getWeight_jiaogang(String strKey){

        // One table serves all three angle groups, and it is rebuilt on every call.
        Map<String,String> map = new HashMap<>();

        // The values carry three decimals, so parsed results have scale 3 unless the text says
        // otherwise.
        map.put("20*3","0.889");
        map.put("20*4","1.145");
        map.put("25*3","1.124");
        map.put("25*4","1.459");
        map.put("30*3","1.373");
        map.put("30*4","1.786");
        map.put("36*3","1.656");
        map.put("36*4","2.163");
        map.put("36*5","2.654");
        map.put("40*3","1.852");
        map.put("40*4","2.422");
        map.put("40*5","2.976");
        map.put("45*3","2.088");
        map.put("45*4","2.736");
        map.put("45*5","3.369");
        map.put("45*6","3.985");
        map.put("50*3","2.332");
        map.put("50*4","3.059");
        map.put("50*5","3.770");
        // Trailing zeros are kept, so "3.770" parses to scale 3. It is numerically equal to 3.77
        // but not equal under BigDecimal.equals.
        map.put("50*6","4.465");
        map.put("56*3","2.624");
        map.put("56*4","3.446");
        map.put("56*5","4.251");
        map.put("56*8","6.568");
        map.put("63*4","3.907");
        map.put("63*5","4.822");
        map.put("63*6","5.721");
        map.put("63*8","7.469");
        map.put("63*10","9.151");

        map.put("70*4","4.372");
        map.put("70*5","5.397");
        map.put("70*6","6.406");
        map.put("70*7","7.398");
        map.put("70*8","8.373");
        map.put("75*5","5.818");
        map.put("75*6","6.905");
        map.put("75*7","7.976");
        map.put("75*8","9.030");
        map.put("75*10","11.089");
        map.put("80*5","6.211");
        map.put("80*6","7.376");
        map.put("80*7","8.525");
        map.put("80*8","9.658");
        map.put("80*10","11.874");
        map.put("90*6","8.350");
        map.put("90*7","9.656");
        map.put("90*8","10.946");
        map.put("90*10","13.476");
        map.put("90*12","15.940");
        map.put("100*6","9.366");
        map.put("100*7","10.830");
        map.put("100*8","12.276");
        map.put("100*10","15.120");
        map.put("100*12","17.898");
        map.put("100*14","20.611");
        map.put("100*16","23.257");
        map.put("110*7","11.928");
        map.put("110*8","13.532");
        map.put("110*10","16.690");
        map.put("110*12","19.782");
        map.put("110*14","22.809");
        map.put("125*10","19.133");
        map.put("125*12","22.696");
        map.put("125*14","26.193");
        map.put("140*10","21.488");
        map.put("140*12","25.522");
        map.put("140*14","29.490");
        map.put("140*16","33.393");
        map.put("160*10","24.729");
        map.put("160*12","29.391");
        map.put("160*14","33.987");
        map.put("160*16","38.518");
        map.put("180*12","33.159");
        map.put("180*14","38.383");
        map.put("180*16","43.542");
        map.put("180*18","48.634");
        map.put("200*14","42.894");
        map.put("200*16","48.680");
        map.put("200*18","54.401");
        map.put("200*20","60.056");
        map.put("200*24","71.168");

        // From here the keys are the three-part unequal-leg sizes, written in the same order as in
        // getJiaogangSecondDatas.
        map.put("25*16*3","0.912");
        map.put("25*16*4","1.176");
        map.put("32*20*3","1.171");
        map.put("32*20*4","1.522");
        map.put("40*25*3","1.484");
        map.put("40*25*4","1.936");
        map.put("45*28*3","1.678");
        map.put("45*28*4","2.203");
        map.put("50*32*3","1.908");
        map.put("50*32*4","2.494");
        map.put("56*36*3","2.153");
        map.put("56*36*4","2.818");
        map.put("56*36*5","3.466");
        map.put("63*40*4","3.185");
        map.put("63*40*5","3.920");
        map.put("63*40*6","4.638");
        map.put("63*40*7","5.339");
        map.put("70*45*4","3.570");
        map.put("70*45*5","4.403");
        map.put("70*45*6","5.218");
        map.put("70*45*7","6.011");
        map.put("75*50*5","4.808");
        map.put("75*50*6","5.699");
        map.put("75*50*8","7.431");
        map.put("75*50*10","9.098");
        map.put("80*50*5","5.005");
        map.put("80*50*6","5.935");
        map.put("80*50*7","6.848");
        map.put("80*50*8","7.745");
        map.put("90*56*5","5.661");
        map.put("90*56*6","6.717");
        map.put("90*56*7","7.756");
        map.put("90*56*8","8.779");
        map.put("100*63*6","7.550");
        map.put("100*63*7","8.722");
        map.put("100*63*8","9.878");
        map.put("100*63*10","12.142");
        // "100*80*6", "110*70*6" and "90*6" all map to 8.350, and the next three sizes of each
        // group also share values. Distinct keys can return identical weights.
        map.put("100*80*6","8.350");
        map.put("100*80*7","9.656");
        map.put("100*80*8","10.946");
        map.put("100*80*10","13.476");
        map.put("110*70*6","8.350");
        map.put("110*70*7","9.656");
        map.put("110*70*8","10.946");
        map.put("110*70*10","13.476");
        map.put("125*80*7","11.066");
        map.put("125*80*8","12.511");
        map.put("125*80*10","15.474");
        map.put("125*80*12","18.330");
        map.put("140*90*8","14.160");
        map.put("140*90*10","17.475");
        map.put("140*90*12","20.724");
        map.put("140*90*14","23.908");
        map.put("160*100*10","19.872");
        map.put("160*100*12","23.592");
        map.put("160*100*14","27.247");
        map.put("160*100*16","30.835");
        map.put("180*110*10","22.273");
        map.put("180*110*12","26.464");
        map.put("180*110*14","30.589");
        map.put("180*110*16","34.649");
        map.put("200*125*12","29.761");
        map.put("200*125*14","34.436");
        map.put("200*125*16","39.045");
        map.put("200*125*18","43.588");

        // A missing or null key throws NullPointerException rather than returning zero.
        return new BigDecimal(map.get(strKey));
    }

    /**
     * 工字钢：
     * 第1个数据，如：10、12*、12.6、14、16
     * @return
     */
    public static List<String> getGongzigangWheelDatas(){

        // Unlike the other first-level methods, this one returns a new mutable ArrayList on each
        // call. There is no second-level map: these strings are passed straight to getWeight_gzg.
        List<String> list = new ArrayList<>();
        list.add("10");
        // The asterisk belongs to the label text, so "12*" and "12" are different strings, and
        // only "12*" and "12.6" are keys near that size.
        list.add("12*");
        list.add("12.6");
        list.add("14");
        list.add("16");
        list.add("18");
        // The letter suffix belongs to the key. Plain "20" is not a key, and only "20a" and "20b"
        // resolve.
        list.add("20a");
        list.add("20b");
        list.add("22a");
        list.add("22b");
        list.add("24a*");
        list.add("24b*");
        list.add("25a");
        list.add("25b");
        list.add("27a*");
        list.add("27b*");
        list.add("28a");
        list.add("28b");
        list.add("30a*");
        list.add("30b*");
        list.add("30c*");
        list.add("32a");
        list.add("32b");
        list.add("32c");
        list.add("36a");
        list.add("36b");
        list.add("36c");
        list.add("40a");
        list.add("40b");
        list.add("40c");
        list.add("45a");
        list.add("45b");
        list.add("45c");
        list.add("50a");
        list.add("50b");
        list.add("50c");
        list.add("55a*");
        list.add("55b*");
        list.add("55c*");
        list.add("56a");
        list.add("56b");
        list.add("56c");
        list.add("63a");
        list.add("63b");
        list.add("63c");

        return list;
    }

    /**
     * 工字钢：
     * 根据第1个数据的值，查询对应的 理论重量，如：10、12*、12.6、14、16.....
     * @param strKey
     * @return
     */
    public static BigDecimal getWeight_gzg(String strKey){


        Map<String,String> map = new HashMap<>();
        // Each key matches, in order, a string in getGongzigangWheelDatas, and the values have
        // three decimals.
        map.put("10","11.261");
        map.put("12*","13.987");
        map.put("12.6","14.223");
        map.put("14","16.890");
        map.put("16","20.513");
        map.put("18","24.143");
        map.put("20a","27.929");
        map.put("20b","31.069");
        map.put("22a","33.070");
        map.put("22b","36.524");
        // As in the list, the key includes the trailing asterisk, so "24a" without it is not
        // found.
        map.put("24a*","37.477");
        map.put("24b*","41.245");
        map.put("25a","38.105");
        map.put("25b","42.030");
        map.put("27a*","42.825");
        map.put("27b*","47.084");
        map.put("28a","43.492");
        map.put("28b","47.888");
        map.put("30a*","48.084");
        map.put("30b*","52.794");
        map.put("30c*","57.504");
        map.put("32a","52.717");
        map.put("32b","57.741");
        map.put("32c","62.765");
        map.put("36a","60.037");
        map.put("36b","65.689");
        map.put("36c","71.341");
        map.put("40a","67.598");
        map.put("40b","73.878");
        map.put("40c","80.158");
        map.put("45a","80.420");
        map.put("45b","87.485");
        map.put("45c","94.550");
        map.put("50a","93.654");
        map.put("50b","101.504");
        map.put("50c","109.354");
        map.put("55a*","105.355");
        map.put("55b*","113.970");
        map.put("55c*","122.605");
        map.put("56a","106.316");
        map.put("56b","115.108");
        map.put("56c","123.900");
        map.put("63a","121.407");
        map.put("63b","131.298");
        map.put("63c","141.189");

        // A label absent from this table, or null, causes NullPointerException when the BigDecimal
        // is built.
        return new BigDecimal(map.get(strKey));
    }


    /**
     * 槽钢的第1个数据，如：槽钢、轻型槽钢
     * @return
     */
    public static List<String> getCaogangFirstDatas(){
        // These two labels are the keys of getCaogangSecondDatas and are matched there with
        // equals.
        return Arrays.asList("槽钢","轻型槽钢");
    }

    /**
     * 槽钢：
     * 第2个数据，如：50*37*4.5
     * @return
     */
    public static HashMap<String, List<String>> getCaogangSecondDatas() {
        // The labels come from getCaogangFirstDatas, so the map keys match the list.
        List<String> list = getCaogangFirstDatas();

        // A new map is built per call, and HashMap order does not follow the list.
        HashMap<String,List<String>> hashMap = new HashMap<>();

        for (String str : list){
            // An unmatched label is skipped, with no entry and no error.
            if (str.equals("槽钢")){
                List<String> secondCaogangDatas = new ArrayList<>();
                // The three-part strings are keys of getWeight_cg. Sizes such as "140*58*6" here
                // and "140*58*4.9" in the light list differ only in the last part, so the full
                // text matters.
                secondCaogangDatas.add("50*37*4.5");
                secondCaogangDatas.add("63*40*4.8");
                secondCaogangDatas.add("65*40*4.8");
                secondCaogangDatas.add("80*43*5");
                secondCaogangDatas.add("100*48*5.3");
                secondCaogangDatas.add("120*53*5.5");
                secondCaogangDatas.add("126*53*5.5");
                secondCaogangDatas.add("140*58*6");
                secondCaogangDatas.add("140*60*8");
                secondCaogangDatas.add("160*63*6.5");
                secondCaogangDatas.add("160*65*8.5");
                secondCaogangDatas.add("180*68*7");
                secondCaogangDatas.add("180*70*9");
                secondCaogangDatas.add("200*73*7");
                secondCaogangDatas.add("200*75*9");
                secondCaogangDatas.add("220*77*7");
                secondCaogangDatas.add("220*79*9");
                secondCaogangDatas.add("240*78*7");
                secondCaogangDatas.add("240*80*9");
                secondCaogangDatas.add("240*82*11");
                secondCaogangDatas.add("250*78*7");
                secondCaogangDatas.add("250*80*9");
                secondCaogangDatas.add("250*82*11");
                secondCaogangDatas.add("270*82*7.5");
                secondCaogangDatas.add("270*84*9.5");
                secondCaogangDatas.add("270*86*11.5");
                secondCaogangDatas.add("280*82*7.5");
                secondCaogangDatas.add("280*84*9.5");
                secondCaogangDatas.add("280*86*11.5");
                secondCaogangDatas.add("300*85*7.5");
                secondCaogangDatas.add("300*87*9.5");
                secondCaogangDatas.add("300*89*11.5");
                secondCaogangDatas.add("320*88*8");
                secondCaogangDatas.add("320*90*10");
                secondCaogangDatas.add("320*92*12");
                secondCaogangDatas.add("360*90*9");
                secondCaogangDatas.add("360*98*11");
                secondCaogangDatas.add("360*100*13");
                secondCaogangDatas.add("400*100*10.5");
                secondCaogangDatas.add("400*102*12.5");
                secondCaogangDatas.add("400*104*14.5");
                hashMap.put(str,secondCaogangDatas);
            }else if (str.equals("轻型槽钢")){
                // The light-channel sizes share the lookup table with the standard ones, so none
                // of their strings may repeat a string in the standard list.
                List<String> secondCaogangDatas = new ArrayList<>();
                secondCaogangDatas.add("50*32*4.4");
                secondCaogangDatas.add("65*36*4.4");
                secondCaogangDatas.add("80*40*4.5");
                secondCaogangDatas.add("100*46*4.5");
                secondCaogangDatas.add("120*52*4.8");
                secondCaogangDatas.add("140*58*4.9");
                secondCaogangDatas.add("140*62*4.9");
                secondCaogangDatas.add("160*64*5");
                secondCaogangDatas.add("160*68*5");
                secondCaogangDatas.add("180*70*5.1");
                secondCaogangDatas.add("180*74*5.1");
                secondCaogangDatas.add("200*76*5.2");
                secondCaogangDatas.add("200*80*5.2");
                secondCaogangDatas.add("220*82*5.4");
                secondCaogangDatas.add("220*87*5.4");
                secondCaogangDatas.add("240*90*5.6");
                secondCaogangDatas.add("240*95*5.6");
                secondCaogangDatas.add("270*95*6");
                secondCaogangDatas.add("300*100*6.5");
                secondCaogangDatas.add("330*105*7");
                secondCaogangDatas.add("360*110*7.5");
                secondCaogangDatas.add("400*115*8");
                // When both labels match, the map ends with two entries, holding 41 and 22 sizes.
                hashMap.put(str,secondCaogangDatas);
            }
        }

        return hashMap;
    }

    /**
     * 槽钢：
     * 根据第2个数据，查询对应的 理论重量
     * 如：50*37*4.5
     * @param strKey
     * @return
     */
    public static BigDecimal getWeight_cg(String strKey){


        // One table covers both channel groups and is rebuilt on each call.
        Map<String,String> map = new HashMap<>();
        map.put("50*37*4.5","5.438");
        map.put("63*40*4.8","6.634");
        map.put("65*40*4.8","6.709");
        map.put("80*43*5","8.045");
        map.put("100*48*5.3","10.007");
        map.put("120*53*5.5","12.059");
        map.put("126*53*5.5","12.318");
        map.put("140*58*6","14.535");
        map.put("140*60*8","16.733");
        // The precision varies by entry, so "17.24" parses to scale 2, "23" to scale 0 and most
        // others to scale 3.
        map.put("160*63*6.5","17.24");
        map.put("160*65*8.5","19.725");
        map.put("180*68*7","20.174");
        map.put("180*70*9","23");
        map.put("200*73*7","22.637");
        map.put("200*75*9","25.777");
        map.put("220*77*7","24.999");
        map.put("220*79*9","28.453");
        map.put("240*78*7","26.86");
        map.put("240*80*9","30.628");
        map.put("240*82*11","34.396");
        map.put("250*78*7","27.41");
        map.put("250*80*9","31.335");
        map.put("250*82*11","35.26");
        map.put("270*82*7.5","30.838");
        map.put("270*84*9.5","35.077");
        map.put("270*86*11.5","39.316");
        map.put("280*82*7.5","31.427");
        map.put("280*84*9.5","35.823");
        map.put("280*86*11.5","40.219");
        map.put("300*85*7.5","34.463");
        map.put("300*87*9.5","39.173");
        map.put("300*89*11.5","43.883");
        map.put("320*88*8","38.083");
        map.put("320*90*10","43.107");
        map.put("320*92*12","48.131");
        map.put("360*90*9","47.814");
        map.put("360*98*11","53.466");
        map.put("360*100*13","59.118");
        map.put("400*100*10.5","58.928");
        map.put("400*102*12.5","65.204");
        map.put("400*104*14.5","71.488");

        // From here the values are the light-channel weights, with one or two decimals, matching
        // the order of the light list.
        map.put("50*32*4.4","4.84");
        map.put("65*36*4.4","5.9");
        map.put("80*40*4.5","7.05");
        map.put("100*46*4.5","8.59");
        map.put("120*52*4.8","10.4");
        map.put("140*58*4.9","12.3");
        map.put("140*62*4.9","13.3");
        map.put("160*64*5","14.2");
        map.put("160*68*5","15.3");
        map.put("180*70*5.1","16.3");
        map.put("180*74*5.1","17.4");
        map.put("200*76*5.2","18.4");
        map.put("200*80*5.2","19.8");
        map.put("220*82*5.4","21");
        map.put("220*87*5.4","22.6");
        map.put("240*90*5.6","24");
        map.put("240*95*5.6","25.8");
        map.put("270*95*6","27.7");
        map.put("300*100*6.5","31.8");
        map.put("330*105*7","36.5");
        map.put("360*110*7.5","41.9");
        map.put("400*115*8","48.3");

        // A key missing from both blocks, or null, throws NullPointerException from the BigDecimal
        // constructor.
        return new BigDecimal(map.get(strKey));
    }



}
