package com.tapsdk.tapad.group;

import android.app.Application;

/** Stand-in for TapTap's ad SDK, which can't be had here: init fails only on a bad media id or key. */
public class DirichletSdk {
    public interface InitListener {
        void onInitSuccess();

        void onInitFail(int code, String msg);
    }

    public static void init(Application application, DirichletAdConfig config, InitListener listener) {
        if (config.getMediaId() <= 0) {
            listener.onInitFail(-1, "invalid media id");
        } else if (config.getMediaKey() == null || config.getMediaKey().isEmpty()) {
            listener.onInitFail(-2, "media key is empty");
        } else {
            listener.onInitSuccess();
        }
    }
}
