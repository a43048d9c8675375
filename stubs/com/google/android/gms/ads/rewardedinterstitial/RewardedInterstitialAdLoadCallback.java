package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the Google Mobile Ads SDK's rewarded interstitial load callback; see README. */
public abstract class RewardedInterstitialAdLoadCallback {

    /** Called with the loaded ad. */
    public abstract void onAdLoaded(RewardedInterstitialAd ad);

    /** Called when no ad could be loaded. */
    public abstract void onAdFailedToLoad(LoadAdError error);
}
