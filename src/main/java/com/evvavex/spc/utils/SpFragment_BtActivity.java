/*
 * Hosts one steel-type fragment chosen by the "sortdata" extra, after building a SteelCate from
 * the extras and appending the type name to the action bar title. The category carries the sign
 * name FANGGUAN, the type name, the id parsed from "xgid" and bzw "1", and it is passed to the
 * chosen fragment's newIntent. newIntent fills the extras that createFragment reads, so launching
 * through it supplies everything createFragment needs.
 */
package com.evvavex.spc.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.evvavex.spc.SingleFragmentActivity;
import com.evvavex.spc.SpFragment_Bt;
import com.evvavex.spc.SpFragment_Caig;
import com.evvavex.spc.SpFragment_Cg;
import com.evvavex.spc.SpFragment_Cxg;
import com.evvavex.spc.SpFragment_Fg;
import com.evvavex.spc.SpFragment_Gb;
import com.evvavex.spc.SpFragment_Hwb;
import com.evvavex.spc.SpFragment_Hxg;
import com.evvavex.spc.SpFragment_Jg_dy;
import com.evvavex.spc.SpFragment_Llg;
import com.evvavex.spc.SpFragment_Lwg;
import com.evvavex.spc.SpFragment_Yg;
import com.evvavex.spc.SpFragment_Ygang;
import com.evvavex.spc.SpFragment_Zdy;
import com.evvavex.spc.SpFragment_gzg;
import com.evvavex.spc.model.SteelCate;

public class SpFragment_BtActivity extends SingleFragmentActivity {
    private static final String EXTRA_CATE = "cate";
    /**
     * Overwritten from the "xgid" extra each time createFragment runs.
     */
    private String xgid = "0";

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String returndata = intent.getStringExtra("sortdata");
        // bzw is read and logged only; the category's bzw is set to "1" below in every case.
        String bzw = intent.getStringExtra("xg");
        xgid = intent.getStringExtra("xgid");
        Log.d("SpFragment_BtActivity", "returndata" + returndata);
        Log.d("SpFragment_BtActivity", "bzw" + bzw);
        Log.d("SpFragment_BtActivity", "xgid" + xgid);
        SteelCate steelCate = new SteelCate();
        steelCate.setSignName("FANGGUAN");
        steelCate.setCateName(returndata);
        // Integer.parseInt throws NumberFormatException when "xgid" is missing or is not a whole
        // number, so the caller must supply it.
        steelCate.setId(Integer.parseInt(xgid));
        steelCate.setBzw("1");
        ActionBar actionBar = getSupportActionBar();
        //获取该界面的名称
        CharSequence mtitle = actionBar.getTitle();
        //设定名称
        actionBar.setTitle(mtitle + "--" + returndata);
        // The type name is compared with equals, so "sortdata" must be present and must match
        // exactly.
        if (returndata.equals("方管")) {
            return SpFragment_Fg.newIntent(steelCate);
        } else if (returndata.equals("圆管")) {
            return SpFragment_Yg.newIntent(steelCate);
        }else if (returndata.equals("扁铁")) {
            return SpFragment_Bt.newIntent(steelCate);
        } else if (returndata.equals("圆钢")) {
            return SpFragment_Ygang.newIntent(steelCate);
        } else if (returndata.equals("螺纹钢")) {
            return SpFragment_Lwg.newIntent(steelCate);
        } else if (returndata.equals("角钢")) {
            return SpFragment_Jg_dy.newIntent(steelCate);
        } else if (returndata.equals("六棱钢")) {
            return SpFragment_Llg.newIntent(steelCate);
        } else if (returndata.equals("钢板")) {
            return SpFragment_Gb.newIntent(steelCate);
        } else if (returndata.equals("花纹钢板")) {
            return SpFragment_Hwb.newIntent(steelCate);
        } else if (returndata.equals("C型钢")) {
            return SpFragment_Cxg.newIntent(steelCate);
        } else if (returndata.equals("H型钢")) {
            return SpFragment_Hxg.newIntent(steelCate);
        } else if (returndata.equals("槽钢")) {
            return SpFragment_Cg.newIntent(steelCate);
        } else if (returndata.equals("工字钢")) {
            return SpFragment_gzg.newIntent(steelCate);
        } else if (returndata.equals("彩钢")) {
            return SpFragment_Caig.newIntent(steelCate);
        } else if (returndata.equals("自定义")) {
            return SpFragment_Zdy.newIntent(steelCate);
        } else {
            // Any name not listed above gets the same fragment as 方管.
            return SpFragment_Fg.newIntent(steelCate);
        }

    }

    /**
     * Puts the "cate" extra, and the "sortdata", "xg" and "xgid" extras that createFragment reads,
     * taken from the category's name and id.
     */
    public static Intent newIntent(Context packageContext, SteelCate steelCate) {
        Intent intent = new Intent(packageContext, SpFragment_BtActivity.class);
        intent.putExtra(EXTRA_CATE, steelCate);
        intent.putExtra("sortdata", steelCate.getCateName());
        intent.putExtra("xg", "1");
        // The id is sent as a decimal string because createFragment parses it back with
        // Integer.parseInt.
        intent.putExtra("xgid", String.valueOf(steelCate.getId()));
        return intent;
    }

}
