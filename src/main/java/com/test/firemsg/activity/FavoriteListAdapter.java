/*
 * Binds each track row of the favourites list and reacts to taps on it. The section receives every
 * track, and bindItem reads each track's best score, stars and favourite flag from App storage by
 * id. It collapses rows not marked favourite and numbers the rest from tbl_favorite in the
 * activity's open database. A tap that leaves the checkbox unchecked stores the track as not
 * favourite. A tap on the row starts GameActivity with that track: directly for the first row, and
 * after a Yes in a confirmation dialog for the others.
 */
package com.test.firemsg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SectionAdapter;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;

import binding.ItemMusicBinding;

import java.util.List;

    class FavoriteListAdapter extends SectionAdapter.ListSection {
        /**
         * Gives access to the owning FragmentFavorite, whose database, item list and binding this
         * section uses.
         */
        final FavoriteSetupTask setupTask;

        FavoriteListAdapter(FavoriteSetupTask instance, int layoutId, List trackList) {
            super(layoutId, trackList);
            setupTask = instance;
        }

        /**
         * Handles clicks on the favourite checkbox (faveCheck) and on the row itself (rowLayout).
         */
        protected void handleItemClick(View itemView, ItemMusicBinding viewBinding, Music musicData, int position) {
            //add this to change Fave status from fave to unfave.

            if (itemView.getId() == R.id.faveCheck) {

                Log.d(FragmentFavorite.TAG, "2 Clicked " + itemView.getId() + " - " +R.id.faveCheck);

                // The checkbox has already toggled when the click arrives, so unchecked means the
                // user just removed the favourite; checking it again stores nothing here.
                if (!viewBinding.faveCheck.isChecked()) {
                    // Only the stored flag changes; the row stays on screen until it is rebound,
                    // for example by the notifyDataSetChanged in FragmentFavorite.onResume, when
                    // bindItem collapses it.
                    App.putString("fave" + musicData.id, "false");
                    Log.d("DBsql", musicData.title + " simpan unchecked " + musicData.fave);
                }
            }


            if (itemView.getId() == R.id.rowLayout) {


                Intent intent = new Intent(setupTask.activity, GameActivity.class);
                // The track is fetched again from itemAdapter by position rather than taken from
                // musicData; the cast needs that item to be Parcelable.
                intent.putExtra("music", (Parcelable) setupTask.activity.itemAdapter.getItems().get(position));
                Log.i(FragmentFavorite.TAG, "data_list_music" + position);

                // The first row starts the game through runWhenConsentReady with no prompt; every
                // other row goes through the Yes/No dialog below first.
                if (position == 0) {

                    setupTask.activity.runWhenConsentReady(setupTask.activity.new ConsentTask() {
                        public void run() {
                            Log.i(FragmentFavorite.TAG, "Inter1");

                            setupTask.activity.startActivity(intent);
                            // super.run() is called after startActivity, so the ConsentTask's own
                            // work follows the launch.
                            super.run();
                        }
                    });
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(setupTask.activity);
                    // The dialog is not cancelable, so it closes only through Yes or No; No just
                    // cancels it and nothing starts.
                    builder.setMessage("Untuk melanjutkan kamu akan menonton iklan video")
                            .setTitle(R.string.dialog_warning_title)
                            .setCancelable(false)
                            .setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Yes hands the launch to runTask rather than the
                                            // runWhenConsentReady path that the first row takes.
                                            setupTask.activity.runTask(setupTask.activity.new ConsentTask() {
                                                public void run() {
                                                    Log.i(FragmentFavorite.TAG, "Inter");

                                                    setupTask.activity.startActivity(intent);
                                                    super.run();
                                                }
                                            });


                                        }
                                    })
                            .setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }


            }
        }


        @Override
        @SuppressWarnings("unchecked")
        protected void bindItem(Object itemBinding, Object item, int position) {
            // The generic hooks cast and delegate to the typed overloads, so every item in this
            // section must be a Music bound to an ItemMusicBinding, or a ClassCastException is
            // thrown.
            bindItem((ItemMusicBinding) itemBinding, (Music) item, position);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onItemClicked(View v, Object itemBinding, Object item, int position) {
            handleItemClick(v, (ItemMusicBinding) itemBinding, (Music) item, position);
        }


        protected void bindItem(ItemMusicBinding binding, Music item, int position) {

            // Score, stars and favourite flag are re-read from App storage on every bind, keyed by
            // the track's raw resource id: for id 123 the keys are best123, stars123 and fave123,
            // and missing keys give 0, 0 and "false".
            item.best = App.getInt(
                    "best" + item.id, 0);

            item.stars = App.getInt(
                    "stars" + item.id, 0);
            item.fave = App.getString(
                    "fave" + item.id, "false");

            binding.titleText.setText(item.title);
            binding.bestScoreText.setText(String.format("Best Score: %s", item.best + ""));


            // Any value other than the exact string "false" counts as favourite, so a track with
            // no stored key is hidden.
            if (item.fave.equals("false")) {
                binding.rowLayout.setVisibility(View.GONE);
                // Besides GONE, 0 by 0 layout params are set so the collapsed row takes no space
                // in the list.
                binding.rowLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                // A recycled row may have been collapsed for a non-favourite track.
                binding.rowLayout.setVisibility(View.VISIBLE);
                binding.rowLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // position of this title within the favorites table
                Cursor c = setupTask.activity.database.rawQuery("select title, (select count(*) from tbl_favorite b " +
                        " where a.id >= b.id) as cnt " +
                        " from tbl_favorite a where title = ?", new String[]{item.title});
                // The subquery counts favourites whose id is not above this row's, giving a
                // 1-based rank by id: with favourite ids 3, 7 and 9, the row with id 7 gets cnt 2.
                // The query expects a row with this exact title; if there are duplicates, only the
                // first is read.
                c.moveToFirst();
                c.getString(0);
                String number = c.getString(1);
                c.close();
                Log.d("DBsql", "Lagu = " + item.title + " No =" + number);
                binding.numberText.setText(number);
                // The number is set but then hidden, so it does not show on this screen.
                binding.numberText.setVisibility(View.GONE);

                binding.faveCheck.setChecked(true);
            }


            binding.faveCheck.setClickable(true);


            // All three stars are reset to empty first, because recycled rows keep the previous
            // track's images.
            binding.star1.setImageResource(R.drawable.nostar);
            binding.star2.setImageResource(R.drawable.nostar);
            binding.star3.setImageResource(R.drawable.nostar);
            // This screen drives the row and the checkbox, and shows three stars.
            binding.star4.setVisibility(View.GONE);
            binding.star5.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);

            // Stars are then filled cumulatively: a value of 2 fills star1 and star2 and leaves
            // star3 empty, and values above 3 still show three.
            if (item.stars >= 1)
                binding.star1.setImageResource(R.drawable.star);
            if (item.stars >= 2)
                binding.star2.setImageResource(R.drawable.star);
            if (item.stars >= 3)
                binding.star3.setImageResource(R.drawable.star);


            // The radio group belongs to the activity, so this runs on every bind. The group is
            // checked before the new listener is attached, and any earlier FavoriteModeListener
            // ignores R.id.fave, so binding never navigates away.
            setupTask.activity.binding.modeGroup.check(R.id.fave);
            setupTask.activity.binding.modeGroup.setOnCheckedChangeListener(new FavoriteModeListener(this));

        }

    }
