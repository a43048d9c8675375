/*
 * Shows background images in a RecyclerView and, on tap, opens MainActivity with the tapped item's
 * getGambar value, putting every item except the first behind a rewarded video ad.
 * onCreateViewHolder binds MusicService once and requests both a Google rewarded interstitial ad
 * and an AppLovin MAX rewarded ad. bindBackground loads the image with Glide and installs the tap
 * listener. The tap shows a confirmation dialog, pauses music, and shows the Google ad if one is
 * loaded, otherwise the MAX ad. Both ads' reward callbacks set the shared rewarded flag, and their
 * dismissal callbacks read it to decide whether to navigate.
 */
package app.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.activity.MainActivity;
import com.test.firemsg.model.BackGrond;
import com.test.firemsg.utils.MusicService;

import config.AppConfig;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list whose elements are cast to BackGrond on bind and on tap, so an element of any other
     * type throws ClassCastException there.
     */
    private List backgrounds;
    private LayoutInflater inflater;
    /**
     * Holds the latest successfully loaded Google ad. It is null before a load succeeds, after a
     * failed load, and once the ad has shown; in those cases a tap falls back to the MAX ad.
     */
    private RewardedInterstitialAd interstitialAd;
    /**
     * Reassigned on every onCreateViewHolder from getInstance with the configured unit id and the
     * adapter's activity.
     */
    public MaxRewardedAd rewardedAd;
    /**
     * Filled in asynchronously by serviceConnection, so it can still be null at the first tap or
     * after a disconnect; every use checks for null.
     */
    private MusicService musicService;
    /**
     * Set by either ad's reward callback and cleared on dismissal, so each reward opens
     * MainActivity at most once.
     */
    private Boolean rewarded = false;
    /**
     * Set as soon as bindService is called, not when the connection arrives, so repeated calls
     * from onCreateViewHolder bind only once.
     */
    private boolean bound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the IBinder returned by MusicService to be a
            // MusicService.MusicBinder, otherwise this throws ClassCastException.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /**
     * The list is stored as given, not copied, so later changes to it reach the adapter once
     * RecyclerView is notified.
     */
    public BackgroundAdapter(Context context, List backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    void startMusicService() {
        if (bound) return;
        // The cast means the adapter must be built with an Activity context; any other Context
        // throws ClassCastException here.
        Intent playIntent = new Intent((Activity) this.context, MusicService.class);
        context.bindService(playIntent, serviceConnection, context.BIND_AUTO_CREATE);
        bound = true;
    }

    /** Releases the binding that startMusicService made; the activity calls it when destroyed. */
    public void stopMusicService() {
        if (bound) context.unbindService(serviceConnection);
        bound = false;
    }

    /**
     * The listener is reinstalled on every bind because RecyclerView recycles holders for other
     * positions, and each listener captures its own position.
     */
    public void bindBackground(BackgroundViewHolder holder, int position) {
        BackGrond grond = (BackGrond) backgrounds.get(position);

        // Glide shows the loading drawable until the item's getGambar value has loaded, then
        // center-crops it into the holder's image.
        RequestBuilder load = Glide.with(context)
                .load(grond.getGambar())
                .centerCrop()
                .placeholder(R.drawable.loading);
        load.into(holder.image);
        holder.bindClickListener(position);
        // Position 0 opens without an ad, and its container overlay is hidden. Both branches are
        // needed because a recycled holder keeps the previous row's visibility; INVISIBLE, unlike
        // GONE, keeps the container's space in the layout.
        if (position == 0) {
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs for every view holder created: the service is bound once, and both ads are
        // requested each time.
        startMusicService();
        // The callback overwrites interstitialAd, so the most recent result wins. A failed load
        // clears an ad that an earlier holder creation had loaded.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context, AppConfig.interstitialAdUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
                BackgroundAdapter.this.interstitialAd = interstitialAd;
            }
        });
        // loadAd starts fetching right away, so isReady may already be true by the time the user
        // taps.
        rewardedAd = MaxRewardedAd.getInstance(AppConfig.rewardedAdUnitId, (Activity) context);
        rewardedAd.loadAd();
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.preview_container, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BackgroundViewHolder.
        bindBackground((BackgroundViewHolder) holder, position);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private RelativeLayout container;


        public BackgroundViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            image = (ImageView) itemView.findViewById(R.id.image);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }

        /**
         * position is the one at bind time; it is final so the nested dialog and ad callbacks can
         * read it.
         */
        private void bindClickListener(final int position) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the item is tapped and held in a final local so the ad callbacks
                    // that run later still see this tap's item.
                    final int backgrond_item = ((BackGrond) backgrounds.get(position)).getGambar();

                    // Example: tapping position 0 skips straight to MainActivity, and tapping
                    // position 3 asks first and opens only after a rewarded ad.
                    if (position > 0) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder((Activity) context);
                        // setCancelable(false) means the dialog closes only through Yes or No, not
                        // through back or an outside touch.
                        alertDialog.setMessage("To continue you will watch a video ad.")
                                .setTitle(R.string.dialog_warning_title).setCancelable(false).setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The Google ad is used whenever one is loaded; MAX is
                                        // used only when it is not.
                                        if (interstitialAd != null) {
                                            if (musicService != null) musicService.pauseMusic();
                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Cleared once shown because a loaded Google ad
                                                    // shows only once. Later taps use MAX until another
                                                    // holder creation loads a new one.
                                                    interstitialAd = null;
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    // Called when ad fails to show.
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Called when ad is dismissed.
                                                    if (rewarded == true) {
                                                        // Reset before navigating, so a later dismissal
                                                        // without a reward cannot reuse this one. Example:
                                                        // finish the video, and rewarded is true, so
                                                        // MainActivity opens with this item; close early,
                                                        // and it stays false, so the toast shows instead.
                                                        rewarded = false;
                                                        Intent intent = new Intent(context, MainActivity.class);
                                                        // The item goes both into the intent extra
                                                        // "backgrond" and to App.putInt under "bg".
                                                        intent.putExtra("backgrond", backgrond_item);
                                                        App.putInt("bg", backgrond_item);
                                                        context.startActivity(intent);

                                                    } else {
                                                        Toast.makeText(context, "Video ads closed before finish, please try again !! ", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            });
                                            // Dismissal depends on this listener having set
                                            // rewarded before the ad closes; otherwise no
                                            // navigation happens.
                                            interstitialAd.show((Activity) context,
                                                    new OnUserEarnedRewardListener() {
                                                        @Override
                                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                                            // Handle the reward.
                                                            rewarded = true;
                                                        }
                                                    });

                                        } else {
                                            if (musicService != null) musicService.pauseMusic();
                                            // A new listener is created on each tap so onAdHidden
                                            // captures this tap's backgrond_item. MainActivity
                                            // opens when the ad is hidden after its reward.
                                            MaxRewardedAdListener adListener = new MaxRewardedAdListener() {
                                                @Override
                                                public void onAdLoaded(MaxAd ad) {
                                                }

                                                @Override
                                                public void onAdDisplayed(MaxAd ad) {
                                                }

                                                @Override
                                                public void onAdClicked(MaxAd ad) {
                                                }

                                                @Override
                                                public void onAdHidden(MaxAd ad) {
                                                    if (rewarded == true) {
                                                        rewarded = false;
                                                        Intent intent = new Intent(context, MainActivity.class);
                                                        intent.putExtra("backgrond", backgrond_item);
                                                        App.putInt("bg", backgrond_item);
                                                        context.startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onAdLoadFailed(String adUnitId, MaxError error) {
                                                }

                                                @Override
                                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                                }

                                                @Override
                                                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                                                    rewarded = true;
                                                }
                                            };
                                            // This replaces the listener from any earlier tap, so
                                            // when the ad hides it opens only the item of the most
                                            // recent tap.
                                            rewardedAd.setListener(adListener);

                                            // When no MAX ad is ready, the tap only starts a load
                                            // and shows nothing, so the user has to tap and
                                            // confirm again. After showing, loadAd requests the
                                            // next ad.
                                            if (rewardedAd.isReady()) {
                                                rewardedAd.showAd();
                                                rewardedAd.loadAd();
                                            } else {
                                                rewardedAd.loadAd();
                                            }

                                        }


                                    }
                                }).setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // No ad and no navigation; the tapped item is not opened.
                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    } else {
                        // Position 0 goes straight to MainActivity without pausing music or
                        // touching the rewarded flag.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("backgrond", backgrond_item);
                        App.putInt("bg", backgrond_item);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }
}
