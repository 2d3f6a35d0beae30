/*
 * A lazily created singleton over the app's private "mango" SharedPreferences, offering string and
 * boolean get and put. Writes use apply, so they show in memory at once and reach disk
 * asynchronously. VideoStore reads and writes the user settings through it.
 */
package com.milavia.mango.video.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.mango.video.App;

class PreferenceStore {

    private SharedPreferences prefs;

    private static PreferenceStore instance;

    /**
     * Not synchronized; the first call needs App.getInstance() to be available.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            SharedPreferences sp = App.getInstance().getSharedPreferences("mango", Context.MODE_PRIVATE);
            instance = new PreferenceStore(sp);
        }
        return instance;
    }

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
