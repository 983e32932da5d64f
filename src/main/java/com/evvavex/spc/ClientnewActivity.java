/*
 * Adds or edits one Client record through a three-field form. The xgid intent extra picks the
 * mode: null means add; otherwise chaxun loads the matching row into the str_ fields, and onCreate
 * copies them into the EditTexts. On save, the name and contact fields must be non-empty, while
 * the contact person may be left blank. The record is then either inserted as a new row or written
 * over the rows whose id equals xgid, and the activity finishes.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavex.spc.model.Client;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ClientnewActivity extends AppCompatActivity{
    private EditText name;
    private EditText lxr;
    private EditText phoneText;
    private Button restoreButton;
    private Button resetButton;
    private TextView idText;
    /**
     * Id of the record being edited, or null in add mode; each mode decision in onCreate and in
     * the save handler tests this field.
     */
    private String xgid;
    private String str_lxr;
    /**
     * Starts as an empty string so the name field is blank when chaxun matches no row.
     */
    private String str_name="";
    private String str_lxfs;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);
        name = findViewById(R.id.et_name);
        lxr = findViewById(R.id.et_lxr);
        phoneText = findViewById(R.id.et_lxfs);
        Intent intent = getIntent();
        intent.getStringExtra("sortdata");
        intent.getStringExtra("xg");
        xgid = intent.getStringExtra("xgid");
        if (xgid==null)
        {
            getSupportActionBar().setTitle("客户管理--新增客户信息");
        }
        else
        {
            getSupportActionBar().setTitle("客户管理--修改客户信息");
            // Must run before the setText calls below, which read the str_ fields it fills.
            chaxun(xgid);
            name.setText(str_name);
            lxr.setText(str_lxr);
            phoneText.setText(str_lxfs);
        }


        SpannableString spannableString = new SpannableString("请输入客户名称");
        // The true flag makes 12 a dip size, and the span covers the whole hint, so only the
        // placeholder text shrinks, not what the user types.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12,true);
        spannableString.setSpan(absoluteSizeSpan,0,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setHint(spannableString);
        SpannableString spannableString3 = new SpannableString("请输入联系人");
        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(12,true);
        spannableString3.setSpan(absoluteSizeSpan3,0,spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lxr.setHint(spannableString3);
        SpannableString spannableString1 = new SpannableString("请输入联系方式");
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(12,true);
        spannableString1.setSpan(absoluteSizeSpan1,0,spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneText.setHint(spannableString1);

        restoreButton = findViewById(R.id.btn_save);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timestamp is taken at click time, formatted as yyyy-MM-dd HH:mm:ss, and
                // stored as userid on both the add and the edit path.
                Date now = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//这个是你要转成后的时间的格式

                String datetime_end = dateFormat.format(now);
                Client client = new Client();
                if (xgid==null)
                {
                    // Name is checked before contact, so with both empty only the name toast
                    // shows; the activity stays open until both are filled.
                    if(TextUtils.isEmpty(name.getText()))
                    {
                        Toast.makeText(ClientnewActivity.this,"客户名称不能为空",Toast.LENGTH_SHORT).show();
                        name.setFocusable(true);

                    }

                    else if(TextUtils.isEmpty(phoneText.getText()))
                    {
                        Toast.makeText(ClientnewActivity.this,"联系方式不能为空",Toast.LENGTH_SHORT).show();
                        phoneText.setFocusable(true);
                    }
                    else{


                        client.setUsername(name.getText().toString().trim());
                        client.setLxr(lxr.getText().toString().trim());
                        client.setTel(phoneText.getText().toString().trim());
                        client.setUserid(datetime_end);
                        // save inserts a new row, and finish returns to the list, whose onResume
                        // reloads it.
                        client.save();
                        finish();
                    }
                }
                else
                {
                    if (TextUtils.isEmpty(name.getText()))
                    {
                        Toast.makeText(getApplicationContext(),"客户名称不能为空,请输入客户名称",Toast.LENGTH_SHORT).show();
                        name.setFocusable(true);
                    }
                    else if (TextUtils.isEmpty(phoneText.getText()))
                    {
                        Toast.makeText(getApplicationContext(),"联系方式不能为空,请输入联系方式",Toast.LENGTH_SHORT).show();
                        phoneText.setFocusable(true);

                    }
                    else
                    {
                        client.setUsername(name.getText().toString().trim());
                        client.setLxr(lxr.getText().toString().trim());
                        client.setTel(phoneText.getText().toString().trim());
                        client.setUserid(datetime_end);
                        // Here the new Client only carries values: LitePal writes them to every
                        // row whose id column matches xgid instead of inserting a row.
                        client.updateAll("id=?",String.valueOf(xgid));
                        finish();
                    }
                }
            }
        });

    }
    public void chaxun(String id) {

        // If several rows match, each pass overwrites the fields, so the last one wins; a null
        // getter result becomes the text null.
        List<Client> clients = DataSupport.where("id=?", id).find(Client.class);
        for (Client client : clients) {
            str_lxr = String.valueOf(client.getLxr());
            str_name = String.valueOf(client.getUsername());
            str_lxfs = String.valueOf(client.getTel());
        }

    }

}
