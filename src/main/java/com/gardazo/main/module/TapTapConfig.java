/*
 * Read-only settings for TapTap client credentials, server address and feature switches; there are
 * no setters, so values other than the initial ones must be written to the fields directly.
 */
package com.gardazo.main.module;

public class TapTapConfig {
    private String clientId = "";
    private String clientToken = "";
    private String serverSecret = "";
    private String clientPublicKey = "";
    private String serverUrl = "";
    private String appid = "";
    private Boolean supportAchievement = false;
    private Boolean isPay = false;
    private Boolean isDebugLog = false;
    private Boolean isTapTest = false;
    /**
     * Only switch that starts true; supportAchievement, isPay, isDebugLog, isTapTest and
     * supportThirdPartyLogin start false.
     */
    private Boolean isAutomaticLogon = true;  // 默认启用自动登录
    private Boolean supportThirdPartyLogin = false;

    public String getClientId() {
        return clientId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getServerSecret() {
        return serverSecret;
    }

    public String getClientPublicKey() {
        return clientPublicKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppid() {
        return appid;
    }

    /**
     * Boolean getters unbox their Boolean fields, so a field left null would throw
     * NullPointerException here.
     */
    public boolean isSupportAchievement() {
        return supportAchievement;
    }

    public boolean isPay() {
        return isPay;
    }

    public boolean isTapTest() {
        return isTapTest;
    }

    public boolean isAutomaticLogon() {
        return isAutomaticLogon;
    }

    public boolean isDebugLog() {
        return isDebugLog;
    }

    public boolean isSupportThirdPartyLogin() {
        return supportThirdPartyLogin;
    }
}
