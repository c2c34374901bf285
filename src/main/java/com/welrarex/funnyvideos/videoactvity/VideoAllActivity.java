/*
 * Shows an incoming video call for the FakeCallRecyData in the "mfakecall" extra, with a round
 * photo and the caller's name but no ringtone or vibration. Decline just finishes. Answer forwards
 * the same call data to WeiXinVideoActivity and then finishes, so Back does not return here. A
 * Facebook banner is requested on create, with a Google banner as fallback into the same container
 * if it fails. Both views are destroyed in onDestroy.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.content.Intent;
import android.os.Bundle;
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.umeng.analytics.MobclickAgent;

public class VideoAllActivity extends AppCompatActivity {
    private ImageView videoall_imgview;
    private LinearLayout videoall_decline, videoall_answer;
    private TextView videoall_textview;
    private RelativeLayout funnyvideos_banner;

    private FakeCallRecyData mfakecall;

    private com.google.android.gms.ads.AdView mPublisherAdView;
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_all);
        // Required extra; without it the Glide call below throws a NullPointerException.
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        videoall_imgview = findViewById(R.id.videoall_imgview);
        videoall_decline = findViewById(R.id.videoall_decline);
        videoall_answer = findViewById(R.id.videoall_answer);
        videoall_textview = findViewById(R.id.videoall_textview);
        funnyvideos_banner = findViewById(R.id.funnyvideos_banner);
        // Loads the caller image cropped to a circle.
        Glide.with(this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(videoall_imgview);
        videoall_textview.setText(mfakecall.getRecyname());
        loadBanner("YOUR_FACEBOOK_BANNER_PLACEMENT_ID", funnyvideos_banner);
        videoall_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoAllActivity.this.finish();
            }
        });
        videoall_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same serialized call object under the same key, so the next screen
                // reads it the way this one did.
                Intent intent = new Intent(VideoAllActivity.this, WeiXinVideoActivity.class);
                intent.putExtra("mfakecall", mfakecall);
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack.
                VideoAllActivity.this.finish();
            }
        });
    }

    /**
     * Destroys any previous Facebook banner before creating the next, so at most one is held.
     * Loading is asynchronous: the container stays as it was until onAdLoaded shows it, and
     * onError switches to loadAdxBanner for the same container.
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
                // Removes earlier children so only this ad view is shown.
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
        // Takes the full screen width at a fixed 60 dp height.
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60));
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e", "success");
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.removeAllViews();
                // Does the same swap as the Facebook path: show the container, clear it, then add
                // this view.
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
                // A failed fallback is only logged; the container keeps whatever it held, and
                // nothing retries.
                super.onAdFailedToLoad(errorCode);
                Log.e("funny_facebook_banner_e", "error");
            }
        });
        Log.e("funny_facebook_banner_e", "load");
        // Starts the asynchronous load; the listener above handles the result.
        mPublisherAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onDestroy() {
        // Releases the Facebook banner held in bannerAdView and the Google fallback, if any.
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
