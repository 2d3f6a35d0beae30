// Stand-in for the Umeng common SDK, which can't be reached from here; called members only.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Nothing is sent anywhere.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
