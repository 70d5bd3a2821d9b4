/*
 * Static holder of a single activity; each CottonGameActivity.onCreate replaces it, and nothing
 * here clears it.
 */
package com.gardazo.main;

import android.app.Activity;

/**
 * Holds the running game activity, which the modules use to show ads and open the checkout.
 */
public class Ego {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }
}
