/*
 * Reward-video ads over the Dirichlet ad SDK, driven by TapTapService. InitAds must come first: it
 * parses the settings into AdsConfig, requests permissions, and starts SDK init, whose success
 * callback creates the adNative used for loading. loadRewardAd then fills rewardVideoAd, and
 * playRewardAd shows it and reports closing and verified rewards through the caller's
 * IAdsCallback. The activity, adNative and the current ad are shared state across these calls, and
 * Destory releases the ad.
 */
package com.gardazo.main.module;

import android.app.Activity;

import com.gardazo.main.BaseService;
import com.gardazo.main.Ego;
import com.gardazo.main.TapTapService;
import com.gardazo.main.callback.IAdsCallback;
import com.gardazo.main.common.AdsConfig;
import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.utils.LogUtils;
import com.google.gson.Gson;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdCustomController;
import com.tapsdk.tapad.group.DirichletAdLocation;
import com.tapsdk.tapad.group.DirichletAdManager;
import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.DirichletSdk;
import com.tapsdk.tapad.group.ads.DirichletRewardVideoAd;

/**
 * TapTap 广告模块
 * 负责：激励视频广告的初始化、加载和播放
 */
public class TapTapAdsModule {
    /**
     * Null until SDK init succeeds; stays null if init fails, so every load then reports
     * FailedLoad.
     */
    private DirichletAdNative adNative;
    /**
     * Holds at most one loaded ad; replaced on each successful load and cleared by Destory.
     */
    private DirichletRewardVideoAd rewardVideoAd;
    private AdsConfig adsConfig;                                // 广告配置
    private boolean isLoadAndShow;                             // 是否加载后立即展示
    private boolean isVideoComplete = false;                   // 视频是否播放完成

    Gson sGson = new Gson();

    // ========== 依赖 ==========
    Activity getActivity(){
        // The current activity comes from Ego on each call, so permissions, ad creation and
        // showing use whatever activity Ego holds at that moment.
        return Ego.getActivity();
    }

    BaseService getService(){
        return SingletonManager.getInstance(TapTapService.class);
    }

    /**
     * 初始化 Ads SDK
     * @param settingsJSON JSON 格式的广告配置
     */
    public void InitAds(String settingsJSON) {
        // Replaces any earlier config; the controller below reads this field at call time, so a
        // later InitAds call also changes its answers.
        adsConfig = sGson.fromJson(settingsJSON, AdsConfig.class);
        DirichletAdManager.get().requestPermissionIfNecessary(getActivity());

        LogUtils.d( adsConfig.toString());

        // Long.parseLong throws NumberFormatException if media_id is missing or not all digits,
        // and then the SDK is never initialized.
        DirichletAdConfig config = new DirichletAdConfig
                .Builder()
                .withMediaId(Long.parseLong(adsConfig.getMedia_id()))
                .withMediaName(adsConfig.getMedia_name())
                .withMediaKey(adsConfig.getMedia_key())
                .enableDebug(true)
                .withCustomController(new DirichletAdCustomController() {
                    // The SDK asks these controller methods for its privacy choices; each reads
                    // the current adsConfig when called instead of a copy taken here.
                    @Override
                    public boolean isCanUseLocation() {
                        return adsConfig.isEnableGetLocation();
                    }

                    @Override
                    public DirichletAdLocation getDirichletAdLocation() {
                        // Argument order is longitude, latitude, accuracy, matching the AdsConfig
                        // fields.
                        return new DirichletAdLocation(adsConfig.getLongitude(),adsConfig.getLatitude(), adsConfig.getAccuracy());
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return adsConfig.isEnableGetPhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return adsConfig.getImei();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return adsConfig.isEnableGetWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return adsConfig.getEnableWriteExternal();
                    }

                    @Override
                    public String getDevOaid() {
                        return adsConfig.getOaid();
                    }

                    @Override
                    public boolean alist() {
                        return adsConfig.isEnableGetAppList();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return adsConfig.isEnableGetAndroidId();
                    }

                })
                .build();
        // Init is given the application, but the success callback builds adNative from the
        // activity current at that moment.
        DirichletSdk.init(getActivity().getApplication(), config, new DirichletSdk.InitListener() {
            @Override
            public void onInitSuccess() {
                LogUtils.d("初始化成功");
                adNative = DirichletAdManager.get().createAdNative(getActivity());
            }

            @Override
            public void onInitFail(int code, String msg) {
                LogUtils.d("初始化失败: " + code + ", " + msg);
            }
        });
    }

    /**
     * 预加载激励视频广告
     * @param ad_id 广告位ID
     */
    public void loadRewardAd(String ad_id, IAdsCallback adsCallback) {
        LogUtils.d( "开始激励广告加载 ad_id：" + ad_id);
        // The space id is parsed before the adNative check, so a non-numeric ad_id throws instead
        // of reaching FailedLoad.
        DirichletAdRequest request = new DirichletAdRequest.Builder()
                .withSpaceId(Long.parseLong(ad_id))
                .build();

        // Before init success has set adNative, the load is reported as failed.
        if (adNative == null) {
            if (adsCallback != null) adsCallback.FailedLoad("adNative == null");
            return;
        }
        adNative.loadRewardVideoAd(request, new DirichletAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(DirichletRewardVideoAd ad) {
                // A new load replaces any earlier ad and releases it.
                if (rewardVideoAd != null) rewardVideoAd.destroy();
                rewardVideoAd = ad;
                if (adsCallback != null) adsCallback.Loaded();
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("激励视频广告加载失败: " + code + ", " + message);
                // Only the numeric error code goes to the callback; the message is just logged.
                if (adsCallback != null) adsCallback.FailedLoad("" + code);
            }
        });
    }

    /**
     * 播放激励视频广告（需先调用 loadRewardAd 预加载）
     */
    public void playRewardAd(IAdsCallback adsCallback) {
        LogUtils.d( "开始播放激励广告");
        // Playing requires a loaded ad that is still valid; a shown or expired ad is not.
        if (rewardVideoAd != null && rewardVideoAd.isValid()) {
            // A new listener, bound to this call's adsCallback, is set on every play, replacing
            // the one from any earlier play.
            rewardVideoAd.setRewardAdInteractionListener(new DirichletRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.d("激励视频广告曝光展示");
                }

                @Override
                public void onAdClose() {
                    LogUtils.d("激励视频广告关闭");
                    if (adsCallback != null) adsCallback.Closed();
                }

                @Override
                public void onRewardVerify(boolean isVerified, int amount, String rewardName, int code, String message) {
                    // A failed reward check sends no Complete, so no reward is granted; the close
                    // that follows sends Closed once.
                    if (isVerified) {
                        LogUtils.d("获得奖励: " + amount + ", " + rewardName);
                        if (adsCallback != null) adsCallback.Complete();
                    } else {
                        LogUtils.d("奖励验证失败: " + code + ", " + message);
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtils.d("激励视频广告点击");
                }
            });
            // Showing uses the activity from Ego at play time, not the one current at load.
            rewardVideoAd.showRewardVideoAd(getActivity());
        } else {
            // Nothing is shown and no listener is set; the caller only gets FailedPlay.
            if (adsCallback != null) adsCallback.FailedPlay("rewardVideoAd == null || rewardVideoAd.isValid()");
        }
    }

    /**
     * 销毁广告资源
     */
    public void Destory() {
        // adNative and adsConfig are kept, so loading works again after this without another
        // InitAds.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }
}
