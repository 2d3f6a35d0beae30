// Stand-in for the Bugly crash-reporting SDK, which can't be reached from here; called members only.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    /**
     * Nothing is reported anywhere.
     */
    public static void init(Context context, String appId, boolean debug) {
    }
}
