/*
 * Shows an answered video call for the FakeCallRecyData passed under the "mfakecall" extra.
 * onCreate displays its name and plays its raw clip, and the activity finishes when that clip
 * completes or the end button is tapped. onResume and onPause report the screen to MobclickAgent.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.umeng.analytics.MobclickAgent;

/*
 * The answered video call: plays the caller's own clip full screen under the caller's name. Hanging
 * up, or the end of the clip, ends the call.
 */
public class WeiXinVideoActivity extends AppCompatActivity {
    private VideoView weixinvideo_show;
    private TextView weixinvideo_name;
    private ImageView weixinvideo_endimg;
    /**
     * Set once in onCreate from the starting intent, which must carry this extra, since onCreate
     * reads the name and clip from it without a null check.
     */
    private FakeCallRecyData mfakecall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_video);
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        weixinvideo_show = findViewById(R.id.weixinvideo_show);
        weixinvideo_name = findViewById(R.id.weixinvideo_name);
        weixinvideo_endimg = findViewById(R.id.weixinvideo_endimg);
        weixinvideo_name.setText(mfakecall.getRecyname());
        weixinvideo_show.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + mfakecall.getRecyvideorat()));
        // The listener is set before start(), so a clip that ends right away still closes the
        // call.
        weixinvideo_show.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });
        weixinvideo_show.start();
        weixinvideo_endimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so each visible stretch of this screen is
        // reported as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
