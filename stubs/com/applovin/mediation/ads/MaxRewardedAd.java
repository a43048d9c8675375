package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX SDK's rewarded ad (no network); see README. One instance per ad
 * unit id; a load makes it ready at once, and showing it uses it up until the next load.
 */
public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final MaxAd ad = new MaxAd() {
    };
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd() {
    }

    /** The one rewarded ad for this unit id. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = INSTANCES.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd();
            INSTANCES.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Makes the ad ready and reports it loaded. */
    public void loadAd() {
        // The ad is ready within this call, unlike the MAX SDK, which loads over the network and
        // calls back later.
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad: displayed, rewarded, hidden. Without a loaded ad the display fails. */
    public void showAd() {
        if (!ready) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError() {
                });
            }
            return;
        }
        ready = false;
        if (listener != null) {
            // All three callbacks run inside showAd, unlike the SDK, which reports them as the ad
            // plays.
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, new MaxReward() {
            });
            listener.onAdHidden(ad);
        }
    }
}
