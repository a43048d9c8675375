/*
 * Opens the store listing for a fixed package name through FragmentFavorite.openUrl when tapped,
 * building the page address by appending that name to a store URL.
 */
package com.test.firemsg.activity;

import android.view.View;

    class RateClickListener implements View.OnClickListener {
        final FavoriteSetupTask setupTask;

        RateClickListener(FavoriteSetupTask instance) {
            setupTask = instance;
        }

        @Override
        public void onClick(View v) {
            final String appPackageName = "com.example.rhythmgame";

            setupTask.activity.openUrl("https://play.google.com/store/apps/details?id=" + appPackageName);
        }

    }
