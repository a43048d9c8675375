/*
 * Opens SettingActivity on tap, using the screen reached through FavoriteSetupTask; the favourites
 * screen is not finished, so returning from settings shows it again.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.view.View;

    class SettingClickListener implements View.OnClickListener {
        final FavoriteSetupTask setupTask;

        SettingClickListener(FavoriteSetupTask instance) {
            setupTask = instance;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(setupTask.activity,
                    SettingActivity.class);

            setupTask.activity.startActivity(intent);
        }

    }
