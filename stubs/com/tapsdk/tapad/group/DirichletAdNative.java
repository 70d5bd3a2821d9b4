package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.ads.DirichletRewardVideoAd;

/** Stand-in for TapTap's ad loader, which can't be had here: any positive space id loads an ad. */
public class DirichletAdNative {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(DirichletRewardVideoAd ad);

        void onError(int code, String message);
    }

    /**
     * Answers before returning, unlike the SDK's network load.
     */
    public void loadRewardVideoAd(DirichletAdRequest request, RewardVideoAdListener listener) {
        if (request.getSpaceId() <= 0) {
            listener.onError(-1, "invalid space id");
        } else {
            listener.onRewardVideoAdLoad(new DirichletRewardVideoAd());
        }
    }
}
