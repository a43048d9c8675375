/*
 * Opens DiskActivity on tap through the FavoriteSetupTask's screen; unlike the exit and home
 * listeners it does not finish that screen, so Back returns to it.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.view.View;

    class DiskClickListener implements View.OnClickListener {
        final FavoriteSetupTask setupTask;

        DiskClickListener(FavoriteSetupTask instance) {
            setupTask = instance;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(setupTask.activity,
                    DiskActivity.class);

            setupTask.activity.startActivity(intent);
        }

    }
