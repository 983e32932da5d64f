/*
 * Runs a six-second splash screen that counts down on screen and then opens the next activity. A
 * CountDownTimer updates tv_time once per second, while a delayed Runnable on the same 6000 ms
 * schedule calls startMainActivity. That method compares today's date with a fixed date string and
 * opens either MainActivity or ExpireAlertActivity. onDestroy cancels both the timer and the
 * pending Runnable.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvavex.spc.utils.TimeUtils;

import java.util.Date;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Only its postDelayed and removeCallbacksAndMessages are used; it is static, so it holds no
     * reference to the activity.
     */
    private MyHandler myHandler = new MyHandler();

    private MyCountDownTimer mc;

    private TextView tv_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A window feature has to be requested before setContentView adds content, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.welcome);

        // This must be assigned before mc.start(), because onTick writes to tv_time.
        tv_time=findViewById(R.id.tv_time);

        //6秒 每隔1秒走一次
        mc = new MyCountDownTimer(5*1000+1000,1000);
        mc.start();

        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        },5*1000+1000);
    }
    private void startMainActivity() {
        // The branch follows the sign of the day count TimeUtils returns between today's string
        // and the fixed date. A positive count opens MainActivity; zero or negative opens
        // ExpireAlertActivity.
        String date1=TimeUtils.dateToStr(new Date());
        String date2="2022-05-30";
        long res=TimeUtils.daysBetween(date1,date2);
        if(res>0){
            startActivity(new Intent(this, MainActivity.class));
        }else{
            startActivity(new Intent(this, ExpireAlertActivity.class));
        }

        //跳转到下一个页面的时候 要关闭这个页面  -----不显示欢迎界面
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending Runnable and message, so startMainActivity cannot fire
        // after the activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        mc.cancel();
        Log.i("tag","destory");
    }

    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_time.setText("正在跳转");
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction; for example, l = 5999 shows 5.
            tv_time.setText("倒计时("+l /1000+")");
            Log.i("tag","倒计时"+l /1000);
        }
    }
}
