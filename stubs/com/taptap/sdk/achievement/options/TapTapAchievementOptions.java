package com.taptap.sdk.achievement.options;

import com.taptap.sdk.core.TapTapSdkBaseOptions;

/** Stand-in for TapTap's achievement options, which can't be had here; the stand-in SDK ignores them. */
public class TapTapAchievementOptions implements TapTapSdkBaseOptions {
    public TapTapAchievementOptions(boolean enableToast) {
    }
}
