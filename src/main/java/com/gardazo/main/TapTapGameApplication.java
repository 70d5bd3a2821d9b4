/*
 * Sets up the SpUtil singleton with the application context before any activity is created.
 */
package com.gardazo.main;

import android.app.Application;

import com.gardazo.main.utils.SpUtil;

public class TapTapGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化 SharedPreferences 持久化存储
        SpUtil.getInstance().init(this);
    }
}
