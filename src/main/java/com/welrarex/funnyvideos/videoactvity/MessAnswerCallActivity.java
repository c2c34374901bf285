/*
 * Shows an answered fake call with the caller's round-cropped avatar, name and phone number from
 * the "mfakecall" FakeCallRecyData extra, plus a call timer that counts up. A background thread
 * sends message 996 every second to a Handler on the main thread, which increments callSeconds and
 * redraws the time as minutes and seconds. Ending the call finishes the screen and then asks
 * GirlFakeInsterController to show an interstitial tagged "calling". onDestroy clears isAlive so
 * the timer thread leaves its loop after its next wake.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welrarex.funnyvideos.GirlFakeInsterController;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.umeng.analytics.MobclickAgent;

public class MessAnswerCallActivity extends AppCompatActivity {
    private ImageView msganswcall_tximg;
    private TextView msganswcall_name;
    private TextView msganswcall_phone;
    private ImageView msganswcall_endimg;
    private TextView msganswcall_time;
    private FakeCallRecyData mfakecall;
    private int callSeconds;
    /**
     * volatile so the timer thread sees the false value written on the main thread in onDestroy.
     */
    private volatile boolean isAlive=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messanswer_call);
        // The extra must be present; a null here makes the getters below throw.
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        msganswcall_tximg=(ImageView)findViewById(R.id.msganswcall_tximg);
        msganswcall_name=(TextView)findViewById(R.id.msganswcall_name);
        msganswcall_phone=(TextView)findViewById(R.id.msganswcall_phone);
        msganswcall_time=(TextView)findViewById(R.id.msganswcall_time);
        msganswcall_endimg=(ImageView)findViewById(R.id.msganswcall_endimg);
        Glide.with(this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform( new CircleCrop())).into(msganswcall_tximg);
        msganswcall_name.setText(mfakecall.getRecyname());
        msganswcall_phone.setText(mfakecall.getRecyphone());
        startCallTimer();
        msganswcall_endimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is finished first and the interstitial is then requested, still
                // passing this finishing activity as its host.
                MessAnswerCallActivity.this.finish();
                //显示插屏广告
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(MessAnswerCallActivity.this,"calling");
            }
        });
    }

    private void startCallTimer() {
        // Created on the main thread, so setText in handleMessage runs on the UI thread.
        Handler handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==996){
                    callSeconds++;
                    // For example, 125 seconds shows "02:05"; minutes grow past 59 without limit.
                    msganswcall_time.setText(String.format("%02d:%02d", callSeconds/60,callSeconds%60));
                }
                return false;
            }
        });

       new Thread(){
           @Override
           public void run() {
               super.run();
               try {
                   // The flag is checked only after each one-second sleep, so one more message can
                   // be sent after onDestroy.
                   while (isAlive){
                       sleep(1000);
                       handler.sendEmptyMessage(996);
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
       }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPause(this);
    }
}
