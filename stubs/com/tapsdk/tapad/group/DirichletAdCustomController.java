package com.tapsdk.tapad.group;

/** Stand-in for TapTap's ad privacy controller, which can't be had here. */
public interface DirichletAdCustomController {
    boolean isCanUseLocation();

    DirichletAdLocation getDirichletAdLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();

    String getDevOaid();

    boolean alist();

    boolean isCanUseAndroidId();
}
