package z1;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

import g1.a_2;
import g1.h_2;
import g1.l_2;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded interstitial ad (no network); see README.
 * Loading succeeds at once; an ad can be shown once, then it is used up.
 */
public class c_2 {

    private h_2 fullScreenCallback;
    private boolean shown;

    private c_2() {
    }

    /** Loads an ad for the unit id and reports it to the callback at once. */
    public static void b(Activity activity, String adUnitId, AdRequest request, d_2 callback) {
        callback.onAdLoaded(new c_2());
    }

    /** Sets the callback told about showing and dismissing; null means no reports. */
    public void c(h_2 callback) {
        fullScreenCallback = callback;
    }

    /** Shows the ad: shown, then the reward, then dismissed. A used-up ad fails to show. */
    public void d(Activity activity, l_2 listener) {
        if (shown) {
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(
                        new a_2(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdShowedFullScreenContent();
        }
        if (listener != null) {
            listener.a(new b_2("reward", 1));
        }
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }
}
