/*
 * Base for activities that turn on edge-to-edge drawing, apply the app theme and start loading a
 * rewarded ad and an interstitial ad on creation. runTask runs a task and then shows an ad at
 * once. runWhenConsentReady registers a listener on AdHelper and shows the ad, running the task
 * once the ad is dismissed or fails.
 */
package com.test.firemsg.activity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentRequestParameters;
import com.test.firemsg.R;

import ads.AdHelper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        // The theme is set before super.onCreate so the window is built with it.
        setTheme(R.style.Theme_FireMSG);

        new ConsentRequestParameters.Builder().build();

        super.onCreate(savedInstanceState);

        AdHelper.loadRewarded(this, false);
        AdHelper.loadInterstitial(this, false);
    }

    public void runTask(ConsentTask task) {
        task.run();
        AdHelper.showAd(this);
    }

    public void runWhenConsentReady(ConsentTask task) {
        AdHelper.setAdListener(new AdHelper.AdListener() {
            @Override
            public void onAdDismissed() {
                task.run();
            }

            @Override
            public void onAdFailed() {
                task.run();
            }

            @Override
            public void onAdShown() {
            }
        });
        AdHelper.showAdWithListener(this);
    }

    public abstract class ConsentTask implements Runnable {
        @Override
        public void run() {
            // Each run reloads an interstitial, but a subclass that overrides run drops this
            // reload unless it calls super.run().
            AdHelper.loadInterstitial(BaseActivity.this, false);
        }
    }

}
