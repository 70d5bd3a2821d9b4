/*
 * Bridge that the game side calls for pay, ads, login and reward-video requests; most overrides
 * first let BaseService run its own handling through super and then forward the raw argument
 * string to the matching module singleton. Modules are looked up from SingletonManager on each
 * call, so this class keeps no module references of its own. Results go back through BaseService
 * members such as InitCallbackSuccess and adsCallback.
 */
package com.gardazo.main;

import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.module.TapTapAdsModule;
import com.gardazo.main.module.TapTapLoginModule;
import com.gardazo.main.module.TapTapPayModule;
import com.gardazo.main.utils.LogUtils;

/**
 * @desc TapTap SDK 服务类，继承自 BaseService。
 * 该类作为中间层，将业务逻辑委托给各个子 Module（广告、支付、登录）处理。
 * 由 CottonGameActivity.createService() 创建实例并调用。
 */
public class TapTapService extends BaseService {

    /** 获取广告模块单例 */
    TapTapAdsModule adsModule() {
        return SingletonManager.getInstance(TapTapAdsModule.class);
    }

    /** 获取支付模块单例 */
    TapTapPayModule payModule() {
        return SingletonManager.getInstance(TapTapPayModule.class);
    }

    /** 获取登录模块单例 */
    TapTapLoginModule loginModule() {
        return SingletonManager.getInstance(TapTapLoginModule.class);
    }

    /**
     * 初始化支付配置。
     */
    @Override
    protected void OnInitPay(String settingsJSON) {
        super.OnInitPay(settingsJSON);
        payModule().InitPay(settingsJSON);
        // Success is reported as soon as InitPay returns; ads initialization makes no such call.
        InitCallbackSuccess();
    }

    /**
     * 初始化广告配置。
     * settingsJSON 参数：
     * {
     *    "media_id": "aaa",
     *    "media_name": "bbb",
     *    "media_key": "ccc",
     *    "enableGetLocation": true,
     *    "longitude": 12.441234,
     *    "latitude": 2.12354,
     *    "accuracy": 123.1,
     *    "enableGetPhoneState": true,
     *    "enableGetWifiState": true,
     *    "enableWriteExternal":true,
     *    "enableGetAppList": true,
     *    "enableGetAndroidId": true
     * }
     */
    @Override
    protected void OnInitAds(String settingsJSON) {
        super.OnInitAds(settingsJSON);
        // The JSON is passed through unparsed; TapTapAdsModule turns it into AdsConfig.
        adsModule().InitAds(settingsJSON);
    }

    /** 发起登录 */
    @Override
    public void Login(String params) {
        super.Login(params);
        LogUtils.d("UNITY 调用了登录");
        // The params string is only handed to super; the login module's Login takes no arguments.
        loginModule().Login();
    }

    /**
     * 请求商品列表。
     */
    @Override
    public void OnRequestProducts(String request) {
        super.OnRequestProducts(request);
        payModule().RequestProducts(request);
    }

    /**
     * 购买商品。
     */
    @Override
    public void OnBuyProduct(String productJsonStr) {
        super.OnBuyProduct(productJsonStr);
        payModule().BuyProduct(productJsonStr);
    }

    @Override
    public void OnRestorePurchase() {
        super.OnRestorePurchase();
        payModule().RestorePurchase();
    }

    /**
     * 请求DLC商品列表。
     */
    @Override
    public void OnRequestDLCProducts(String request) {
        super.OnRequestDLCProducts(request);
        payModule().RequestDLCProducts(request);
    }

    /**
     * 购买DLC商品
     */
    @Override
    public void OnBuyDLC(String productJsonStr) {
        super.OnBuyDLC(productJsonStr);
        payModule().BuyDLC(productJsonStr);
    }

    // ========== 激励视频 ==========

    /** 预加载激励视频广告 */
    @Override
    public void LoadRewardAd(String ad_id) {
        // Neither reward method calls super; both hand the module the adsCallback field inherited
        // from BaseService, which receives Loaded, FailedLoad, Closed, Complete and FailedPlay.
        adsModule().loadRewardAd(ad_id, adsCallback);
    }

    /** 播放激励视频广告 */
    @Override
    public void PlayRewardAd() {
        adsModule().playRewardAd(adsCallback);
    }
}
