/*
 * Task queued when the video-ad prompt is accepted: it logs, starts the game intent through
 * MainActivity, then runs the ConsentTask base behaviour.
 */
package com.test.firemsg.activity;

import android.util.Log;

class AdStartTask extends BaseActivity.ConsentTask {
    final AdConfirmListener listener;

    AdStartTask(AdConfirmListener adConfirmListener) {
        adConfirmListener.adapter.mainActivity.super();
        this.listener = adConfirmListener;
    }

    @Override
    public void run() {
        Log.i(MainActivity.TAG, "Inter");
        listener.adapter.mainActivity.startActivity(listener.intent);
        super.run();
    }
}
