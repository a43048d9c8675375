/*
 * Drives both pickers as a user would: an item's image is clicked, the dialog that follows is
 * answered, and the result is read from the saved preference, the next started activity and the
 * music player. The ad stubs load at once and show synchronously, so one main-looper idle after
 * the positive button finishes the whole ad flow. Every accepted choice starts MainActivity, and
 * opened consumes that start so a later assertNull sees only new ones.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.utils.MusicService;

import app.adapter.BackgroundAdapter;
import app.adapter.DiskAdapter;
import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The background and disc pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PickerTest {

    /** The first background applies at once; others after the prompt and the interstitial, then the rewarded ad (not when closed before its reward, nor with music gone); one binding, released on leaving. */
    @Test
    public void backgroundPickerSavesTheChoiceAndHomeShowsIt() throws Exception {
        // Kept to start music, so the asserts after each paid choice can show the ad flow stopped
        // it.
        MusicService music = Host.start();
        ActivityController<BackgrondActivity> controller = Robolectric.buildActivity(BackgrondActivity.class).setup();
        BackgrondActivity picker = controller.get();
        // Lets posted work such as the connection callback run before the bindings are counted.
        ShadowLooper.idleMainLooper();
        List<ServiceConnection> bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
        assertEquals(1, bound.size());
        // Kept so the check after destroy looks for this very connection.
        ServiceConnection pickerConnection = bound.get(0);
        ShadowActivity shadow = shadowOf(picker);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertTrue(grid.getAdapter() instanceof BackgroundAdapter);
        // All three fit on the configured 400x1200 dp screen, so each has a laid-out child for
        // item to find.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.INVISIBLE, item(grid, 0).findViewById(R.id.container).getVisibility());
        // The free first item hides its container and a paid one shows it; the recycling check at
        // the end covers the reverse case.
        assertEquals(View.VISIBLE, item(grid, 1).findViewById(R.id.container).getVisibility());

        // The free item applies with no dialog: bg is saved and MainActivity started, which is
        // then built to check that it reads the saved drawable.
        item(grid, 0).findViewById(R.id.image).performClick();
        assertEquals(R.drawable.img1, App.getInt("bg", 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, opened(shadow)).setup().get();
        assertEquals(R.drawable.img1,
                shadowOf(home.findViewById(R.id.model_linier).getBackground()).getCreatedFromResId());

        AlertDialog prompt = tap(grid, 1);
        assertEquals("To continue you will watch a video ad.", text(prompt.findViewById(android.R.id.message)));
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertNull(shadow.getNextStartedActivity());
        assertEquals(R.drawable.img1, App.getInt("bg", 0));

        music.playMusic();
        // Accepting runs the interstitial and then the rewarded ad inside yes; the reward saves
        // img2.
        yes(tap(grid, 1));
        assertFalse(MusicService.player.isPlaying());
        assertEquals(R.drawable.img2, App.getInt("bg", 0));
        opened(shadow);

        music.playMusic();
        yes(tap(grid, 2));
        assertFalse(MusicService.player.isPlaying());
        assertEquals(R.drawable.img3, App.getInt("bg", 0));
        opened(shadow);

        // With the music connection gone, a paid choice must still apply.
        Host.disconnect();
        yes(tap(grid, 1));
        assertEquals(R.drawable.img2, App.getInt("bg", 0));
        opened(shadow);
        // Reads the stub's private listener field by reflection; getInstance returns the one ad
        // kept per unit id, so this is the listener the picker set.
        Field field = MaxRewardedAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        MaxRewardedAdListener ad = (MaxRewardedAdListener) field.get(MaxRewardedAd.getInstance(AppConfig.rewardedAdUnitId, picker));
        // Displayed then hidden, with no onUserRewarded between, is a viewing without reward,
        // after which nothing may start.
        ad.onAdDisplayed(null);
        ad.onAdHidden(null); // closed before the reward
        assertNull(shadow.getNextStartedActivity());

        assertRecycledHolderShowsItsContainer(grid);
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(pickerConnection));
    }

    /** The first disc applies at once, the second after the interstitial; with no ad ready, "Ads not ready"; music gone is no crash. */
    @Test
    public void discPickerSavesTheChoiceAndSaysWhenNoAdIsReady() {
        Host.start();
        DiskActivity picker = Robolectric.buildActivity(DiskActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(picker);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertTrue(grid.getAdapter() instanceof DiskAdapter);
        assertEquals(2, grid.getChildCount());

        item(grid, 0).findViewById(R.id.image).performClick();
        assertEquals(R.drawable.bt_disc, App.getInt("dg", 0));
        opened(shadow);

        yes(tap(grid, 1));
        assertEquals(R.drawable.daco, App.getInt("dg", 0));
        opened(shadow);

        // Applies the free disc again so the failed paid attempt below can be seen to leave
        // bt_disc.
        item(grid, 0).findViewById(R.id.image).performClick();
        opened(shadow);
        Host.disconnect();
        // Whether or not an ad was loaded, after this call the shared rewarded ad for that unit id
        // is not ready until the next loadAd, so the paid tap that follows finds none.
        MaxRewardedAd.getInstance(AppConfig.rewardedAdUnitId, picker).showAd();
        yes(tap(grid, 1));
        assertEquals("Ads not ready, please try again ", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        assertEquals(R.drawable.bt_disc, App.getInt("dg", 0));

        yes(tap(grid, 1));
        assertEquals(R.drawable.daco, App.getInt("dg", 0));
        opened(shadow);
        assertRecycledHolderShowsItsContainer(grid);
    }

    /** The holder that showed the first item, bound again to the second as scrolling does. */
    private static void assertRecycledHolderShowsItsContainer(RecyclerView grid) {
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        // Binds the holder that showed position 0 to position 1, as scrolling reuses holders; the
        // adapter must set the container visible again rather than keep INVISIBLE. The grid is
        // left showing item 1 in that holder, so this runs last.
        grid.getAdapter().bindViewHolder(first, 1);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.container).getVisibility());
    }

    private static View item(RecyclerView grid, int position) {
        // A position that is not laid out has no holder, so this throws a NullPointerException
        // rather than failing an assert.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog tap(RecyclerView grid, int position) {
        item(grid, position).findViewById(R.id.image).performClick();
        // If the click shows no dialog, this gives the last one shown before, or null, so callers
        // would act on a stale prompt.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void yes(AlertDialog prompt) {
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the answer posted, so asserts right after yes see its result.
        ShadowLooper.idleMainLooper();
    }

    private static Intent opened(ShadowActivity shadow) {
        // Reading consumes the start; when nothing started, this throws a NullPointerException
        // instead of giving an assertion message.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
