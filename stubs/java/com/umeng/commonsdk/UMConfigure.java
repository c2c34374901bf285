/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves: only the members that the
 * app calls. It writes each page start and end, and each event with its parameters, to the log under
 * the tag MobclickAgent, and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
