/*
 * Shows an answered fake call: the caller's name and a round-cropped avatar taken from the
 * FakeCallRecyData in the "mfakecall" extra, plus a call timer that counts up. A background thread
 * wakes every second and sends a message to a Handler on the main thread, which increments the
 * counter and redraws the time. The end button finishes the screen, and onDestroy clears isAlive
 * so the thread leaves its loop.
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
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.umeng.analytics.MobclickAgent;

public class LineAnswerCallActivity extends AppCompatActivity {
    private ImageView linecallan_answimg;
    private ImageView linecallan_endimg;
    private FakeCallRecyData mfakecall;
    private TextView linecallan_name;
    private TextView linecallan_time;
    private int callSeconds;
    /**
     * volatile so the timer thread sees the false value written on the main thread in onDestroy.
     */
    private volatile boolean isAlive=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_answer_call);
        // The extra must be present: a null here makes getRecyname below throw.
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        linecallan_time=(TextView)findViewById(R.id.linecallan_time);
        linecallan_name=(TextView)findViewById(R.id.linecallan_name);
        linecallan_endimg=(ImageView)findViewById(R.id.linecallan_endimg);
        linecallan_answimg=(ImageView)findViewById(R.id.linecallan_answimg);
        linecallan_name.setText(mfakecall.getRecyname());
        Glide.with(this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform( new CircleCrop())).into(linecallan_answimg);
        startCallTimer();
        linecallan_endimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void startCallTimer() {
        // The Handler is built on the main thread in onCreate, so handleMessage runs where setText
        // is allowed.
        Handler handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==996){
                    callSeconds++;
                    // Formats minutes and seconds, for example 75 seconds gives "01:15". Minutes
                    // are not capped, so 3600 seconds shows "60:00".
                    linecallan_time.setText(String.format("%02d:%02d", callSeconds/60,callSeconds%60));
                }
                return false;
            }
        });

        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // The flag is checked only after each sleep, so one more message can arrive
                    // after onDestroy.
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
