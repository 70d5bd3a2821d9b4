/*
 * Game activity that hands its service class to the base activity and ties the activity lifecycle
 * to the shared ads and login singletons from SingletonManager. On create it gives the login
 * module this activity, and on every resume it asks that module to keep compliance active. On
 * destroy it always releases the loaded reward ad, but only when the activity is finishing for
 * good does it then exit compliance and log out, in that order.
 */
package com.gardazo.main;

import android.os.Bundle;

import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.module.TapTapAdsModule;
import com.gardazo.main.module.TapTapLoginModule;
import com.gardazo.main.utils.LogUtils;
import com.taptap.sdk.compliance.TapTapCompliance;

/**
 * TapTap 游戏主 Activity。
 * 只负责处理 Activity 生命周期和 UI 入口，
 * 内部具体实现都交给 Service / Module 处理。
 */
public class TapTapGameActivity extends CottonGameActivity {
    /**
     * Makes cleanupBeforeExit run at most once per activity instance; it is set before any work,
     * even on a transient destroy.
     */
    private boolean hasCleanedUp = false;
    private boolean hasExitedCompliance = false;

    @Override
    protected Class<? extends BaseService> createService() {
        return TapTapService.class;
    }

    TapTapAdsModule getAdsModule(){
        return SingletonManager.getInstance(TapTapAdsModule.class);
    }

    TapTapLoginModule getLoginModule(){
        return SingletonManager.getInstance(TapTapLoginModule.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getLoginModule() != null) {
            getLoginModule().updateActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getLoginModule() != null) {
            getLoginModule().ensureComplianceActive(this);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("TapTapGameActivity: onDestroy");

        // A rotation gives isChangingConfigurations() true, so the exit counts as transient;
        // finish() without a configuration change gives a permanent exit.
        cleanupBeforeExit(isFinishing() && !isChangingConfigurations());
        super.onDestroy();
    }

    private void cleanupBeforeExit(boolean isPermanentExit) {
        LogUtils.d("TapTapGameActivity: cleanupBeforeExit");

        if (hasCleanedUp) {
            LogUtils.d("TapTapGameActivity: cleanup skipped, already cleaned");
            return;
        }
        hasCleanedUp = true;

        if (getAdsModule() != null) {
            getAdsModule().Destory();
        }

        if (!isPermanentExit) {
            LogUtils.d("TapTapGameActivity: skip logout/compliance exit for transient destroy");
            return;
        }

        ensureComplianceExit();

        if (getLoginModule() != null) {
            getLoginModule().Logout();
        }
    }

    private void ensureComplianceExit() {
        if (hasExitedCompliance) {
            LogUtils.d("TapTapGameActivity: compliance exit skipped, already exited");
            return;
        }
        hasExitedCompliance = true;
        LogUtils.d("TapTapGameActivity: compliance exit now");
        TapTapCompliance.exit();
    }

}
