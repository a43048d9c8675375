package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded interstitial ad (no network); see README.
 * Loading succeeds at once; an ad can be shown once, then it is used up.
 */
public class RewardedInterstitialAd {

    private FullScreenContentCallback fullScreenCallback;
    private boolean shown;

    private RewardedInterstitialAd() {
    }

    /** Loads an ad for the unit id and reports it to the callback at once. */
    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedInterstitialAdLoadCallback callback) {
        // Always succeeds within this call and ignores the unit id and request, unlike the SDK,
        // which loads over the network.
        callback.onAdLoaded(new RewardedInterstitialAd());
    }

    /** Sets the callback told about showing and dismissing; null means no reports. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenCallback = callback;
    }

    /** Shows the ad: shown, then the reward, then dismissed. A used-up ad fails to show. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        // Runs inside show without using the activity, unlike the SDK, which presents the ad
        // there.
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdShowedFullScreenContent();
        }
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItem("reward", 1));
        }
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }
}
