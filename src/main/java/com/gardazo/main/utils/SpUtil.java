/*
 * Eager singleton around one private preferences file; init must run before any get or put,
 * because sp stays null until then.
 */
package com.gardazo.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, set up once by the application.
 */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();
    private SharedPreferences sp;

    public static SpUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context keeps no activity alive; calling init again reopens the same
        // file.
        sp = context.getApplicationContext().getSharedPreferences("taptap_game", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read that
        // follows sees the value.
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
