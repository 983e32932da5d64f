/*
 * An in-memory catalogue of the 16 steel categories, built once and shared by the whole process.
 * get creates the single instance on its first call and returns that same instance on every later
 * call. The constructor fills one list with categories whose ids run 1 to 16 in list order.
 * getSteelCates hands out that list and getSteelCate looks up one entry by id.
 */
package com.evvavex.spc.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SteelCateLab {
    /**
     * Lazily created by get and then kept for the life of the process.
     */
    private static SteelCateLab sSteelCateLab;

    /**
     * Holds every category, in the order they were added, which is also id order.
     */
    private ArrayList<SteelCate> mSteelCates;

    /**
     * The context is passed to the constructor but is not stored, so no Context outlives this
     * call.
     */
    public static SteelCateLab get(Context context){
        if(sSteelCateLab==null){
            sSteelCateLab=new SteelCateLab(context);
        }
        return sSteelCateLab;
    }
    /**
     * Private, so get is the only way to obtain an instance.
     */
    private SteelCateLab(Context context){
        mSteelCates=new ArrayList<>();
        /*
        方管 FANGGUAN
        圆管 YUANGUAN
        扁铁 BIANTIE
        钢板 GANGBAN
        花纹钢板 HUAWENGANGBAN
        圆钢 YUANGANG
        螺纹钢 LUOWENGANG
        角钢 JIAOGANG
        六棱钢 LIULENGGANG
        方钢 FANGGANG
        C型钢 CXINGGANG
        H型钢 HXINGGANG
        槽钢 CAOGANG
        工字钢 GONGZIGANG
        彩钢 CAIGANG
        自定义 ZIDINGYI*/

        SteelCate steelcate1=new SteelCate();
        steelcate1.setId(1);
        steelcate1.setCateName("方管");
        steelcate1.setSignName("FANGGUAN");

        SteelCate steelcate2=new SteelCate();
        steelcate2.setId(2);
        steelcate2.setCateName("圆管");
        steelcate2.setSignName("YUANGUAN");

        SteelCate steelcate3=new SteelCate();
        steelcate3.setId(3);
        steelcate3.setCateName("扁铁");
        steelcate3.setSignName("BIANTIE");

        SteelCate steelcate4=new SteelCate();
        steelcate4.setId(4);
        steelcate4.setCateName("钢板");
        steelcate4.setSignName("GANGBAN");

        SteelCate steelcate5=new SteelCate();
        steelcate5.setId(5);
        steelcate5.setCateName("花纹钢板");
        steelcate5.setSignName("HUAWENGANGBAN");

        SteelCate steelcate6=new SteelCate();
        steelcate6.setId(6);
        steelcate6.setCateName("圆钢");
        steelcate6.setSignName("YUANGANG");

        SteelCate steelcate7=new SteelCate();
        steelcate7.setId(7);
        steelcate7.setCateName("螺纹钢");
        steelcate7.setSignName("LUOWENGANG");

        SteelCate steelcate8=new SteelCate();
        steelcate8.setId(8);
        steelcate8.setCateName("角钢");
        steelcate8.setSignName("JIAOGANG");

        SteelCate steelcate9=new SteelCate();
        steelcate9.setId(9);
        steelcate9.setCateName("六棱钢");
        steelcate9.setSignName("LIULENGGANG");

        SteelCate steelcate10=new SteelCate();
        steelcate10.setId(10);
        steelcate10.setCateName("方钢");
        steelcate10.setSignName("FANGGANG");

        SteelCate steelcate11=new SteelCate();
        steelcate11.setId(11);
        steelcate11.setCateName("C型钢");
        steelcate11.setSignName("CXINGGANG");

        SteelCate steelcate12=new SteelCate();
        steelcate12.setId(12);
        steelcate12.setCateName("H型钢");
        steelcate12.setSignName("HXINGGANG");

        SteelCate steelcate13=new SteelCate();
        steelcate13.setId(13);
        steelcate13.setCateName("槽钢");
        steelcate13.setSignName("CAOGANG");

        SteelCate steelcate14=new SteelCate();
        steelcate14.setId(14);
        steelcate14.setCateName("工字钢");
        steelcate14.setSignName("GONGZIGANG");

        SteelCate steelcate15=new SteelCate();
        steelcate15.setId(15);
        steelcate15.setCateName("彩钢");
        steelcate15.setSignName("CAIGANG");

        // Id 16 is the entry named 自定义, kept last in the list.
        SteelCate steelcate16=new SteelCate();
        steelcate16.setId(16);
        steelcate16.setCateName("自定义");
        steelcate16.setSignName("ZIDINGYI");


        // Adding in id order makes index i hold id i+1; for example, index 0 holds id 1 and index
        // 15 holds id 16.
        mSteelCates.add(steelcate1);
        mSteelCates.add(steelcate2);
        mSteelCates.add(steelcate3);
        mSteelCates.add(steelcate4);
        mSteelCates.add(steelcate5);
        mSteelCates.add(steelcate6);
        mSteelCates.add(steelcate7);
        mSteelCates.add(steelcate8);
        mSteelCates.add(steelcate9);
        mSteelCates.add(steelcate10);
        mSteelCates.add(steelcate11);
        mSteelCates.add(steelcate12);
        mSteelCates.add(steelcate13);
        mSteelCates.add(steelcate14);
        mSteelCates.add(steelcate15);
        mSteelCates.add(steelcate16);
    }
    /**
     * This returns the shared list itself, so a caller that adds or removes entries changes the
     * catalogue seen by every later caller.
     */
    public List<SteelCate> getSteelCates(){
        return mSteelCates;
    }
    /**
     * A linear scan that returns the first match. Any id outside 1 to 16, such as 0 or 17, falls
     * through and returns null, so callers must check the result.
     */
    public SteelCate getSteelCate(int cateid){
        for(SteelCate steelCate:mSteelCates){
            if(steelCate.getId()==cateid){
                return steelCate;
            }
        }
        return null;
    }
}
