/*
 * Simulates an incoming call screen. It shows the caller from the "mfakecall" extra, vibrates in
 * repeated bursts, plays the default ringtone with the music volume raised to maximum, and loads a
 * banner ad. Answer opens LineAnswerCallActivity with the same data and decline simply finishes;
 * either way onDestroy runs stopRinging. stopRinging ends the vibration loop, restores the saved
 * volume and releases the player, and onDestroy then destroys both ad views. The banner tries
 * Facebook Audience Network first and falls back to AdMob in the same container only when that
 * load reports an error.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.google.android.gms.ads.AdRequest;
import com.umeng.analytics.MobclickAgent;

public class LineCallActivity extends AppCompatActivity {
    private ImageView linecall_answimg;
    private ImageView linecall_answer;
    private ImageView linecall_decline;
    private TextView linecall_name;
    private TextView linecall_phone;

    private RelativeLayout linecall_banner;

    private FakeCallRecyData mfakecall;
    /**
     * Read by the vibration thread and cleared on the main thread by stopRinging; volatile makes
     * that write visible to the loop.
     */
    private volatile boolean isVibrating=true;                //震动rq
    /**
     * Set to true here and not reassigned in this class, so startRingtone goes on past its first
     * check.
     */
    private boolean isRingtoneOn=true;                  //语音权限
    private MediaPlayer ringtonePlayer;               //音频
    /**
     * -1 means no volume is saved. stopRinging restores the volume only when the value is 0 or
     * more, then resets it to -1, so the restore happens at most once.
     */
    private int musicVolume=-1;

    private AdView bannerAdView;    //facebook

    private com.google.android.gms.ads.AdView mPublisherAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_call);
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        linecall_name=(TextView)findViewById(R.id.linecall_name);
        linecall_phone=(TextView)findViewById(R.id.linecall_phone);
        linecall_answimg=(ImageView)findViewById(R.id.linecall_answimg);
        linecall_answer=(ImageView)findViewById(R.id.linecall_answer);
        linecall_decline=(ImageView)findViewById(R.id.linecall_decline);
        linecall_banner=(RelativeLayout)findViewById(R.id.linecall_banner);

        Glide.with(this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform( new CircleCrop())).into(linecall_answimg);
        linecall_name.setText(mfakecall.getRecyname());
        linecall_phone.setText(mfakecall.getRecyphone());
        startVibration();  //震动
        startRingtone(); //播放音样
        loadBanner("YOUR_FACEBOOK_BANNER_PLACEMENT_ID",linecall_banner);

        linecall_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished before the answered screen starts; its onDestroy then
                // stops the ringing, and the same FakeCallRecyData goes along as a serialized
                // extra.
                LineCallActivity.this.finish();
                Intent intent=new Intent(LineCallActivity.this, LineAnswerCallActivity.class);
                intent.putExtra("mfakecall",mfakecall);
                startActivity(intent);
            }
        });

        linecall_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LineCallActivity.this.finish();
            }
        });

    }
    //handler 震动
    private void startVibration() {
        // Built on the main thread; each message 999 starts a 1000 ms vibration.
        Handler handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==999){
                    Vibrator vibrator=( Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(1000);
                }
                return false;
            }
        });
        Runnable  rq=new Runnable() {
            @Override
            public void run() {
                try {
                    // Each cycle sleeps 1 ms up to 1600 times and checks the flag every time, so a
                    // stop is noticed within about a millisecond. At least 1.6 s passes between
                    // requests, which gives roughly one second of buzz in every cycle of 1.6 s or
                    // more.
                    while (isVibrating){
                        int temp=0;
                        while (temp<1600){
                            if (!isVibrating){
                                break;
                            }
                            Thread.sleep(1);
                            temp++;
                        }
                        // This second check stops a last vibration from being requested when
                        // stopRinging ran during the wait.
                        if (!isVibrating){
                            break;
                        }
                        handler.sendEmptyMessage(999);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };
        new Thread(rq).start();
    }

    private void startRingtone(){
        if (!isRingtoneOn){
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The current music volume is saved before it is raised so stopRinging can put it back.
        // Flag 0 means no volume UI is shown.
        musicVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);   //响铃后还原
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);    //声音调大
        // MediaPlayer.create returns null when it cannot prepare the URI, and
        // getActualDefaultRingtoneUri can return null. The raised volume is still restored later
        // because musicVolume was already saved.
        ringtonePlayer=MediaPlayer.create(this,getSystemDefaultRingtoneUri());    //改变mediaplay 的对象
        if (ringtonePlayer==null){    //没有可用的系统铃声时不播放
            return;
        }
        ringtonePlayer.setVolume(1f,1f); //1.0 max  0.0 min
        ringtonePlayer.start();  //播放音样
        // The listener is attached after start. On the first completion it restarts playback and
        // turns on looping, after which the player loops without calling this again. The null
        // check covers the field being cleared by stopRinging.
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(ringtonePlayer==null){
                    return;
                }
                ringtonePlayer.start();
                ringtonePlayer.setLooping(true);
            }
        });
    }

    //返回来电声音
    private Uri getSystemDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);

    }

    //facebook adbaneer
    public void loadBanner(final String placementId, final RelativeLayout container){
        // Any earlier banner is destroyed first so a repeated call keeps only one live AdView.
        if(bannerAdView!=null){
            bannerAdView.destroy();
            bannerAdView=null;
        }
        bannerAdView = new AdView(this,placementId, AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("funny_facebook_banner_e",""+adError.getErrorMessage());
                loadAdxBanner("YOUR_ADMOB_BANNER_AD_UNIT_ID",container);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("funny_facebook_banner_e","success");
                // The container is made visible and emptied only on success, so nothing is added
                // when the load fails.
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(bannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAdView.loadAd();
    }

    public void loadAdxBanner(String adUnitId,final RelativeLayout container){
        mPublisherAdView = new com.google.android.gms.ads.AdView(this);
        // Full screen width with a height of 60.
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60));
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e","success");
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(mPublisherAdView);
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("funny_facebook_banner_e","error");
            }
        });
        Log.e("funny_facebook_banner_e","load");
        mPublisherAdView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Safe to call more than once: each step is guarded and resets its own state.
     */
    private void stopRinging(){
        isVibrating=false;
        if (musicVolume>=0){
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
            musicVolume=-1;
        }
        if (ringtonePlayer!=null){
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer=null;
        }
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

    @Override
    public void onDestroy() {
        // The ringing is stopped and both ad views are destroyed before super.onDestroy.
        stopRinging();
        if(bannerAdView!=null){
            bannerAdView.destroy();
            bannerAdView=null;
        }
        if(mPublisherAdView!=null){
            mPublisherAdView.destroy();
            mPublisherAdView=null;
        }
        super.onDestroy();
    }
}
