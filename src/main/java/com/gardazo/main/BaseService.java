/*
 * Base of the service object the engine drives. Its request methods (init, login, product queries,
 * buying, restoring, reward ads) only write a log line here. The *Callback methods carry results
 * back: each one logs first and then forwards to serviceCallback if one is set. Results produced
 * before the engine registers a callback are never replayed. A successful login is also kept in
 * successResponseData and sent on as Gson JSON.
 */
package com.gardazo.main;

import com.gardazo.main.callback.IAdsCallback;
import com.gardazo.main.callback.IServiceCallback;
import com.gardazo.main.datas.LoginSuccessResponseData;
import com.gardazo.main.utils.LogUtils;
import com.google.gson.Gson;

/**
 * The service the game engine calls. The hooks only log here; a platform service overrides them.
 * Results go to the engine's callbacks, or are only logged while none is set.
 */
public class BaseService {
    /**
     * Replaced on each SetAdsCallback call; passing null clears it.
     */
    protected IAdsCallback adsCallback;
    protected IServiceCallback serviceCallback;
    /**
     * Null before any login; set by LoginCallbackSuccess or SetSuccessResponseData.
     */
    protected LoginSuccessResponseData successResponseData;

    public void SetAdsCallback(IAdsCallback callback) {
        adsCallback = callback;
    }

    public void SetServiceCallback(IServiceCallback callback) {
        serviceCallback = callback;
    }

    /**
     * This public entry stays fixed while a subclass overrides the OnInitPay hook; InitAds pairs
     * with OnInitAds the same way.
     */
    public void InitPay(String settingsJSON) {
        OnInitPay(settingsJSON);
    }

    public void InitAds(String settingsJSON) {
        OnInitAds(settingsJSON);
    }

    protected void OnInitPay(String settingsJSON) {
        LogUtils.d("InitPay: " + settingsJSON);
    }

    protected void OnInitAds(String settingsJSON) {
        LogUtils.d("InitAds: " + settingsJSON);
    }

    public void Login(String params) {
        LogUtils.d("Login: " + params);
    }

    public void OnRequestProducts(String request) {
        LogUtils.d("RequestProducts: " + request);
    }

    public void OnBuyProduct(String productJsonStr) {
        LogUtils.d("BuyProduct: " + productJsonStr);
    }

    public void OnRestorePurchase() {
        LogUtils.d("RestorePurchase");
    }

    public void OnRequestDLCProducts(String request) {
        LogUtils.d("RequestDLCProducts: " + request);
    }

    public void OnBuyDLC(String productJsonStr) {
        LogUtils.d("BuyDLC: " + productJsonStr);
    }

    public void LoadRewardAd(String ad_id) {
        LogUtils.d("LoadRewardAd: " + ad_id);
    }

    public void PlayRewardAd() {
        LogUtils.d("PlayRewardAd");
    }

    public void SetSuccessResponseData(LoginSuccessResponseData data) {
        successResponseData = data;
    }

    public void InitCallbackSuccess() {
        LogUtils.d("InitCallbackSuccess");
        if (serviceCallback != null) serviceCallback.InitCallbackSuccess();
    }

    public void LoginCallbackSuccess(LoginSuccessResponseData data) {
        // Stored before serializing, so the field already holds the data when the engine's
        // callback runs; a null payload is stored too, and Gson writes it as the text null.
        SetSuccessResponseData(data);
        // Example: a payload given putExtra("key","v") becomes {"extra":{"key":"v"}}.
        String json = new Gson().toJson(data);
        LogUtils.d("LoginCallbackSuccess: " + json);
        if (serviceCallback != null) serviceCallback.LoginCallbackSuccess(json);
    }

    public void LoginCallbackFail(String error) {
        LogUtils.d("LoginCallbackFail: " + error);
        if (serviceCallback != null) serviceCallback.LoginCallbackFail(error);
    }

    public void ProductsCallback(String json) {
        LogUtils.d("ProductsCallback: " + json);
        if (serviceCallback != null) serviceCallback.ProductsCallback(json);
    }

    public void BuyCallbackSuccess(String json) {
        LogUtils.d("BuyCallbackSuccess: " + json);
        if (serviceCallback != null) serviceCallback.BuyCallbackSuccess(json);
    }

    public void BuyCallbackFail(String error) {
        LogUtils.d("BuyCallbackFail: " + error);
        if (serviceCallback != null) serviceCallback.BuyCallbackFail(error);
    }

    public void RestoreCallback(String json) {
        LogUtils.d("RestoreCallback: " + json);
        if (serviceCallback != null) serviceCallback.RestoreCallback(json);
    }
}
