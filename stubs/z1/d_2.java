package z1;

import g1.i_2;

/** Stand-in for the Google Mobile Ads SDK's rewarded interstitial load callback; see README. */
public abstract class d_2 {

    /** Called with the loaded ad. */
    public abstract void onAdLoaded(c_2 ad);

    /** Called when no ad could be loaded. */
    public abstract void onAdFailedToLoad(i_2 error);
}
