/*
 * Watches the activity's mode radio group and leaves the favourites screen when the songs option
 * is chosen, starting MainActivity and finishing the current activity. Any other checked id,
 * including the fave option that bindItem checks, returns without effect.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.RadioGroup;

import com.test.firemsg.R;

    class FavoriteModeListener implements RadioGroup.OnCheckedChangeListener {
        final FavoriteListAdapter adapter;

        FavoriteModeListener(FavoriteListAdapter instance) {
            adapter = instance;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId != R.id.songs) {
                return;
            }
            Log.d(FragmentFavorite.TAG, "Songs selected");
            Log.d(FragmentFavorite.TAG, "Fave selected");
            Intent intent = new Intent(adapter.setupTask.activity.getBaseContext(), MainActivity.class);
            adapter.setupTask.activity.startActivity(intent);
            adapter.setupTask.activity.finish();
        }

    }
