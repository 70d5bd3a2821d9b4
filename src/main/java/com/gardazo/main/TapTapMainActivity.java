/*
 * Launcher activity that decides whether to reopen a running game, continue an unfinished login,
 * or start the login module from scratch, using one shared TapTapLoginModule.
 */
package com.gardazo.main;

import android.app.Activity;
import android.os.Bundle;

import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.module.TapTapLoginModule;
import com.gardazo.main.utils.LogUtils;

public class TapTapMainActivity extends Activity {

    TapTapLoginModule getLoginModule(){
        return SingletonManager.getInstance(TapTapLoginModule.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TapTapLoginModule loginModule = getLoginModule();
        // The module is pointed at this activity before any of the checks below, so each branch
        // works with the current launcher.
        loginModule.updateActivity(this);

        if (loginModule.resumeGameFromLauncherIfNeeded()) {
            LogUtils.d("TapTapMainActivity: resume existing game session");
            // When the module resumes an existing game, this launcher closes itself instead of
            // starting login again.
            finish();
            return;
        }

        // 存在未完成的登录流程时，直接复用当前 LoginModule 中的登录状态，不再重新 Init
        if (loginModule.resumePendingLoginFromLauncher()) {
            LogUtils.d("TapTapMainActivity: resume pending login session");
            return;
        }

        loginModule.Init(this);
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("TapTapMainActivity: onDestroy");
        super.onDestroy();
    }

}
