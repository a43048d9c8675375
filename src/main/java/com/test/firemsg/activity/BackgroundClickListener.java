/*
 * Opens BackgrondActivity when its view is tapped, using the screen held by the FavoriteSetupTask
 * that created it; the current screen is not finished, so it stays on the back stack.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.view.View;

    class BackgroundClickListener implements View.OnClickListener {
        final FavoriteSetupTask setupTask;

        BackgroundClickListener(FavoriteSetupTask instance) {
            setupTask = instance;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(setupTask.activity,
                    BackgrondActivity.class);

            setupTask.activity.startActivity(intent);
        }

    }
