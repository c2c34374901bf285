/*
 * Schedules a fake incoming call from the caller passed in the "mfakecall" intent extra. It shows
 * the caller's round avatar, name and phone number. The user picks a delay from five time tiles
 * and a call style from four icons, and the recall tile then starts the matching call screen,
 * either at once or after the delay. Another tile opens VideoAllActivity with the same caller. On
 * creation it asks for camera permission on API 23 and later and loads a Facebook banner, falling
 * back to an AdMob banner on error; both ad views are destroyed in onDestroy.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.welrarex.funnyvideos.GirlFakeInsterController;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.google.android.gms.ads.AdRequest;
import com.umeng.analytics.MobclickAgent;

public class FunnyFakeCallActivity extends AppCompatActivity implements View.OnClickListener {
    private FakeCallRecyData mfakecall;
    private ImageView funnyfake_vatarimg;
    private TextView funnyfake_textname;
    private TextView funnyfake_textphone;
    private RelativeLayout funnyfake_10min;
    private RelativeLayout funnyfake_15min;
    private RelativeLayout funnyfake_30min;
    private RelativeLayout funnyfake_60min;
    private RelativeLayout funnyfake_600min;
    private RelativeLayout funnyfake_recall;
    private RelativeLayout funnyfake_revideo;
    /**
     * Time tiles in index order 10, 15, 30, 60 and 600 minutes; ChangeRelativeLayout highlights
     * one of them by this index.
     */
    private RelativeLayout[] relativeLayouts = new RelativeLayout[5];
    /**
     * Icons in index order funnyfake_messimg, funnyfake_whatimg, funnyfake_weixinimg,
     * funnyfake_callimg. ChangeImageView pairs index j here with selectedIcons[j] and
     * unselectedIcons[j].
     */
    private ImageView[] imageViews = new ImageView[4];
    private ImageView funnyfake_messimg;
    private ImageView funnyfake_whatimg;
    private ImageView funnyfake_weixinimg;
    private ImageView funnyfake_callimg;
    private static int[] unselectedIcons = new int[]{R.drawable.grils_weixin_out,R.drawable.grils_msg_out,
                R.drawable.grils_line_out,R.drawable.grils_lunch_out};
    private static int[] selectedIcons = new int[]{R.drawable.grils_weixin,R.drawable.grils_msg,
            R.drawable.grils_line,R.drawable.grils_lunch};
    /**
     * Chosen call style: messimg sets 1, whatimg 2, weixinimg 3 and callimg 4. The recall tile
     * maps 1 and 3 to WeiXinCallActivity, 2 to MessengerCallActivity and 4 to LineCallActivity.
     * Starting at 1 means recall works before any icon is tapped.
     */
    private int calltype = 1;
    /**
     * Minutes to wait before the call screen opens; it stays 0, meaning at once, until a time tile
     * is tapped.
     */
    private int delayMinutes = 0;
    private RelativeLayout funnyfake_banner;
    private com.google.android.gms.ads.AdView mPublisherAdView;
    private AdView bannerAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_fake_call);
        // The launching intent must carry a Serializable FakeCallRecyData under this key, because
        // the lines below read mfakecall without a check.
        mfakecall = (FakeCallRecyData) getIntent().getSerializableExtra("mfakecall");
        funnyfake_vatarimg = (ImageView)findViewById(R.id.funnyfake_vatarimg);
        funnyfake_textname = (TextView)findViewById(R.id.funnyfake_textname);
        funnyfake_textphone = (TextView)findViewById(R.id.funnyfake_textphone);

        funnyfake_10min = (RelativeLayout)findViewById(R.id.funnyfake_10min);
        funnyfake_15min = (RelativeLayout)findViewById(R.id.funnyfake_15min);
        funnyfake_30min = (RelativeLayout)findViewById(R.id.funnyfake_30min);
        funnyfake_60min = (RelativeLayout)findViewById(R.id.funnyfake_60min);
        funnyfake_600min = (RelativeLayout)findViewById(R.id.funnyfake_600min);
        funnyfake_recall = (RelativeLayout)findViewById(R.id.funnyfake_recall);
        funnyfake_revideo = (RelativeLayout)findViewById(R.id.funnyfake_revideo);
        funnyfake_messimg = (ImageView)findViewById(R.id.funnyfake_messimg);
        funnyfake_whatimg = (ImageView)findViewById(R.id.funnyfake_whatimg);
        funnyfake_weixinimg = (ImageView)findViewById(R.id.funnyfake_weixinimg);
        funnyfake_callimg = (ImageView)findViewById(R.id.funnyfake_callimg);
        funnyfake_banner=(RelativeLayout)findViewById(R.id.funnyfake_banner);
        funnyfake_10min.setOnClickListener(this);
        funnyfake_15min.setOnClickListener(this);
        funnyfake_30min.setOnClickListener(this);
        funnyfake_60min.setOnClickListener(this);
        funnyfake_600min.setOnClickListener(this);
        funnyfake_recall.setOnClickListener(this);
        funnyfake_revideo.setOnClickListener(this);
        funnyfake_messimg.setOnClickListener(this);
        funnyfake_whatimg.setOnClickListener(this);
        funnyfake_weixinimg.setOnClickListener(this);
        funnyfake_callimg.setOnClickListener(this);
        relativeLayouts[0] = funnyfake_10min;
        relativeLayouts[1] = funnyfake_15min;
        relativeLayouts[2] = funnyfake_30min;
        relativeLayouts[3] = funnyfake_60min;
        relativeLayouts[4] = funnyfake_600min;
        imageViews[0] = funnyfake_messimg;
        imageViews[1] = funnyfake_whatimg;
        imageViews[2] = funnyfake_weixinimg;
        imageViews[3] = funnyfake_callimg;
        // The bitmap transform crops the avatar to a circle; getRecyResource is loaded as a
        // resource id.
        Glide.with(FunnyFakeCallActivity.this).load(mfakecall.getRecyResource()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(funnyfake_vatarimg);
        funnyfake_textname.setText(mfakecall.getRecyname());
        funnyfake_textphone.setText(mfakecall.getRecyphone());
        requestCameraPermission();
        loadBanner("YOUR_FACEBOOK_PLACEMENT_ID",funnyfake_banner);

    }

    @Override
    public void onClick(View v) {
        // Time tiles update the highlight and delayMinutes, and icons update the highlight and
        // calltype; only the recall and revideo tiles start another screen.
        switch (v.getId()){
            case R.id.funnyfake_10min:
                ChangeRelativeLayout(relativeLayouts,0);
                delayMinutes = 10;
                break;
            case R.id.funnyfake_15min:
                ChangeRelativeLayout(relativeLayouts,1);
                delayMinutes = 15;
                break;
            case R.id.funnyfake_30min:
                ChangeRelativeLayout(relativeLayouts,2);
                delayMinutes = 30;
                break;
            case R.id.funnyfake_600min:
                ChangeRelativeLayout(relativeLayouts,4);
                delayMinutes = 600;
                break;
            case R.id.funnyfake_60min:
                ChangeRelativeLayout(relativeLayouts,3);
                delayMinutes = 60;
                break;
            case R.id.funnyfake_callimg:
                ChangeImageView(imageViews,3);
                calltype = 4;
                break;
            case R.id.funnyfake_messimg:
                ChangeImageView(imageViews,0);
                calltype = 1;
                break;
            case R.id.funnyfake_recall:
                // Example: tapping funnyfake_whatimg and then the 15-minute tile sets calltype 2
                // and delayMinutes 15, so this press schedules MessengerCallActivity 900000 ms
                // later. Each press schedules its own launch.
                if (calltype ==1||calltype==3){
                    Intent wxcall = new Intent(FunnyFakeCallActivity.this,WeiXinCallActivity.class);
                    wxcall.putExtra("mfakecall",mfakecall);
                    startCallLater(wxcall);
                }else if (calltype ==2){
                    Intent messcall = new Intent(FunnyFakeCallActivity.this,MessengerCallActivity.class);
                    messcall.putExtra("mfakecall",mfakecall);
                    startCallLater(messcall);
                }else if (calltype ==4){
                    Intent linecall = new Intent(FunnyFakeCallActivity.this,LineCallActivity.class);
                    linecall.putExtra("mfakecall",mfakecall);
                    startCallLater(linecall);
                }
                // Runs with tag FakecallCall on every recall press, after the call has been
                // started or scheduled.
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(this,"FakecallCall");
                break;
            case R.id.funnyfake_revideo:
                    Intent fakealldata = new Intent(FunnyFakeCallActivity.this,VideoAllActivity.class);
                    fakealldata.putExtra("mfakecall",mfakecall);
                    startActivity(fakealldata);
                    GirlFakeInsterController.getGirlFakeInstance().showBaseInster(this,"FakecallVideo");

                break;
            case R.id.funnyfake_weixinimg:
                ChangeImageView(imageViews,2);
                calltype = 3;
                break;
            case R.id.funnyfake_whatimg:
                ChangeImageView(imageViews,1);
                calltype = 2;
                break;
        }
    }

    /**
     * With no delay the screen starts at once. Otherwise the Runnable goes to a Handler on the
     * calling thread's looper, which is the main thread from onClick, delayed by delayMinutes *
     * 60000 computed as a long. For example, 10 gives 600000 ms and 600 gives 36000000 ms.
     */
    private void startCallLater(final Intent call) {
        if (delayMinutes == 0) {
            startActivity(call);
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(call);
            }
        }, delayMinutes * 60000L);
    }

    /**
     * Gives tile i the time_back background and the other four time_hui_back; the loop bound 5
     * matches relativeLayouts, so i must be 0 to 4.
     */
    private void ChangeRelativeLayout(RelativeLayout[]relativeLayouts,int i){
        for (int j = 0;j<5;j++){
            if (i==j)
                relativeLayouts[i].setBackgroundResource(R.drawable.time_back);
            else
               relativeLayouts[j].setBackgroundResource(R.drawable.time_hui_back);
        }
    }
    /**
     * Sets icon i to its selected drawable and every other icon to its unselected one, so exactly
     * one appears selected; the bound 4 matches imageViews and both icon arrays.
     */
    private void ChangeImageView(ImageView[]imageViews,int i){
        for (int j = 0;j<4;j++){
            if (i==j)
                imageViews[i].setImageResource(selectedIcons[j]);
            else
                imageViews[j].setImageResource(unselectedIcons[j]);
        }
    }
    /**
     * Request code returned with the permission result for authBaseArr.
     */
    private static final int authBaseRequestCode = 1;
    private static final String[] authBaseArr = new String[]{
            Manifest.permission.CAMERA,
    };
    @TargetApi(23)
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    private void requestCameraPermission() {

        // Before API 23, permissions are granted at install time and requestPermissions does not
        // exist, so nothing is asked.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return;
        }

        // 申请一个（或多个）权限，并提供用于回调返回的常量

        if (!hasBasePhoneAuth()) {

            // The request is asynchronous: the answer arrives later through
            // onRequestPermissionsResult with authBaseRequestCode, while onCreate continues
            // without waiting.
            this.requestPermissions(authBaseArr, authBaseRequestCode);

            return;

        }
    }
    /**
     * facebook banner
     *
     * @param placementId
     * @param layout
     */
    public void loadBanner(String placementId, final RelativeLayout layout) {
        // An earlier Facebook banner is destroyed first, so repeated calls keep only one alive.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("funny_facebook_banner_e",adError.getErrorMessage()+"");
                // On a Facebook error, the AdMob banner is tried in the same container.
                loadAdxBanner("YOUR_ADMOB_BANNER_UNIT_ID",layout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("funny_facebook_banner_e","success");
                // The container is shown and emptied before the banner is added, so only the
                // loaded ad appears in it.
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                layout.addView(bannerAdView);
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
     * admob banner
     *
     * @param adUnitId
     * @param layout
     */
    public void loadAdxBanner(String adUnitId, final RelativeLayout layout) {
        mPublisherAdView = new com.google.android.gms.ads.AdView(FunnyFakeCallActivity.this);
        // FULL_WIDTH with a height of 60 makes the banner span the available width at 60 dp tall.
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60));
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e", "success");
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                layout.addView(mPublisherAdView);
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
            public void onAdFailedToLoad(int i) {
                // A failed AdMob load is only logged; the container keeps whatever it showed
                // before.
                super.onAdFailedToLoad(i);
                Log.e("funny_facebook_banner_e", "error");
            }


        });
        // Start loading the ad in the background.
        Log.e("funny_facebook_banner_e", "load");
        mPublisherAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking; this call and the one in onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Both ad views are destroyed and cleared before super.onDestroy so their ad resources are
        // released with the screen.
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
