package com.welrarex.funnyvideos;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmDataUtils {

    public static void commitClickEvent(Context context, String inster_palce, String show_or_click) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_place", inster_palce);
        params.put("type", show_or_click);
        MobclickAgent.onEvent(context, "click", params);
    }

    public static void commitActivityUseing(Context context, String activityname) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", activityname);
        MobclickAgent.onEvent(context, "activity", params);
    }
}
