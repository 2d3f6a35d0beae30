// Stand-in for the Bugly upgrade SDK (Beta), which can't be reached from here; called members only.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

public class Beta {

    private static Context context;

    public static void init(Context context, boolean debug) {
        Beta.context = context;
    }

    /**
     * There is no upgrade server: always reports that this is the latest version.
     */
    public static void checkUpgrade() {
        if (context != null) {
            Toast.makeText(context, "Already the latest version", Toast.LENGTH_SHORT).show();
        }
    }
}
