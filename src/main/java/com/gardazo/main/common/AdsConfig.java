/*
 * Plain holder that Gson fills from the ads settings JSON by matching field names, so JSON keys
 * must spell fields exactly, as in media_id or enableGetLocation. Keys missing from the JSON leave
 * Java defaults: null strings, false flags and 0.0 coordinates. The getters feed the SDK's custom
 * controller in TapTapAdsModule, which reads them each time the SDK asks.
 */
package com.gardazo.main.common;

public class AdsConfig {
    //广告配置
    /**
     * 媒体id
     */
    String media_id ;
    /**
     * 媒体名称
     */
    String media_name ;
    /**
     * 媒体key
     */
    String media_key  ;

    /// <summary>
    /// 是否启用获取位置信息
    /// </summary>
    boolean enableGetLocation ;
    /// <summary>
    /// 经度信息
    /// </summary>
    double longitude ;
    /// <summary>
    /// 纬度信息
    /// </summary>
    double latitude ;
    /// <summary>
    /// 精确度
    /// </summary>
    double accuracy  ;

    /// <summary>
    /// 是否启用获取手机状态
    /// </summary>
    boolean enableGetPhoneState ;
    /// <summary>
    /// 设备识别码
    /// </summary>
    String imei ;

    /// <summary>
    /// 是否启用获取WiFI状态
    /// </summary>
    boolean enableGetWifiState ;

    /// <summary>
    /// 是否启用外存储访问权限
    /// </summary>
    boolean enableWriteExternal  ;

    /// <summary>
    /// OAID
    /// </summary>
    String oaid  ;

    /// <summary>
    /// 是否启用获取已安装的应用列表
    /// </summary>
    boolean enableGetAppList  ;

    /// <summary>
    /// 是否允许访问android id
    /// </summary>
    boolean enableGetAndroidId  ;

    /**
     * Kept as a string here; TapTapAdsModule converts it with Long.parseLong, so a value like
     * "1001" works but a missing or non-digit value throws.
     */
    public String getMedia_id() {
        return media_id;
    }

    public String getMedia_name() {
        return media_name;
    }

    public String getMedia_key() {
        return media_key;
    }

    public boolean isEnableGetLocation() {
        return enableGetLocation;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public boolean isEnableGetPhoneState() {
        return enableGetPhoneState;
    }

    /**
     * Returns null whatever the imei field holds, so the ad controller's getDevImei always passes
     * null.
     */
    public String getImei() {
        return null;
    }

    public boolean isEnableGetWifiState() {
        return enableGetWifiState;
    }

    public boolean getEnableWriteExternal() {
        return enableWriteExternal;
    }

    /**
     * Like getImei, ignores its field and returns null, which getDevOaid passes on.
     */
    public String getOaid(){
        return null;
    }

    public boolean isEnableGetAppList() {
        return enableGetAppList;
    }

    public boolean isEnableGetAndroidId() {
        return enableGetAndroidId;
    }

    /**
     * Built through the getters, so imei and oaid print as null even when the JSON set them.
     */
    @Override
    public String toString() {
        return "AdsConfig{" +
                "media_id='" + getMedia_id() + '\'' +
                ", media_name='" + getMedia_name() + '\'' +
                ", media_key='" + getMedia_key() + '\'' +
                ", enableGetLocation=" + isEnableGetLocation() +
                ", longitude=" + getLongitude() +
                ", latitude=" + getLatitude() +
                ", accuracy=" + getAccuracy() +
                ", enableGetPhoneState=" + isEnableGetPhoneState() +
                ", imei='" + getImei() + '\'' +
                ", enableGetWifiState=" + isEnableGetWifiState() +
                ", enableWriteExternal=" + getEnableWriteExternal() +
                ", oaid='" + getOaid() + '\'' +
                ", enableGetAppList=" + isEnableGetAppList() +
                ", enableGetAndroidId=" + isEnableGetAndroidId() +
                '}';
    }
}
