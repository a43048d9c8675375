/*
 * Keeps at most one rewarded interstitial from the Google Mobile Ads SDK and one AppLovin MAX
 * rewarded ad in static fields, shared by every screen. The load methods fill those fields without
 * blocking, and show() takes an ad out of its field before showing it, so every ad is shown at
 * most once and must then be loaded again. show() prefers the interstitial, falls back to the
 * rewarded ad, and forwards each SDK's shown, failed and dismissed callbacks to one AdListener.
 * loadInterstitial must run before showInterstitial, since the load stores the activity the show
 * uses.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import config.AppConfig;

/**
 * Loads and shows the app's full-screen ads: one interstitial and the rewarded ad. An ad that has
 * been shown is used up and must be loaded again.
 */
public class AdHelper {

    /**
     * Told when an ad shows and is dismissed, or that no ad could show.
     */
    public interface AdListener {
        void onAdDismissed();

        void onAdFailed();

        void onAdShown();
    }

    /**
     * The loaded interstitial. It is null before the first load finishes, after a failed load, and
     * after show() has taken it.
     */
    private static RewardedInterstitialAd interstitialAd;
    /**
     * The MAX instance fetched by the last loadRewarded. show() sets this to null, so the rewarded
     * ad cannot show a second time until loadRewarded runs again.
     */
    private static MaxRewardedAd rewardedAd;
    /**
     * Written on every loadInterstitial call, including calls that return early, so it always
     * names the activity of the most recent call.
     */
    private static Activity lastActivity;
    /**
     * Only the listener from the last setAdListener call is kept, and only showAdWithListener
     * reports to it.
     */
    private static AdListener adListener;

    /**
     * Starts only the Google Mobile Ads SDK. The MAX side is fetched in loadRewarded and is not
     * set up here.
     */
    public static void init(Activity activity) {
        MobileAds.initialize(activity);
    }

    /**
     * Loads an interstitial unless one is held and reload is false. The activity is kept for
     * showInterstitial, which has none of its own.
     */
    public static void loadInterstitial(Activity activity, boolean reload) {
        // This is stored before the early return, so showInterstitial uses the newest activity
        // even when no new request starts.
        lastActivity = activity;
        if (interstitialAd != null && !reload) {
            return;
        }
        // The load runs without blocking and the result arrives in the callback. Each call that is
        // not skipped starts its own request, and if two requests succeed, the ad from whichever
        // callback runs last is the one kept.
        RewardedInterstitialAd.load(activity, AppConfig.interstitialAdUnitId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // When reload is true, a failed load also discards the ad that was already held.
                interstitialAd = null;
            }
        });
    }

    /**
     * Loads the rewarded ad unless one is ready and reload is false.
     */
    public static void loadRewarded(Activity activity, boolean reload) {
        // The instance is fetched again on every call. This also puts it back into the field after
        // show() has set the field to null.
        rewardedAd = MaxRewardedAd.getInstance(AppConfig.rewardedAdUnitId, activity);
        if (rewardedAd.isReady() && !reload) {
            return;
        }
        // No listener is set here. Whether the load succeeded is only seen later, through
        // isReady() inside show().
        rewardedAd.loadAd();
    }

    /**
     * Passes reload as false, so an interstitial that is already held is kept and no request is
     * made.
     */
    public static void preloadInterstitial(Activity activity) {
        loadInterstitial(activity, false);
    }

    /**
     * Shows the interstitial if one is loaded, else the rewarded ad if it is ready.
     */
    public static void showAd(Activity activity) {
        // With no listener, a failed or missing ad passes without any notice.
        show(activity, null, true);
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Like showAd, reporting to the listener given to setAdListener.
     */
    public static void showAdWithListener(Activity activity) {
        show(activity, adListener, true);
    }

    /**
     * Shows the interstitial on the activity of the last load, reporting to the listener.
     */
    public static void showInterstitial(AdListener listener) {
        // With rewardedToo false, the rewarded ad is never used here: when no interstitial is
        // held, the listener gets onAdFailed at once.
        show(lastActivity, listener, false);
    }

    public static void showBanner(Activity activity, boolean show) {
        // No banner SDK or banner view exists in this app, so there is nothing to show or hide.
    }

    /**
     * Picks one ad in a fixed order. If an interstitial is held, it is shown. Otherwise, if
     * rewardedToo is true and the rewarded ad is ready, that is shown. Otherwise the listener, if
     * any, gets onAdFailed synchronously, before show returns.
     */
    private static void show(Activity activity, final AdListener listener, boolean rewardedToo) {
        if (interstitialAd != null) {
            RewardedInterstitialAd ad = interstitialAd;
            // The field is cleared before showing, so a second call made while this ad is on
            // screen finds no interstitial and cannot show the same ad twice.
            interstitialAd = null;
            // The callback is set before show() so that the shown, failed and dismissed events of
            // this display reach the listener.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            });
            // show() requires a reward listener, so an empty one is passed.
            ad.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // These screens give nothing for the reward; only showing the ad counts.
                }
            });
        } else if (rewardedToo && rewardedAd != null && rewardedAd.isReady()) {
            MaxRewardedAd ad = rewardedAd;
            // Cleared for the same reason as the interstitial; loadRewarded must run again before
            // the next rewarded show.
            rewardedAd = null;
            // The instance is shared with the picker screens, so this listener is set on each show.
            ad.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                }
            });
            ad.showAd();
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }
}
