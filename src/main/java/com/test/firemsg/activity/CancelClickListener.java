/*
 * Handles the No button of the video-ad prompt: it cancels the dialog, so no game is started.
 */
package com.test.firemsg.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MusicListAdapter adapter;

    CancelClickListener(MusicListAdapter musicListAdapter) {
        this.adapter = musicListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
