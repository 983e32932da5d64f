/*
 * Collects a phone-number account and a password typed twice, checks them locally, then sends them
 * as a form POST to a registration endpoint built from ServerConfig.springMvc(). onCreate reads
 * the "isnew" extra to choose the action bar title and wires the two buttons. The confirm button
 * stores the trimmed inputs in the name, password and newpassword fields, and post reads those
 * fields when it builds the form body, so matchLoginMsg has to pass before post runs. The integer
 * "status" in the asynchronous JSON reply decides what happens next, and a network failure shows a
 * toast on the UI thread.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvavex.spc.utils.ServerConfig;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {



    private EditText mAccount;
    private EditText mPwd;
    private EditText mPwdCheck;
    private Button mSureButton;
    private Button mCancelButton;
    /**
     * Trimmed inputs captured on each confirm tap; post reads name and password from these fields
     * rather than from parameters, so they must be set before it is called.
     */
    private String name;
    private String password;
    private String newpassword;
    private String returndata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        Intent intent=getIntent();
        returndata=intent.getStringExtra("isnew");
        // Null is tested first so equals is never called on a missing extra; a value other than
        // null, empty or "1" leaves the action bar title unchanged.
        if(returndata == null || returndata.equals("")){
            getSupportActionBar().setTitle("用户注册");
        }else{
            if(returndata.equals("1")){
                getSupportActionBar().setTitle("新用户，请先进行如下注册！");
            }
        }
        mAccount=findViewById(R.id.resetpwd_edit_name);
        mPwd=findViewById(R.id.resetpwd_edit_pwd_old);
        mPwdCheck=findViewById(R.id.resetpwd_edit_pwd_new);
        mSureButton=findViewById(R.id.register_btn_sure);
        mCancelButton=findViewById(R.id.register_btn_cancel);
        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming turns input made only of spaces into an empty string, which then fails
                // the emptiness checks.
                name=mAccount.getText().toString().trim();
                password=mPwd.getText().toString().trim();
                newpassword=mPwdCheck.getText().toString().trim();
                // The request goes out only when every local check passes; the account is also
                // URL-encoded as UTF-8 into the mName query parameter, so a value like 13812345678
                // passes through unchanged.
                if(matchLoginMsg(name,password,newpassword)){
                    try {
                           post(ServerConfig.springMvc()+"register?mName="+URLEncoder.encode(name,"UTF-8"),"haha");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        mCancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Cancel opens LoginActivity and finishes this screen, so pressing back does not
                // return to it.
                Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty account, phone format,
     * empty password, empty confirmation, then mismatch; each failing field except the mismatch
     * gets focus along with a toast.
     */
    private boolean matchLoginMsg(String name,String pwd,String pwdCheck){
        if(name.equals("")){
            // Making the field focusable in touch mode first lets requestFocus move focus to it
            // even while the user is touching the screen.
            mAccount.setFocusableInTouchMode(true);
            mAccount.setFocusable(true);
            mAccount.requestFocus();
            Toast.makeText(this,"账号不能为空，请填写！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!isTelPhoneNumber(name)){
            mAccount.setFocusableInTouchMode(true);
            mAccount.setFocusable(true);
            mAccount.requestFocus();
            Toast.makeText(this,"请输入正确的手机格式！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(pwd.equals("")){
            mPwd.setFocusableInTouchMode(true);
            mPwd.setFocusable(true);
            mPwd.requestFocus();
            Toast.makeText(this,"密码不能为空，请填写！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(pwdCheck.equals("")){
            mPwdCheck.setFocusableInTouchMode(true);
            mPwdCheck.setFocusable(true);
            mPwdCheck.requestFocus();
            Toast.makeText(this,"确认密码不能为空，请填写！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if((!pwd.equals(pwdCheck))){
            Toast.makeText(this,"两次输入密码不一致，请重新输入！",Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(this,"注册成功，请登录！",Toast.LENGTH_SHORT).show();
        return true;
    }
    //判断是不是手机号
    public static boolean isTelPhoneNumber(String phone) {
        // The length test rejects null and anything not 11 characters long before the regex runs;
        // the pattern needs a leading 1, a second character from the class [3|4|5|6|7|8], then
        // nine digits, so 13812345678 matches and 12812345678 fails on its second character.
        if(phone != null && phone.length()==11){
            String reg = "^1[3|4|5|6|7|8][0-9]\\d{8}$";
            return Pattern.compile(reg).matcher(phone).matches();
        }
        else return false;

    }

    /**
     * Runs a blocking GET on a new background thread, since execute blocks the thread that calls
     * it, and logs the code, message and body only when the response is successful.
     */
    private void postRequest(final String s1, final String s2) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    //创建一个Request
                    final Request request = new Request.Builder()
                            .url("http://192.168.124.43:8080/mmtest1/MyServlet")
                            .build();
                    //new call
                    Call call = client.newCall(request);
                    Response response=call.execute();
                    if(response.isSuccessful()){
                        Log.d("kwwl","response.code()=="+response.code());
                        Log.d("kwwl","response.message()=="+response.message());
                        Log.d("kwwl","res=="+response.body().string());
                    }

                }catch (Exception  e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Builds the form from the name and password fields and enqueues the POST, so this returns at
     * once and the reply is handled in the callback on an OkHttp worker thread.
     */
    private void post(String url,String tag)  throws IOException{
        OkHttpClient okHttpClient = new OkHttpClient();
        final FormBody requestBody = new FormBody.Builder()
                .add("USERNAME",name).add("passwrod",password)
                .add("mPassword",password)
                .build();
        Request request = new Request.Builder()
                .url(url).post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole response body; the text is then parsed as a JSON
                    // object that is expected to hold an integer status.
                    String responseText = response.body().string();
                    Log.d("dfdf",responseText);
                    if(responseText!=null){
                        try{
                            JSONObject jsonObject=new JSONObject(responseText);
                            // getInt throws JSONException when status is missing or not numeric;
                            // that is caught below and only logged.
                            int status=jsonObject.getInt("status");
                            Log.i("ju","status:"+status);
                            // Status 1 and 0 both open LoginActivity and finish this screen, with
                            // 0 adding the extra iszhuce set to "1"; status 2 and any other value
                            // only log and leave the user here.
                            if(status==1){
                                Log.d("11","注册成功");
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();

                            }else if(status==0){
                                Log.d("00","已经注册过了");
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                intent.putExtra("iszhuce","1");
                                startActivity(intent);
                                finish();
                            }else if (status==2){
                                Log.d("22","22");
                                Log.d("dfdf","远程异常，重新登录");
                            }
                        }catch (JSONException e){
                            Log.d("dfdf","json出错了");
                        }
                    }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown on the main thread, and this callback runs on an OkHttp
                // thread, so the message is posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RegisterActivity.this,"注册失败，请检查网络！",Toast.LENGTH_SHORT).show();
                    }
                });
            }



        });

    }


}
