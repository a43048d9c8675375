/*
 * Consent-gated task used for the first list row: when MainActivity runs it, it starts the game
 * intent directly, with no ad prompt, then runs the ConsentTask base behaviour.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.util.Log;

class StartAfterAdTask extends BaseActivity.ConsentTask {
    final Intent intent;
	final MusicListAdapter adapter;

    StartAfterAdTask(MusicListAdapter musicListAdapter, Intent intent) {
        musicListAdapter.mainActivity.super();
		this.adapter = musicListAdapter;
        this.intent = intent;
    }

    @Override
    public void run() {
        Log.i(MainActivity.TAG, "Inter1");
        adapter.mainActivity.startActivity(intent);
        super.run();
    }
}
