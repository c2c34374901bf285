/*
 * Shows a fake incoming call for the FakeCallRecyData in the "mfakecall" extra while the default
 * ringtone loops and the phone vibrates. onCreate fills the views, starts both alerts and requests
 * a banner. Both buttons finish the screen, and onDestroy calls stopRinging to end the alerts
 * either way. Answering also passes the same call data to MessAnswerCallActivity. The banner tries
 * a Facebook placement first and falls back to a Google ad view on error.
 */
package com.welrarex.funnyvideos.videoactvity;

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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.umeng.analytics.MobclickAgent;

public class MessengerCallActivity extends AppCompatActivity {
    private ImageView msgcall_tximg;
    private TextView msgcall_name, msgcall_phone;
    private ImageView msgcall_answer, msgcall_decline;
    private RelativeLayout msgcall_banner;

    private FakeCallRecyData mfakecall;

    /**
     * Read only by startRingtone; nothing here sets it false, so the ringtone always plays.
     */
    private boolean isRingtoneOn = true;
    private MediaPlayer ringtonePlayer;
    /** The media volume before ringing, put back when the ringing stops. */
    private int musicVolume = -1;
    /**
     * Shared with the vibration thread, which polls it about once a millisecond; stopRinging
     * clears it to end that loop.
     */
    private volatile boolean isVibrating = true;

    private com.google.android.gms.ads.AdView mPublisherAdView;
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messenger_call);
        // The extra is required: every later step reads mfakecall, so a missing extra fails with a
        // NullPointerException at the Glide call.
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        msgcall_tximg = findViewById(R.id.msgcall_tximg);
        msgcall_name = findViewById(R.id.msgcall_name);
        msgcall_phone = findViewById(R.id.msgcall_phone);
        msgcall_answer = findViewById(R.id.msgcall_answer);
        msgcall_decline = findViewById(R.id.msgcall_decline);
        msgcall_banner = findViewById(R.id.msgcall_banner);
        Glide.with(this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(msgcall_tximg);
        msgcall_name.setText(mfakecall.getRecyname());
        msgcall_phone.setText(mfakecall.getRecyphone());
        startVibration();
        startRingtone();
        loadBanner("YOUR_FACEBOOK_BANNER_PLACEMENT_ID", msgcall_banner);
        msgcall_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish before starting the next screen works because the activity stays
                // usable until this handler returns. Finishing leads to onDestroy, which stops the
                // ringtone and vibration.
                MessengerCallActivity.this.finish();
                Intent intent = new Intent(MessengerCallActivity.this, MessAnswerCallActivity.class);
                intent.putExtra("mfakecall", mfakecall);
                startActivity(intent);
            }
        });
        msgcall_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessengerCallActivity.this.finish();
            }
        });

    }

    private void startVibration() {
        // Created during onCreate, so the handler is bound to the main thread's looper, and the
        // vibrator call runs there instead of on the worker thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 999) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(1000L);
                }
                return false;
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isVibrating) {
                        // Sleeps 1 ms at a time, 1600 times, so one cycle waits about 1.6 s yet
                        // notices a cleared flag within a millisecond. With a 1000 ms buzz, each
                        // cycle gives roughly 1 s of vibration and 0.6 s of rest.
                        for (int i = 0; i < 1600 && isVibrating; i++) {
                            Thread.sleep(1L);
                        }
                        // Checked again so that a stop during the last sleep posts no further
                        // vibration.
                        if (!isVibrating) return;
                        handler.sendEmptyMessage(999);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    private void startRingtone() {
        if (!isRingtoneOn) return;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Plays the default ringtone chosen in system settings. MediaPlayer.create returns null if
        // the player cannot be prepared, and the call then rings without sound.
        ringtonePlayer = MediaPlayer.create(this, getSystemDefaultRingtoneUri());
        if (ringtonePlayer == null) return;
        ringtonePlayer.setVolume(1f, 1f);
        ringtonePlayer.start();
        // The first pass plays once; on completion the player is restarted and switched to
        // looping, so it then repeats with no more callbacks. The null check skips the restart
        // after stopRinging has released the player.
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (ringtonePlayer == null) return;
                ringtonePlayer.start();
                ringtonePlayer.setLooping(true);
            }
        });
    }

    private Uri getSystemDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Clearing the flag ends the vibration loop. Stopping, releasing and nulling the player leaves
     * the completion listener nothing to restart. A second call only clears the flag again.
     */
    private void stopRinging() {
        isVibrating = false;
        if (musicVolume >= 0) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
            musicVolume = -1;
        }
        if (ringtonePlayer == null) return;
        ringtonePlayer.stop();
        ringtonePlayer.release();
        ringtonePlayer = null;
    }


    /**
     * Any earlier Facebook banner is destroyed first, so bannerAdView holds at most one. The
     * container is shown only when an ad arrives; on error, loadAdxBanner requests a
     * Google banner into the same container.
     */
    public void loadBanner(final String placementId, final RelativeLayout bannerContainer) {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("funny_facebook_banner_e", "" + adError.getErrorMessage());
                loadAdxBanner("YOUR_ADX_BANNER_AD_UNIT_ID", bannerContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("funny_facebook_banner_e", "success");
                bannerContainer.setVisibility(View.VISIBLE);
                // Clearing the container first keeps a single ad view in it.
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerAdView);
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

    public void loadAdxBanner(String adUnitId, final RelativeLayout bannerContainer) {
        mPublisherAdView = new com.google.android.gms.ads.AdView(this);
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60));
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e", "success");
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.removeAllViews();
                bannerContainer.addView(mPublisherAdView);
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
                Log.e("funny_facebook_banner_e", "error");
            }
        });
        Log.e("funny_facebook_banner_e", "load");
        // A failed load is only logged and leaves the container as it was.
        mPublisherAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng can time how long the screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Ends the ringtone and vibration however the screen was closed.
        stopRinging();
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
}
