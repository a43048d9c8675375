/*
 * Mutable static strings that screens read for ad unit ids and for the update and redirect
 * prompts. Each prompt has a flag, a message and a target; with a flag of "0", as here, its prompt
 * is off.
 */
package config;

/**
 * Ad unit ids and the update and redirect prompts. A flag of "1" turns its prompt on.
 */
public class AppConfig {
    /**
     * Passed as-is to RewardedInterstitialAd.load in AdHelper.
     */
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/5354046379";
    /**
     * Passed as-is to MaxRewardedAd.getInstance in AdHelper.
     */
    public static String rewardedAdUnitId = "firemsg_rewarded";
    public static String updateFlag = "0";
    public static String updateMessage = "A new version of FireMSG is available. Update now?";
    public static String updateUrl = "https://play.google.com/store/apps/details?id=com.test.firemsg";
    public static String redirectFlag = "0";
    public static String redirectMessage = "FireMSG has a new page in the store. Open it now?";
    public static String redirectUrl = "https://play.google.com/store/apps/details?id=com.test.firemsg";
}
