/*
 * Plays one looping raw track as background music through a public static MediaPlayer that other
 * code can reach as MusicService.player. onCreate builds the player. onStartCommand then either
 * plays it or, when the "bgMusic" setting read through App is off, leaves it paused. Bound clients
 * get this instance and call pauseMusic, playMusic and resumeMusic. An error or onDestroy stops,
 * releases and nulls the player, and each method checks for null first.
 */
package com.test.firemsg.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.test.firemsg.App;
import com.test.firemsg.R;

public class MusicService extends Service implements
        MediaPlayer.OnErrorListener {

    public static MediaPlayer player;
    private final IBinder binder = new MusicBinder();
    /**
     * Position saved by pauseMusic and onStartCommand; resumeMusic seeks back to it.
     */
    private int resumePosition = 0;

    public MusicService() {
    }

    public class MusicBinder extends Binder {
        /**
         * Hands the bound client this service instance so it can call the play and pause methods
         * directly.
         */
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
            resumePosition = player.getCurrentPosition();
        }
    }

    /**
     * Unlike resumeMusic, ignores the bgMusic setting and starts from wherever the player
     * currently stands.
     */
    public void playMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void resumeMusic() {
        Log.i("adslog", "resumeMusic:   = " + App.getBoolean("bgMusic", false));
        if (App.getBoolean("bgMusic", false) && player != null && !player.isPlaying()) {
            player.seekTo(resumePosition);
            player.start();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.dragon_song);
        if (player != null) {
            player.setOnErrorListener(this);
            player.setLooping(true);    //Set's MediaPlayer on Loop
            player.setVolume(100, 100);
        }
        // Replaces the listener set just above, since a MediaPlayer holds one error listener;
        // returning true tells the player the error was handled, so no completion callback
        // follows.
        if (player != null) player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {

                MusicService.this.onError(player, what, extra);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The finally block clears the field even if stop throws, so later calls see null
            // rather than a released player.
            try {
                player.stop();
                player.release();
            } finally {
                player = null;

            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                player = null;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("adslog", "MusicService : start  = ");
        // With music off, the track is started and paused at once. resumeMusic can then seek and
        // start it later. A player released after an error is left alone.
        if (player == null) return START_STICKY;
        if (App.getBoolean("bgMusic", false)) {
            player.start();
        } else {
            player.start();
            player.pause();
            resumePosition = player.getCurrentPosition();
        }
        // Asks the system to recreate the service after it is killed; onCreate then builds a new
        // player.
        return START_STICKY;
    }

}
