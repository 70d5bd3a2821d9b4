package com.tapsdk.tapad.group.ads;

import android.app.Activity;

/** Stand-in for TapTap's reward video ad, which can't be had here: showing plays through and grants the reward, once. */
public class DirichletRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onRewardVerify(boolean isVerified, int amount, String rewardName, int code, String message);

        void onAdClick();
    }

    private RewardAdInteractionListener listener;
    private boolean destroyed;
    private boolean shown;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is displayed and the activity goes unused; every callback fires before this returns,
     * unlike the SDK's video.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (destroyed || l == null) {
            return;
        }
        shown = true;
        l.onAdShow();
        l.onRewardVerify(true, 1, "reward", 0, "");
        l.onAdClose();
    }

    public boolean isValid() {
        return !destroyed && !shown;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
