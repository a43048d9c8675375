/*
 * Binds each song row of the home list and handles its save and play buttons. Every bind reads the
 * row's best score, stars and favorite state from App's stored values, so changes made on other
 * screens show after a rebind. Save toggles the favorite both in those values and in
 * MainActivity's database. Play pauses the music and starts GameActivity, directly for the first
 * row and after a video-ad prompt for any other row.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;
import com.test.firemsg.model.MusicDB;

import app.adapter.SectionAdapter;

import binding.ItemMusicBinding;

import java.util.List;

class MusicListAdapter extends SectionAdapter.ListSection<Music, ItemMusicBinding> {

    final MainActivity mainActivity;

    MusicListAdapter(MainActivity mainActivity, int layoutId, List<Music> items) {
        super(layoutId, items);

        this.mainActivity = mainActivity;
    }

    @Override
    protected void bindItem(ItemMusicBinding viewBinding, Music item, int position) {
        // Get data
        item.best = App.getInt("best" + item.id, 0);
        // Keys are the prefix plus the id; an unplayed song reads 0 best and 0 stars, and the
        // favorite is stored as the text "true" or "false".
        item.stars = App.getInt("stars" + item.id, 0);
        item.fave = App.getString("fave" + item.id, "false");

        // Set data
        viewBinding.titleText.setText(item.title);
        viewBinding.numberText.setText(String.valueOf(position + 1));
        // The row number is set, but its view is hidden.
        viewBinding.numberText.setVisibility(View.GONE);
        viewBinding.bestScoreText.setText(String.format("Best Score: %s", item.best));
        Log.d(MainActivity.TAG, "tittle = " + item.title + "best " + item.best);
        if (item.fave.equals("true")) {
            viewBinding.faveCheck.setChecked(true);
            mainActivity.faveState = true;
        } else {

            viewBinding.faveCheck.setChecked(false);
            mainActivity.faveState = false;
        }
        viewBinding.faveCheck.setClickable(true);
        // All five stars are reset first because rows get reused, then the first stars count are
        // filled: 3 fills star1 to star3 and leaves star4 and star5 empty; 0 or less fills none,
        // and 5 or more fills all.
        viewBinding.star1.setImageResource(R.drawable.i);
        viewBinding.star2.setImageResource(R.drawable.i);
        viewBinding.star3.setImageResource(R.drawable.i);
        viewBinding.star4.setImageResource(R.drawable.i);
        viewBinding.star5.setImageResource(R.drawable.i);

        if (item.stars >= 1)
            viewBinding.star1.setImageResource(R.drawable.i1);

        if (item.stars >= 2)
            viewBinding.star2.setImageResource(R.drawable.i1);

        if (item.stars >= 3)
            viewBinding.star3.setImageResource(R.drawable.i1);

        if (item.stars >= 4)
            viewBinding.star4.setImageResource(R.drawable.i1);

        if (item.stars >= 5)
            viewBinding.star5.setImageResource(R.drawable.i1);

        // Tab change
        mainActivity.binding.tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    }

    @Override
    protected void onItemClicked(View v, ItemMusicBinding viewBinding, Music item, int position) {
        if (v.getId() == R.id.btnSave ) {
            // Looked up before the branch, so both sides know whether a stored row already exists
            // for this id.
            List<MusicDB> fetchedItem = mainActivity.database.findFavorite(item.id);
            // Follows the checkbox's state at the moment of the tap, and the stored text is
            // updated to match.
            if (viewBinding.faveCheck.isChecked()) {

                App.putString("fave" + item.id, "true");
                Log.d("DBsql", item.title + " simpan is checked " + item.fave);
                Log.d("DBsql", "item.fave = " + item.id + "-->" + item.title);
                Log.d("DBsql", "post.fave = " + item.id);
                // Inserts only when no row exists for this id, so repeated saves add no
                // duplicates.
                if (fetchedItem.size() == 0) {
                    mainActivity.database.insert(new MusicDB(item.id, item.title, item.speed, item.best, item.stars, "true"));
                }
            } else {
                App.putString("fave" + item.id, "false");
                Log.d("DBsql", item.title + " simpan unchecked " + item.fave);
                // The unchecked branch deletes the stored row for this id, when there is one.
                if (fetchedItem.size() > 0 && fetchedItem.get(0).getId() == item.id) {

                    mainActivity.database.delete(new MusicDB(item.id));
                }
            }
            // Reloaded after every change so that later lookups see it.
            mainActivity.database.reload();


        } else if (v.getId() == R.id.btnPlay) {
            final Intent intent = new Intent(mainActivity, GameActivity.class);
            // The item is taken from the section's list by position and passed as a Parcelable for
            // GameActivity to read.
            intent.putExtra("music", (Parcelable) mainActivity.musicAdapter.getItems().get(position));

            // Menu music pauses before the game starts, if the service is connected.
            if (mainActivity.musicService != null) mainActivity.musicService.pauseMusic();
            Log.i(MainActivity.TAG, "data_list_music" + Integer.toString(position));
            // The first song starts once consent is ready, with no prompt; any other song first
            // asks to watch an ad, where Yes goes through AdConfirmListener and No only closes the
            // prompt.
            if (position == 0) {
                mainActivity.runWhenConsentReady(new StartAfterAdTask(this, intent));
            } else {
                new AlertDialog.Builder(mainActivity).setMessage("To continue you will watch a video ad.").setIcon(R.drawable.ic_baseline_ondemand_video_24)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new AdConfirmListener(this, intent)
                        )
                        .setNegativeButton("No", new CancelClickListener(this))
                        .create()
                        .show();
            }

        }
    }

}
