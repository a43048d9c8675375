/*
 * Checks the settings and exit screens and MusicService against the bgMusic flag saved through App
 * and the static MusicService.player that all of them share. Host.start alone already creates that
 * player, and onStartCommand is called where a test needs playback started. Host.disconnect then
 * shows what a screen does once its binding is gone.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.utils.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdConfig;

/** Settings, exit and background music. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The switch starts on, saves bgMusic and pauses or plays the music (only saves with the service gone); the buttons act. */
    @Test
    public void settingsSwitchMusicAndOpenScreens() {
        MusicService service = Host.start();
        service.onStartCommand(new Intent(), 0, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.bg_1,
                shadowOf(settings.findViewById(R.id.root).getBackground()).getCreatedFromResId());
        SwitchMaterial sw = settings.findViewById(R.id.switchMusik);
        assertTrue(sw.isChecked());

        // Each click flips the switch, saves the flag and, through the bound service, pauses or
        // plays.
        sw.performClick();
        assertFalse(App.getBoolean("bgMusic", true));
        assertFalse(MusicService.player.isPlaying());
        sw.performClick();
        assertTrue(App.getBoolean("bgMusic", false));
        assertTrue(MusicService.player.isPlaying());
        // Once the binding is gone, a click still saves the flag but cannot reach the service, so
        // the player keeps playing.
        Host.disconnect();
        sw.performClick();
        assertFalse(App.getBoolean("bgMusic", true));
        assertTrue(MusicService.player.isPlaying());

        settings.findViewById(R.id.background).performClick();
        assertEquals(BackgrondActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.privacybt).performClick();
        assertEquals(AdConfig.privacyPolicyUrl, next(settings).getDataString());
        settings.findViewById(R.id.ratebt).performClick();
        assertEquals(Intent.ACTION_VIEW, next(settings).getAction());
        // Rate leaves the screen open; the musik button, by contrast, finishes it after starting
        // ExitActivity.
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.musik).performClick();
        assertEquals(ExitActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // A fresh instance is built per finishing button, since the first one is already
        // finishing.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
        SettingActivity back = Robolectric.buildActivity(SettingActivity.class).setup().get();
        back.findViewById(R.id.backbt).performClick();
        assertTrue(back.isFinishing());
    }

    /** Stay returns home, leave closes the task. */
    @Test
    public void exitStaysOrLeaves() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnStay).performClick();
        assertEquals(MainActivity.class.getName(), next(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        leave.findViewById(R.id.btnLeave).performClick();
        // Leave starts nothing and only finishes.
        assertNull(next(leave));
        assertTrue(leave.isFinishing());
    }

    /** One looping player; bgMusic on plays, off starts paused and resumeMusic stays silent; after a player error every call is safe. */
    @Test
    public void musicServiceFollowsBgMusic() {
        // Set before the service exists, so its first start command sees the flag on.
        App.putBoolean("bgMusic", true);
        MusicService service = Host.start();
        service.onStartCommand(new Intent(), 0, 1);
        assertTrue(MusicService.player.isLooping());
        assertTrue(MusicService.player.isPlaying());
        service.pauseMusic();
        assertFalse(MusicService.player.isPlaying());
        service.resumeMusic();
        assertTrue(MusicService.player.isPlaying());

        // With the flag off, resumeMusic must keep the player silent even right after a pause,
        // while playMusic plays regardless.
        App.putBoolean("bgMusic", false);
        service.pauseMusic();
        service.resumeMusic();
        assertFalse(MusicService.player.isPlaying());
        service.playMusic();
        assertTrue(MusicService.player.isPlaying());

        // player is static, so this second service decides what MusicService.player is; with
        // bgMusic still false, its start command leaves it not playing.
        MusicService off = Host.start();
        off.onStartCommand(new Intent(), 0, 1);
        assertFalse(MusicService.player.isPlaying());
        off.onDestroy();
        // onDestroy must clear the static field, not just stop playback.
        assertNull(MusicService.player);

        MusicService failed = Host.start();
        // invokeErrorListener calls the player's OnErrorListener as a playback failure would; the
        // service must drop the player to null.
        shadowOf(MusicService.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertNull(MusicService.player);
        // No assertion follows: these pass if none of them throws with the player null.
        failed.pauseMusic();
        failed.resumeMusic();
        failed.playMusic();
        failed.onStartCommand(new Intent(), 0, 1);
    }

    private static Intent next(android.app.Activity activity) {
        // Each read consumes the start, so consecutive checks see consecutive starts.
        return shadowOf(activity).getNextStartedActivity();
    }
}
