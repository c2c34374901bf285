/*
 * Shows a simulated incoming call screen built from a FakeCallRecyData passed in the intent under
 * "mfakecall", and vibrates and rings until the user answers or leaves. Answering swaps the answer
 * area for the in-call area, stops ringing and starts a per-second call timer. Declining or
 * hanging up finishes the activity. Background threads post to handlers made on the main thread
 * and stop by polling the volatile flags isVibrating and isAlive. The media volume is raised to
 * maximum for the ringtone and restored by stopRinging, which onDestroy also calls. A Facebook
 * banner is requested first, with an AdMob banner as the fallback on error.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.content.Context;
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
import android.widget.LinearLayout;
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

public class WeiXinCallActivity extends AppCompatActivity {
    private ImageView beautycall_img;//来电头像
    private TextView beautycall_time;//通话时间
    private TextView beautycall_name;//来电姓名
    private RelativeLayout beautycall_answerreal;//接听区域
    private ImageView beautycall_answer;//接听
    private ImageView beautycall_decline;//拒接

    private LinearLayout beautycall_endreal;//通话区域
    private ImageView beautycall_endimg;//挂断
    private TextView beautycall_phone;//电话号码

    private RelativeLayout beautycall_banner;//广告区域
    private int callSeconds;//计数时间
    private MediaPlayer ringtonePlayer;//播放声音
    /**
     * -1 means no volume is saved, so stopRinging restores the volume only once per ringtone
     * start.
     */
    private int musicVolume = -1;//响铃前的媒体音量

    /**
     * Volatile because the vibration thread reads it while the main thread clears it.
     */
    private volatile boolean isVibrating = true;//是否震动
    private boolean isRingtoneOn = true;//是否响铃

    private FakeCallRecyData mfakecall;//来电数据
    /**
     * Read by the timer thread and cleared only in onDestroy, so the call timer runs until the
     * activity is destroyed.
     */
    private volatile boolean isAlive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_call);
        // Callers must supply this extra, because the lines below use it without a null check.
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");

        beautycall_img = findViewById(R.id.beautycall_tximg);
        beautycall_time = findViewById(R.id.beautycall_time);
        beautycall_name = findViewById(R.id.beautycall_name);

        beautycall_answerreal = findViewById(R.id.beautycall_answerreal);
        beautycall_answer = findViewById(R.id.beautycall_answer);
        beautycall_decline = findViewById(R.id.beautycall_decline);

        beautycall_endreal = findViewById(R.id.beautycall_endreal);
        beautycall_endimg = findViewById(R.id.beautycall_endimg);
        beautycall_phone = findViewById(R.id.beautycall_phone);
        beautycall_banner = findViewById(R.id.beautycall_banner);

        Glide.with(this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(beautycall_img);
        beautycall_name.setText(mfakecall.getRecyname());
        beautycall_phone.setText(mfakecall.getRecyphone());
        // Both are stopped only through stopRinging, either on answer or in onDestroy.
        startVibration();
        startRingtone();
        loadBanner("YOUR_FACEBOOK_PLACEMENT_ID",beautycall_banner);

        //接听
        beautycall_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beautycall_endreal.setVisibility(View.VISIBLE);
                beautycall_time.setVisibility(View.VISIBLE);
                beautycall_answerreal.setVisibility(View.GONE);
                // Stops vibration and sound and restores the volume before the call timer starts
                // counting.
                stopRinging();
                startCallTimer();
            }
        });

        //拒接
        beautycall_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //挂断
        beautycall_endimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*美女震动*/
    private void startVibration() {
        // Made on the main thread, so each 999 message starts a one-second vibration from the UI
        // thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 999) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
                }
                return false;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (!isVibrating) {
                            break;
                        }
                        // Sleeping in 1 ms steps lets a cleared flag end the wait almost at once,
                        // instead of after the full pause of at least 1600 ms. A one-second buzz
                        // every cycle leaves a gap of about 0.6 s.
                        for (int i = 0; i < 1600 && isVibrating; i++) {
                            Thread.sleep(1);
                        }
                        // Checked again so no buzz is sent after ringing has stopped.
                        if (!isVibrating) {
                            return;
                        }
                        handler.sendEmptyMessage(999);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*设置播放*/
    private void startRingtone() {
        if (!isRingtoneOn) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume is saved before it is raised so it can be put back. For example, 5 out of a
        // maximum of 15 is raised to 15 and later reset to 5.
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        ringtonePlayer = MediaPlayer.create(this, getSystemDefaultRingtoneUri());
        // 没有可用的系统铃声时不播放
        if (ringtonePlayer == null) {
            return;
        }
        ringtonePlayer.setVolume(1.0f, 1.0f);
        ringtonePlayer.start();
        // After the first play finishes, the player restarts with looping on, so later repeats
        // happen without this callback.
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // stopRinging sets the field to null after release, so a late completion does
                // nothing.
                if (ringtonePlayer == null) {
                    return;
                }
                ringtonePlayer.start();
                ringtonePlayer.setLooping(true);
            }
        });

    }

    /*获取系统铃声*/
    private Uri getSystemDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    /*关闭震动,播放*/
    private void stopRinging() {
        isVibrating = false;
        // This guard keeps a second call, such as answer followed by onDestroy, from changing the
        // volume again.
        if (musicVolume >= 0) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
            musicVolume = -1;
        }
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Covers decline, hang-up and leaving while the call is still ringing.
        stopRinging();
        // The timer thread sees this on its next loop check and exits.
        isAlive = false;
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
            mPublisherAdView = null;
        }
        super.onDestroy();
    }

    /*计数*/
    private void startCallTimer() {
        // Runs on the main thread, so only that thread touches callSeconds and the time view.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 996) {
                    callSeconds++;
                    // For example, 75 seconds shows "01:15". Minutes are not wrapped, so 3600
                    // seconds shows "60:00".
                    beautycall_time.setText(String.format("%02d:%02d", callSeconds / 60, callSeconds % 60));
                }
                return false;
            }
        });
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    while (true) {
                        if (!isAlive) {
                            break;
                        }
                        // The thread sleeps before it sends, so the first tick comes after one
                        // second. One more message can arrive after isAlive is cleared.
                        sleep(1000);
                        handler.sendEmptyMessage(996);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Only one Facebook banner is kept; onDestroy releases it.
     */
    private AdView bannerAdView;

    public void loadBanner(String placementId, final RelativeLayout adlayout) {
        // Destroys any earlier banner before making a new one.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {//失败时改用Admob广告
                Log.d("funny_facebook_banner_e", "" + adError.getErrorMessage());
                // Reuses the same layout, so whichever network loads fills the same banner area.
                loadAdxBanner("YOUR_ADMOB_AD_UNIT_ID", adlayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("funny_facebook_banner_e", "success");
                // The area becomes visible only when an ad arrives, and clearing it first leaves
                // exactly one ad view inside.
                adlayout.setVisibility(View.VISIBLE);
                adlayout.removeAllViews();
                adlayout.addView(bannerAdView);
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

    /**
     * Kept in a field so onDestroy can destroy it.
     */
    private com.google.android.gms.ads.AdView mPublisherAdView;

    public void loadAdxBanner(String adUnitId, final RelativeLayout adlayout) {
        mPublisherAdView = new com.google.android.gms.ads.AdView(this);
        //宽度占满，高度60dp
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60));
        //这里设置广告的adUnitId
        mPublisherAdView.setAdUnitId(adUnitId);

        //添加广告播放监听
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e", "success");
                adlayout.setVisibility(View.VISIBLE);
                adlayout.removeAllViews();
                adlayout.addView(mPublisherAdView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            // No further fallback is tried, so the banner area stays as it was.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("funny_facebook_banner_e", "error");
            }
        });
        Log.e("funny_facebook_banner_e", "load");
        mPublisherAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can track time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
