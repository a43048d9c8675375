/*
 * Replaces the favourites screen with ExitActivity on tap: the intent is built from the
 * application context, the activity is started, then the current screen finishes so it leaves the
 * back stack.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.view.View;

    class ExitClickListener implements View.OnClickListener {
        final FavoriteSetupTask setupTask;

        ExitClickListener(FavoriteSetupTask instance) {
            setupTask = instance;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(setupTask.activity.getApplicationContext(), ExitActivity.class);
            setupTask.activity.startActivity(intent);
            setupTask.activity.finish();
        }

    }
