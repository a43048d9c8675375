/*
 * Restarts the favourites screen on tap: it starts a new FragmentFavorite from the base context
 * and finishes the current one, so onCreate and setup run afresh.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.view.View;

    class HomeClickListener implements View.OnClickListener {
        final FavoriteSetupTask setupTask;

        HomeClickListener(FavoriteSetupTask instance) {
            setupTask = instance;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(setupTask.activity.getBaseContext(), FragmentFavorite.class);

            setupTask.activity.startActivity(intent);
            setupTask.activity.finish();
        }

    }
