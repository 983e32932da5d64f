/*
 * Shows the login screen and, on creation, posts the app's version name to the server, opening a
 * browser download when the reply's status is "1". Values saved in the "userinfo" preferences
 * decide what happens next. When "autologin" is true, the stored login count is increased by one
 * and posted with the current time, and MainActivity starts at once. Otherwise the login button
 * posts the typed name and password. A successful reply writes the name, password, time, session
 * id and autologin flag back to those preferences, so the next launch skips the form. Every
 * network call is enqueued on OkHttp, and its reply is handled on OkHttp's callback thread rather
 * than the main thread.
 */
package com.evvavex.spc;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvavex.spc.utils.ServerConfig;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
    private EditText userEdit;
    private EditText passwordEdit;

    private Button login_btn_login;
    private Button login_btn_register;

    private SharedPreferences sp;
    private String username;
    private String password;
    /**
     * Loaded from the "autologin" preference in onCreate. Post's callback treats a true value as
     * success alongside status 1.
     */
    private boolean choseAutoLogin;
    private String logintime;
    /**
     * Holds the "LoginCount" preference. The auto-login path posts it plus one, so a stored 4 is
     * sent as 5.
     */
    private int count=0;
    /**
     * Cache for getUUID, overwritten on each call with the value kept in the "uuid" preferences.
     */
    private String uuid;
    /**
     * The session id saved under "cookie" by post's callback; postCount sends it as the cookie
     * header.
     */
    String sessionid1="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // The version check runs only when isAppInstalled finds the package com.evvavex.spc;
        // otherwise a toast is shown and the check is skipped.
        if (isAppInstalled("com.evvavex.spc")) {
            try {
                // postVersion only enqueues the request and returns, so the rest of onCreate runs
                // without waiting for the server.
                postVersion(ServerConfig.springMvc()+"versionbj","haha");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(this,"请先安装该应用才能使用",Toast.LENGTH_SHORT).show();
        }

        // getPhoneSign may reach getUUID, which creates and stores a random id when none is saved,
        // so this log line can write preferences.
        Log.d("id",getPhoneSign());

        userEdit = findViewById(R.id.login_edit_account);
        passwordEdit = findViewById(R.id.login_edit_pwd);

        Intent intent = getIntent();
        String iszhuce = intent.getStringExtra("iszhuce");
        String savedUsername = "";
        String savedPassword = "";


        // Only the "iszhuce" extra equal to "1" changes the title; a missing extra or any other
        // value gets the default title.
        if(iszhuce == null){
            getSupportActionBar().setTitle("用户登录");//设置标题
        }else {
            if(iszhuce.equals("1")){
                getSupportActionBar().setTitle("已是注册用户,请直接登录");//设置标题
            }else{
                getSupportActionBar().setTitle("用户登录");//设置标题
            }
        }



        login_btn_login =findViewById(R.id.login_btn_login);
        login_btn_register = findViewById(R.id.login_btn_register);

        //记录登录状态
        sp =  getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // These keys must match the ones written in post's callback, or auto-login will never be
        // detected.
        if ( sp != null ){
            savedUsername = sp.getString("Username","");
            savedPassword = sp.getString("password","");
            logintime= sp.getString("LoginTime","");
            choseAutoLogin = sp.getBoolean("autologin",false);
            count = sp.getInt("LoginCount",0);
            sessionid1 = sp.getString("cookie","");

            Log.d("autologin",""+choseAutoLogin);
        }
        // Auto-login path: the form is never wired up, so post is not called on this launch.
        if (choseAutoLogin) {




            // This sets the process-wide default time zone, so nowTime is local wall-clock time in
            // that zone. Any later Date formatting in the process also uses this zone.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTime = formatter.format(date);
            count = count + 1;
            try {
                // The saved credentials travel both URL-encoded in the query string and as form
                // fields built by postCount.
                postCount(ServerConfig.springMvc()+"countLogin?mName="+Uri.encode(savedUsername)+"&mPassword="+Uri.encode(savedPassword),count,nowTime,savedUsername,savedPassword);
            } catch (IOException e) {
                e.printStackTrace();
            }





            // MainActivity starts without waiting for postCount's reply. finish() removes the
            // login screen from the back stack.
            Intent intent2 = new Intent(LoginActivity.this,MainActivity.class);
            intent2.putExtra("username",savedUsername);
            intent2.putExtra("password",savedPassword);
            startActivity(intent2);
            finish();
        }else{
            login_btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The name is checked before the password, so when both are empty only the
                    // name field shows an error.
                    username = userEdit.getText().toString().trim();
                    password = passwordEdit.getText().toString().trim();

                    if (username == null || username.length() <= 0) {
                        userEdit.requestFocus();
                        userEdit.setError("手机号不能为空");
                        return;
                    } else {
                        if (password == null || password.length() <= 0) {
                            passwordEdit.requestFocus();
                            passwordEdit.setError("密码不能为空");
                            return;

                        } else {
                            try {
                                 // post builds its form from the username and password fields, so
                                 // they must be assigned, as just above, before it is called.
                                 post(ServerConfig.springMvc()+"login?mName="+Uri.encode(username)+"&mPassword="+Uri.encode(password),"haha");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }


                }

            });
            login_btn_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Registering leaves this screen for good; RegisterActivity is started and
                    // this activity finishes.
                    Intent intent2 = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent2);
                    finish();
                }
            });


        }


    }


    /**
     * Posts the count, the time string and the saved credentials as form fields, with the saved
     * session id as the cookie header. The reply's status is only logged, with separate messages
     * for 1, 0 and anything else.
     */
    private void postCount(String http,int count,String datestring,String USERNAME,String passwrod) throws IOException  {

        String countString = String.valueOf(count);

        // A new client is built for each call, so nothing such as cookies or connections is shared
        // between requests here.
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("count",countString)
                .add("dataString",datestring)
                .add("USERNAME",USERNAME)
                .add("passwrod",passwrod)
                .build();
        Request request = new Request.Builder()
                .addHeader("cookie",sessionid1)
                .url(http)

                .post(requestBody)
                .build();

        // The request is enqueued, so this method returns before any reply and never throws for
        // network errors.
        Call call = client.newCall(request);
        //新建一个call请求
        call.enqueue(new Callback() {//开启线程请求服务器
            // Network failures are dropped without a log or any UI change.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // A body that is not JSON, or that lacks "status", makes the JSON parsing throw
                // and ends in the catch below.
                String responseData = response.body().string();
                if(responseData!=null){
                    try {
                        JSONObject json = new JSONObject(responseData);

                        int status = json.getInt("status");

                        if(status == 1){

                            Log.d("dfdf","更新成功");

                        }else if(status==0){

                            Log.d("dfdf","更新失败");

                        }else{

                            Log.d("dfdf","远程异常，重新登录");

                        }
                    } catch (JSONException e) {
                        Log.d("dfdf","json出错了");

                    }
                }

            }
        });




    }

    /**
     * Sends the typed name and password as form data and branches on the reply's status. Status 1,
     * or a true autologin flag, saves the session and opens MainActivity. Status 0 opens
     * RegisterActivity with "isnew" set to "1". Status 2 only logs, and any other value does
     * nothing, leaving the user on the form.
     */
    private void post(String http,String abc) throws IOException  {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("USERNAME",username)
                .add("passwrod",password)
                .build();
        Request request = new Request.Builder()
                .url(http)

                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        //新建一个call请求
        call.enqueue(new Callback() {//开启线程请求服务器
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                String responseData = response.body().string();
                if(responseData!=null){
                    try {
                        JSONObject json = new JSONObject(responseData);

                        int status = json.getInt("status");
                        // getString throws when "sessionId" is absent, which skips every branch,
                        // even for status 1; the server must therefore always send it.
                        String sessionId = json.getString("sessionId");

                        Log.i("ju","status:"+status);
                        if(status == 1 || choseAutoLogin == true ){

                            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                            Date date = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = formatter.format(date);

                            // commit() writes synchronously before MainActivity starts, so the
                            // next launch's onCreate sees autologin as true and skips the form.
                            SharedPreferences sp = LoginActivity.this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("LoginTime",time);
                            editor.putString("Username",username);
                            editor.putString("password",password);
                            editor.putBoolean("autologin",true);
                            editor.putString("cookie",sessionId);
                            editor.commit();

                            Intent intent1 = new Intent(LoginActivity.this,MainActivity.class);
                            intent1.putExtra("username",username);
                            intent1.putExtra("password",password);
                            startActivity(intent1);
                            finish();


                        }else if(status==0){

                            // Status 0 sends the user to RegisterActivity and closes this screen.
                            Intent intent1 = new Intent(LoginActivity.this,RegisterActivity.class);
                            intent1.putExtra("isnew","1");
                            startActivity(intent1);
                            finish();

                        }else if(status==2){

                            Log.d("22","22");
                            Log.d("dfdf","远程异常，重新登录");

                        }
                    } catch (JSONException e) {
                        Log.d("dfdf","json出错了");

                    }
                }

            }
        });
    }

    /**
     * 获取本App的版本号
     * @return 本App的版本号(当无法获取到版本号时会返回"没有发现版本号")
     */

    public String getVersion() {

        // The version name comes from PackageManager for this package. Any exception falls back to
        // the fixed string returned at the end.
        try {

            String pkName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            return versionName;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return "没有发现版本号";

    }

    public boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            // Only NameNotFoundException counts as "not installed"; any other exception propagates
            // to the caller.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Posts getVersion() as the "version" field. The reply's "status" picks the outcome: "1" opens
     * the download page, while "2" and "0" only log.
     */
    private void postVersion(String http, String abc) throws IOException  {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("version",getVersion())
                .build();
        Request request = new Request.Builder()
                .url(http)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        //新建一个call请求
        call.enqueue(new Callback() {//开启线程请求服务器
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                String responseData = response.body().string();
                Log.d("sha",responseData);






                // rescode stays empty when parsing fails, so none of the branches below match and
                // nothing happens. Android's getString also converts a numeric status, so 1
                // compares equal to "1".
                String rescode = "";
                try {
                    JSONObject json = new JSONObject(responseData);
                    rescode = json.getString("status");
                    Log.d("rescode",rescode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(rescode.equals("1")){

                    Log.d("222","当前版本太低,请下载最新版本");
                    // Runs on OkHttp's callback thread and hands the download URL to a browser
                    // through downloadByBrowser.
                    downloadByBrowser(ServerConfig.springMvc()+"downloadFile/download");
                }else if(rescode.equals("2")){

                    Log.d("111","获取服务器版本信息失败");

                }else if(rescode.equals("0")){

                    Log.d("333","已经是最新版本");

                }

            }
        });
    }

    /**
     * 安装下载完成的apk
     */
    private void installAPK(DownloadManager downloader, Long downloadId) {
        // The returned Uri is null unless the download finished successfully, in which case no
        // installer is launched.
        Uri downloadFileUri = downloader.getUriForDownloadedFile(downloadId);

        Log.d("222",downloadId.toString());

        if (downloadFileUri != null) {
            Intent intent= new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // The installer is started as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    private void downloadByBrowser(String url){
        // An ACTION_VIEW intent with the BROWSABLE category lets a browser handle the http URL
        // instead of this app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 获取唯一标志,手机号、sim卡串号、IMEI、IMSI、uuid
     */
    public String getPhoneSign() {
        // Builds an id string that always starts with "a". It then appends the first non-empty
        // value found, in this order: line number ("te1"), SIM serial ("sn"), device id ("imei"),
        // subscriber id ("imsi"), or a stored random id ("id"). For example, with no telephony
        // permission and no saved id, the result is "aid" followed by a new random UUID.
        StringBuilder builder = new StringBuilder();
        builder.append("a");

        TelephonyManager telephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String line1Number = null;
        // Each lookup has its own try, so a SecurityException from a missing permission falls
        // through to the next source.
        try {
            line1Number = telephonyMgr.getLine1Number();
            if (!TextUtils.isEmpty(line1Number)) {
                builder.append("te1");
                builder.append(line1Number);
                return builder.toString();
            }
        } catch (SecurityException e) {
            Log.d("1","出错了1");
        }
        String simSerialNumber = null;
        try {
            simSerialNumber = telephonyMgr.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerialNumber)) {
                builder.append("sn");
                builder.append(simSerialNumber);
                return builder.toString();
            }
        } catch (SecurityException e) {
            Log.d("2","出错了2");
        }
        String deviceId = null;
        try {
            deviceId = telephonyMgr.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                builder.append("imei");
                builder.append(deviceId);
                return builder.toString();
            }
        } catch (SecurityException e) {
            Log.d("1","出错了3");
        }
        String subscriberId = null;
        try {
            subscriberId = telephonyMgr.getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId)) {
                builder.append("imsi");
                builder.append(subscriberId);
                return builder.toString();
            }
        } catch (SecurityException e) {
            Log.d("1","出错了4");
        }
        String uuid = getUUID();
        if (!TextUtils.isEmpty(uuid)) {
            builder.append("id");
            builder.append(uuid);
            return builder.toString();
        }
        builder.append("id");
        builder.append(getUUID());
        return builder.toString();
    }

    /**
     * 获取本地保存的uuid，没有时随机生成一个并保存
     * @return uuid
     */
    public String getUUID() {
        // Reads the "uuid" preferences file. When no value is stored, a random UUID is generated
        // and committed, so later calls return the same value.
        SharedPreferences pref = getSharedPreferences("uuid", Context.MODE_PRIVATE);

        if (pref != null) {
            uuid = pref.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            pref.edit().putString("uuid", uuid).commit();
        }

        return uuid;
    }

}
