package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK's reward item; see README. */
public class RewardItem {

    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
