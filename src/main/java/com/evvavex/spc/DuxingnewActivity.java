/*
 * Adds or edits one DuXingInfo record through a form of text fields plus a two-button width
 * choice. The xgid extra selects the mode: null means add with width 1. Otherwise chaxun copies
 * the matching row into the str_ fields, and onCreate restores the radio choice and fills the form
 * from them. The temp field carries the chosen width from setup and from the radio listener to the
 * save handler. That handler stores every field, builds a thickness*width spec, and either inserts
 * a new row or updates the rows whose id equals xgid. Saving makes no input checks, and the close
 * button finishes without writing.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvavex.spc.model.DuXingInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DuxingnewActivity extends AppCompatActivity{
    private EditText et_dunshu;
    private EditText et_cangku;
    private EditText et_changjia;
    private EditText et_mishu;
    private EditText et_dunmi;
    private TextView et_thickness;
    private EditText et_beizhu;
    private EditText et_width;
    private Button saveButton;
    private Button closeButton;
    private String xgid;
    private String str_width;
    /**
     * Currently chosen width text; onCreate and the radio listener write it, and only the save
     * handler reads it.
     */
    private String temp;
    private String str_cangku;
    private String str_thinkness;
    private String str_changjia;
    private String str_dunshu;
    private String str_mishu;
    private String str_beizhu;
    private String str_dunmi;

    private RadioGroup radioGroup;
    private RadioButton radio1;
    private RadioButton radio2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_duxinginfo);
        Intent intent = getIntent();

        intent.getStringExtra("xg");
        // Only xgid is kept, and its absence is what marks add mode.
        xgid = intent.getStringExtra("xgid");
        Log.d("ttt",""+xgid);
        closeButton = findViewById(R.id.button_close);
        saveButton = findViewById(R.id.button_save);

        et_thickness = findViewById(R.id.et_thickness);
        et_dunshu = findViewById(R.id.et_dunshu);
        et_mishu = findViewById(R.id.et_mishu);
        et_dunmi = findViewById(R.id.et_dunmi);
        et_changjia = findViewById(R.id.et_changjia);
        et_cangku = findViewById(R.id.et_cangku);
        et_beizhu = findViewById(R.id.et_beizhu);
        et_mishu = findViewById(R.id.et_mishu);
        radioGroup = findViewById(R.id.et_width);
        radio1 = findViewById(R.id.button_yim);
        radio2 = findViewById(R.id.button_dotmi);
        if (xgid==null) {
            // Add mode sets the width to 1 without checking radio1 here, so saving without
            // touching the radio group stores 1.
            temp = "1";

            getSupportActionBar().setTitle("镀锌管理--新增镀锌信息");
        }
        else
        {
            getSupportActionBar().setTitle("镀锌管理--修改镀锌信息");
            // Must run before the width test and the setText calls, which all read the str_ fields
            // it fills.
            chaxun(xgid);
            Log.d("str_width",String.valueOf(str_width));
            // Only "1" and "1.2" map to a radio button. An empty, missing or null width falls back
            // to "1", and any other value checks neither button and leaves temp unset until one is
            // chosen.
            if (str_width==null || str_width.equals("") || str_width.equals("null"))
            {
                radio1.setChecked(true);
                temp="1";
            }
            else
            {
                if (str_width.equals("1"))
                {
                    radio1.setChecked(true);
                    temp="1";
                }
                else if(str_width.equals("1.2"))
                {
                    radio2.setChecked(true);
                    temp="1.2";
                }
            }
            et_thickness.setText(str_thinkness);
            et_changjia.setText(str_changjia);
            et_cangku.setText(str_cangku);
            et_dunshu.setText(str_dunshu);
            et_beizhu.setText(str_beizhu);
            et_mishu.setText(str_mishu);
            et_dunmi.setText(str_dunmi);

        }
        // The listener is attached only after the edit-mode setChecked calls above, so those calls
        // never reach it; that is why temp is assigned by hand there.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                // temp takes the checked button's label as the width. The labels must therefore
                // match the stored values 1 and 1.2 for a later edit to reselect the button, and
                // an empty label falls back to 1.
                if (!rb.getText().equals(""))
                {
                    temp = String.valueOf(rb.getText());
                }
                else {
                    temp="1";
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DuXingInfo duXingInfo = new DuXingInfo();
                if (xgid==null)
                {
                    // Both branches fill the same fields in the same way; only the final
                    // insert-or-update call differs.
                    duXingInfo.setDxi_width(temp);
                    duXingInfo.setDxi_thinkness(et_thickness.getText().toString().trim());
                    duXingInfo.setDxi_weight(et_dunshu.getText().toString().trim());
                    duXingInfo.setDxi_cangku(et_cangku.getText().toString().trim());
                    duXingInfo.setDxi_changjia(et_changjia.getText().toString().trim());
                    duXingInfo.setDxi_dm(et_dunmi.getText().toString().trim());
                    duXingInfo.setDxi_longdata(et_mishu.getText().toString().trim());
                    duXingInfo.setDxi_bz(et_beizhu.getText().toString().trim());
                    // The spec is thickness, an asterisk, then width: thickness 0.5 with width 1.2
                    // gives 0.5*1.2, and an empty thickness gives *1.2.
                    duXingInfo.setDxi_guige(et_thickness.getText().toString().trim()+"*"+temp);
                    duXingInfo.save();
                }
                else
                {
                    duXingInfo.setDxi_width(temp);
                    duXingInfo.setDxi_thinkness(et_thickness.getText().toString().trim());
                    duXingInfo.setDxi_weight(et_dunshu.getText().toString().trim());
                    duXingInfo.setDxi_cangku(et_cangku.getText().toString().trim());
                    duXingInfo.setDxi_changjia(et_changjia.getText().toString().trim());
                    duXingInfo.setDxi_dm(et_dunmi.getText().toString().trim());
                    duXingInfo.setDxi_longdata(et_mishu.getText().toString().trim());
                    duXingInfo.setDxi_bz(et_beizhu.getText().toString().trim());
                    duXingInfo.setDxi_guige(et_thickness.getText().toString().trim()+"*"+temp);
                    // Writes the values to every row whose id matches xgid rather than inserting a
                    // new row.
                    duXingInfo.updateAll("id=?",String.valueOf(xgid));
                }

                // Runs after either path and returns to the calling screen.
                finish();
            }
        });


    }
    public void chaxun(String id) {
        Log.d("xmid",id);
        // A later match overwrites earlier ones, and a null getter result becomes the text null,
        // which the width test in onCreate treats like a missing width.
        List<DuXingInfo> products = DataSupport.where("id=?", id).find(DuXingInfo.class);
        for (DuXingInfo product : products) {
            str_width = String.valueOf(product.getDxi_width());
            str_thinkness = String.valueOf(product.getDxi_thinkness());
            str_changjia = String.valueOf(product.getDxi_changjia());
            str_cangku = String.valueOf(product.getDxi_cangku());
            str_dunshu= String.valueOf(product.getDxi_weight());
            str_beizhu = String.valueOf(product.getDxi_bz());
            str_mishu = String.valueOf(product.getDxi_longdata());
            str_dunmi = String.valueOf(product.getDxi_dm());
        }

    }

}
