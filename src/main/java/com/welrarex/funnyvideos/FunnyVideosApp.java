/*
 * Initialises the third-party SDKs once when the app process starts: the analytics SDK and its
 * scenario type first, then the Facebook SDK, its app-event logging and the Audience Network ad
 * SDK.
 */
package com.welrarex.funnyvideos;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class FunnyVideosApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        UMConfigure.init(this, 1, null);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        FacebookSdk.sdkInitialize(this, "YOUR_FACEBOOK_APP_ID");
        AppEventsLogger.activateApp(this);
        AudienceNetworkAds.initialize(this);
    }

}
