/*
 * Reacts to the home screen's tab group: the favorites tab opens FragmentFavorite and closes
 * MainActivity, the songs tab only logs, and other ids are ignored.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.RadioGroup;

import com.test.firemsg.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MusicListAdapter adapter;

    TabCheckListener(MusicListAdapter musicListAdapter) {
        this.adapter = musicListAdapter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.btnFave) {
            Log.d(MainActivity.TAG, "Fave selected");
            Intent intent = new Intent(adapter.mainActivity.getBaseContext(),FragmentFavorite.class);

            adapter.mainActivity.startActivity(intent);
            // Finishing removes the home screen, so leaving the favorites screen does not lead
            // back to it.
            adapter.mainActivity.finish();

        } else if (i == R.id.btnMusic) {
            Log.d(MainActivity.TAG, "Songs selected");

        }
    }

}
