/*
 * Hosts one steel-price fragment, chosen from the SteelCate passed in the intent. Callers build
 * the intent with newIntent, which stores the category under "cate". createFragment reads it back,
 * appends the category name to the action bar title, and compares the sign name against fixed
 * strings to pick the fragment class.
 */
package com.evvavex.spc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evvavex.spc.model.SteelCate;

public class SteelPriceActivity extends SingleFragmentActivity{

    //    intent要带的参数
    private static final String EXTRA_CATE = "cate";//在第一个页面传递过来的SteelCate对象

    /**
     * SingleFragmentActivity calls this to get the fragment to show. The cast expects an intent
     * built by newIntent; with no "cate" extra, cate is null and getCateName throws. Title
     * example: a bar titled T with category 角钢 becomes "T--角钢".
     */
    @Override
    protected Fragment createFragment() {

        //判断由哪个页面跳转过来，进入相应的fragment
//        进行变量解析
        SteelCate cate = (SteelCate) getIntent().getSerializableExtra(EXTRA_CATE);
        //把TOP-BAR显示改变一下,也就是点进去标题有所变换
        getSupportActionBar().setTitle(getSupportActionBar().getTitle()+"--"+cate.getCateName());

        // Routing depends only on the sign name, compared exactly and case-sensitively. The
        // category id is never consulted.
        if (cate.getSignName().equals("FANGGUAN"))
        {
            return SpFragment_Fg.newIntent(cate);


        }else if(cate.getSignName().equals("YUANGUAN"))
        {
            return SpFragment_Yg.newIntent(cate);


        }else if(cate.getSignName().equals("BIANTIE"))
        {
            return SpFragment_Bt.newIntent(cate);

        }else if(cate.getSignName().equals("YUANGANG"))
        {
            return SpFragment_Ygang.newIntent(cate);

        }else if(cate.getSignName().equals("LUOWENGANG"))
        {
            return SpFragment_Lwg.newIntent(cate);

        }else if(cate.getSignName().equals("JIAOGANG"))
        {
            return SpFragment_Jg_dy.newIntent(cate);

        }else if(cate.getSignName().equals("LIULENGGANG"))
        {
            return SpFragment_Llg.newIntent(cate);

        }else if(cate.getSignName().equals("FANGGANG"))
        {
            return SpFragment_Fgang.newIntent(cate);

        }else if(cate.getSignName().equals("GANGBAN"))
        {
            return SpFragment_Gb.newIntent(cate);

        }else if(cate.getSignName().equals("HUAWENGANGBAN"))
        {
            return SpFragment_Hwb.newIntent(cate);

        }else if(cate.getSignName().equals("CXINGGANG"))
        {
            return SpFragment_Cxg.newIntent(cate);

        }else if(cate.getSignName().equals("HXINGGANG"))
        {
            return SpFragment_Hxg.newIntent(cate);
        }else if(cate.getSignName().equals("CAOGANG"))
        {
            return SpFragment_Cg.newIntent(cate);
        }
        else if(cate.getSignName().equals("GONGZIGANG"))
        {
            return SpFragment_gzg.newIntent(cate);
        }else if(cate.getSignName().equals("CAIGANG"))
        {
            return SpFragment_Caig.newIntent(cate);
        }else if(cate.getSignName().equals("ZIDINGYI"))
        {
            return SpFragment_Zdy.newIntent(cate);
        }

        // Reached when no sign name matches, so SingleFragmentActivity receives null for any other
        // category.
        return null;
    }



    /**
     * Factory used by the category screens. The category goes in as a Serializable extra, because
     * createFragment reads it back with getSerializableExtra.
     */
    public static Intent newIntent(Context packageContext,SteelCate cate)
    {
        Intent intent = new Intent(packageContext,SteelPriceActivity.class);
        intent.putExtra(EXTRA_CATE,cate);
        return intent;
    }

}
