/*
 * Handles the Yes button of the video-ad prompt by giving MainActivity.runTask an AdStartTask,
 * which later starts the stored game intent.
 */
package com.test.firemsg.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AdConfirmListener implements DialogInterface.OnClickListener {
    final Intent intent;
    final MusicListAdapter adapter;

    AdConfirmListener(MusicListAdapter musicListAdapter, Intent intent) {
        this.adapter = musicListAdapter;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.mainActivity.runTask(new AdStartTask(this));
    }

}
