package com.taptap.sdk.compliance.option;

import com.taptap.sdk.core.TapTapSdkBaseOptions;

/** Stand-in for TapTap's compliance options, which can't be had here; the stand-in SDK ignores them. */
public class TapTapComplianceOptions implements TapTapSdkBaseOptions {
    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
    }
}
