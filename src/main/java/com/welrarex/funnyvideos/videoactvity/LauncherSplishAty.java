/*
 * Splash screen that loops a bundled video behind a start button, a privacy link and a terms link.
 * An interstitial ad is requested through GirlFakeInsterController as soon as the screen is
 * created, and it is shown once the start button launches FunnyMainActivity. The privacy link
 * opens a web page in a browser, and the terms link opens an email composer. The video source and
 * loop listener are set again on every resume.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrarex.funnyvideos.GirlFakeInsterController;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.selfviews.SplishBackgroundVideView;
import com.umeng.analytics.MobclickAgent;

public class LauncherSplishAty extends SunBaseActivity{
    private SplishBackgroundVideView mainScreenVideo;
    private Button launch_start;
    private TextView launch_privicy;
    private TextView launch_trmsof;          //条款
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_splish_aty);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The ad is requested at creation so it has time to load before the start button is
        // pressed.
        GirlFakeInsterController.getGirlFakeInstance().loadInterAd(this);
        mainScreenVideo=(SplishBackgroundVideView)findViewById(R.id.fully_screen);
        launch_start=(Button)findViewById(R.id.launch_start);
        launch_privicy=(TextView)findViewById(R.id.launch_privicy);
        launch_trmsof=(TextView)findViewById(R.id.launch_trmsof);

        launch_start.setOnClickListener(new View.OnClickListener() {      //start button
            @Override
            public void onClick(View view) {
                // The splash is finished so Back from the main screen does not return here, and
                // the interstitial is then requested with the "launcher" tag, still using this
                // finishing activity as its host.
                startActivity(new Intent(LauncherSplishAty.this,FunnyMainActivity.class));
                LauncherSplishAty.this.finish();
                //显示插屏广告
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(LauncherSplishAty.this,"launcher");
            }
        });

        launch_privicy.setOnClickListener(new View.OnClickListener() {   //privicy
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an https URI lets the system choose a browser for the page.
                Intent intent = new Intent();  //new intent
                intent.setAction(Intent.ACTION_VIEW);    //加载动作
                Uri uri = Uri.parse("https://privacy.example/policy");
                intent.setData(uri);
                startActivity(intent);
            }
        });

        launch_trmsof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI limits the choice to email apps and addresses
                // the mail to the given contact.
                Intent data = new Intent(Intent.ACTION_SENDTO);  //new intent
                data.setData(Uri.fromParts("mailto", "contact@mail.example", null));
                startActivity(data);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onResume(this);
        // The URI uses the android.resource scheme with the package name and the raw resource id.
        // It is set on each resume, so coming back to this screen starts the video again from the
        // beginning.
        mainScreenVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splashanime));  //加载资源视频
        mainScreenVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {   //重复播放
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When playback ends, the scaling mode is set, the video is rewound to 0 and
                // playback starts again, which gives an endless loop.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mainScreenVideo.seekTo(0);
                mainScreenVideo.start();
            }
        });
        mainScreenVideo.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPause(this);
        if (mainScreenVideo !=null){
            mainScreenVideo.destroyDrawingCache();   //destroy cache
        }
    }
}
