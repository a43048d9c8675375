/*
 * Shows disk images in a RecyclerView and, on tap, opens MainActivity with the tapped item's
 * getDisc value, putting every item except the first behind a rewarded video ad. Each
 * onCreateViewHolder binds MusicService once and requests a Google rewarded interstitial ad and an
 * AppLovin MAX rewarded ad. bindDisk loads the image with Glide and installs the tap listener. The
 * tap shows a confirmation dialog, pauses music, and shows the Google ad if one is loaded,
 * otherwise the MAX ad. The reward callbacks of both ads set the shared rewarded flag, which the
 * dismissal callbacks read before navigating.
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
import com.test.firemsg.model.Disk;
import com.test.firemsg.utils.MusicService;

import config.AppConfig;

import java.util.List;

public class DiskAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list; each element is cast to Disk when bound and when tapped, so any other element type
     * throws ClassCastException.
     */
    private List disks;
    private LayoutInflater inflater;
    /**
     * The latest successfully loaded Google ad. It is null before a load succeeds, after a failed
     * load and once shown, which sends taps to the MAX ad.
     */
    private RewardedInterstitialAd interstitialAd;
    /**
     * Reassigned on each onCreateViewHolder from getInstance with the configured unit id and the
     * adapter's activity.
     */
    public MaxRewardedAd rewardedAd;
    /**
     * Set asynchronously by serviceConnection, so it may still be null on an early tap or after a
     * disconnect; every use checks it.
     */
    private MusicService musicService;
    /**
     * Set by either ad's reward callback and read once on dismissal, where it is reset to
     * false so one reward opens MainActivity only once.
     */
    private Boolean rewarded = false;
    /**
     * Becomes true right after bindService is called, before the connection arrives.
     */
    private boolean bound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            // The cast assumes the IBinder that MusicService returns is its MusicBinder; anything
            // else throws ClassCastException.
            musicService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /**
     * The list is kept by reference, not copied, so later edits reach the adapter once
     * RecyclerView is notified.
     */
    public DiskAdapter(Context context, List disks) {
        this.context = context;
        this.disks = disks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return disks.size();
    }

    /**
     * BIND_AUTO_CREATE starts MusicService if it is not already running. This is called for each
     * view holder created, and binds only the first time.
     */
    void startMusicService() {
        if (bound) return;
        // Casting the context means the adapter must be built with an Activity; another Context
        // type throws here.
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
     * The click listener is reinstalled on every bind because recycled holders move between
     * positions, and each listener captures its own position.
     */
    public void bindDisk(DiskViewHolder holder, int position) {
        Disk disk = (Disk) disks.get(position);

        // Glide center-crops the item's getDisc value into the image and shows the loading
        // drawable until it arrives.
        RequestBuilder load = Glide.with(context)
                .load(disk.getDisc())
                .centerCrop()
                .placeholder(R.drawable.loading);
        load.into(holder.image);
        holder.bindClickListener(position);
        // Position 0 opens without an ad, and its container overlay is hidden. Both branches are
        // set because a recycled holder keeps the visibility its previous row left. INVISIBLE
        // keeps the container's layout space.
        if (position == 0) {
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DiskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every new view holder binds the service if not yet bound and requests both ads again,
        // so ads start loading as soon as rows are laid out.
        startMusicService();
        // The load callback overwrites interstitialAd, so the latest result wins, and a failed
        // load clears an ad loaded earlier.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context, AppConfig.interstitialAdUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
                DiskAdapter.this.interstitialAd = interstitialAd;
            }
        });
        // All callbacks are empty, so this listener only gives the MAX ad a listener before any
        // tap. A confirmed tap replaces it with one that navigates after a reward.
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
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
            }
        };
        // loadAd is called here so isReady can already be true when a tap happens.
        rewardedAd = MaxRewardedAd.getInstance(AppConfig.rewardedAdUnitId, (Activity) context);
        rewardedAd.loadAd();
        rewardedAd.setListener(adListener);
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.preview_container, parent, false);
        return new DiskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns DiskViewHolder.
        bindDisk((DiskViewHolder) holder, position);
    }

    public class DiskViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private RelativeLayout container;

        public DiskViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            image = (ImageView) itemView.findViewById(R.id.image);
            container = (RelativeLayout) itemView.findViewById(R.id.container);

        }


        /**
         * position is the bind-time position, final so the dialog and ad callbacks nested inside
         * can read it.
         */
        private void bindClickListener(final int position) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured at tap time in a final local so the ad callbacks that fire later
                    // still act on this tap's item.
                    final int disc_itemId = ((Disk) disks.get(position)).getDisc();
                    // Example: position 0 opens MainActivity directly, and position 2 first asks
                    // for an ad and opens only after a reward.
                    if (position > 0) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder((Activity) context);
                        // setCancelable(false) means the dialog closes only through Yes or No.
                        alertDialog.setMessage("To continue you will watch a video ad.")
                                .setTitle(R.string.dialog_warning_title).setCancelable(false).setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The Google ad is used whenever one has loaded; MAX
                                                // is used only when it has not.
                                                if (interstitialAd != null) {
                                                    if (musicService != null) musicService.pauseMusic();
                                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                                        @Override
                                                        public void onAdShowedFullScreenContent() {
                                                            // Cleared once shown because a loaded Google ad
                                                            // shows only once. Until another holder creation
                                                            // loads a new one, taps use the MAX ad.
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
                                                                // Reset before navigating so one reward opens
                                                                // MainActivity once. If the ad is closed before the
                                                                // reward, rewarded stays false, and this dismissal
                                                                // does nothing, with no message and no navigation.
                                                                rewarded = false;
                                                                Intent intent = new Intent(context, MainActivity.class);
                                                                // The item goes both into the intent extra "disk"
                                                                // and to App.putInt under "dg".
                                                                intent.putExtra("disk", disc_itemId);
                                                                App.putInt("dg", disc_itemId);
                                                                context.startActivity(intent);

                                                            }
                                                        }

                                                    });
                                                    // Dismissal relies on this listener having set
                                                    // rewarded before the ad closes.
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
                                                    // A new listener is set on each tap so that
                                                    // onAdHidden captures this tap's disc_itemId.
                                                    // Navigation happens when the ad is hidden after
                                                    // onUserRewarded was called.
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
                                                                intent.putExtra("disk", disc_itemId);
                                                                App.putInt("dg", disc_itemId);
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
                                                    // This replaces the empty listener from
                                                    // onCreateViewHolder and any listener from an
                                                    // earlier tap, so only the latest tap's item can be
                                                    // opened.
                                                    rewardedAd.setListener(adListener);

                                                    // After showing, loadAd requests the next MAX ad.
                                                    // When none is ready, a load starts and the toast
                                                    // asks the user to tap again; nothing is shown now.
                                                    if (rewardedAd.isReady()) {
                                                        rewardedAd.showAd();
                                                        rewardedAd.loadAd();
                                                    } else {
                                                        rewardedAd.loadAd();
                                                        Toast.makeText(context, "Ads not ready, please try again ", Toast.LENGTH_LONG).show();
                                                    }

                                                }


                                            }
                                        }).setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // No ad and no navigation; the tapped item is not
                                                // opened.
                                                dialog.cancel();

                                            }
                                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    } else {

                        // Position 0 opens directly, without pausing music or touching the
                        // rewarded flag.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("disk", disc_itemId);
                        App.putInt("dg", disc_itemId);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }
}
