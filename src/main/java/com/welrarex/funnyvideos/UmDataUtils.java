/*
 * Sends custom events to the analytics SDK: each helper builds a string map from its arguments and
 * reports it under a fixed event id, "click" for ad shows and clicks, "activity" for page use.
 */
package com.welrarex.funnyvideos;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmDataUtils {

    public static void commitClickEvent(Context context, String adPlace, String showOrClick) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_place", adPlace);
        params.put("type", showOrClick);
        MobclickAgent.onEvent(context, "click", params);
    }

    public static void commitActivityUsing(Context context, String activityname) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", activityname);
        MobclickAgent.onEvent(context, "activity", params);
    }
}
