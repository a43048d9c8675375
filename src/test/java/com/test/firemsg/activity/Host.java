/*
 * Prepares the process before a test builds any screen: start makes every media source report a
 * fixed one-minute track, creates a MusicService and registers it so that binding to that
 * component returns its binder, and disconnect later tells every connection made so far that the
 * service is gone. Call start first, since screens bind as they are created.
 */
package com.test.firemsg.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.test.firemsg.utils.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run, what a phone does by itself and Robolectric does not: the raw tracks
 * get media info, and the bound MusicService answers bindService.
 */
final class Host {
    /**
     * 60000 ms is the duration every track reports; the 0 passed beside it in MediaInfo is the
     * preparation delay.
     */
    static final int TRACK_MS = 60000;

    static MusicService start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        return service;
    }

    /** What the system does when the service's process dies: each bound screen is told. */
    static void disconnect() {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            // The service is neither stopped nor unbound here, so MusicService.player keeps its
            // state.
            connection.onServiceDisconnected(new ComponentName(app, MusicService.class));
        }
    }
}
