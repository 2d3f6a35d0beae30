/*
 * Gives the install a stable id: a random UUID with its dashes removed, stored in the "device"
 * preferences on first use and read back on every later call.
 */
package com.milavia.mango.video.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.mango.video.App;

import java.util.UUID;

public final class DeviceUtils {

    /**
     * A random id made on first use and kept for this install.
     */
    public static String getUdid() {
        SharedPreferences prefs = App.getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but later reads in this process already see
            // the value.
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
