/*
 * Robolectric tests that drive the favourites screen the way a user reaches it. openFavourites
 * builds the home screen, ticks and saves the given titles there, taps the favourites tab and
 * builds FragmentFavorite from the intent home started. An ads consent dialog then stands between
 * opening and the built screen, so most tests call accept before touching binding. latestDialog
 * reads whichever dialog was created last, so the order of clicks decides which dialog a test
 * inspects. The home field is shared: track and the home-row comparisons only work after
 * openFavourites has set it.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;

import config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import util.SpinAnimation;

/** The favourites screen, reached from home's favourites tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class FavoriteTest {
    /**
     * Set by openFavourites and read by track and by the home-row checks; null until a test has
     * opened the favourites screen.
     */
    private MainActivity home;

    /**
     * AppConfig.redirectFlag is static and outlives a test, so the redirect test's "1" would
     * otherwise reach every later test in the same run.
     */
    @After
    public void restoreFlags() {
        AppConfig.redirectFlag = "0";
    }

    /** Consent first; accepting lists only the favourites, numbered, up to three stars, also in a recycled row; later visits skip it. */
    @Test
    public void favouritesTabAsksConsentThenListsOnlyTheFavourites() {
        // Only two tracks are favourites, which leaves Dragon Song as the unfavoured row that the
        // hidden-row checks below rely on.
        ActivityController<FragmentFavorite> fav = openFavourites("Sky Beat", "Night Run");
        int sky = track("Sky Beat").id;
        // Stars and best are written after the screen opens but before consent; the row checks
        // below pass, so rows are built from the values read at accept time.
        App.putInt("stars" + sky, 2);
        App.putInt("best" + sky, 42);
        App.putInt("stars" + track("Night Run").id, 5);
        AlertDialog consent = latestDialog();
        assertEquals(fav.get().getString(R.string.ads_consent_title),
                text(consent.findViewById(androidx.appcompat.R.id.alertTitle)));
        // A consent dialog that cannot be cancelled, together with a null binding, shows that
        // nothing is built until a choice is made.
        assertFalse(shadowOf(consent).isCancelable());
        assertNull(fav.get().binding);

        FragmentFavorite screen = accept(fav);
        assertTrue(App.getBoolean("ads_consent", false));
        assertFalse(consent.isShowing());
        // A non-favourite stays in the adapter but is collapsed to GONE with zero width and
        // height, so it takes no space in the list.
        View dragon = row(screen.binding.recyclerView, "Dragon Song");
        assertEquals(View.GONE, dragon.getVisibility());
        assertEquals(0, dragon.getLayoutParams().width);
        assertEquals(0, dragon.getLayoutParams().height);
        View skyRow = row(screen.binding.recyclerView, "Sky Beat");
        assertEquals(View.VISIBLE, skyRow.getVisibility());
        // Numbers count shown rows only: Dragon Song comes first on home but is hidden, so Night
        // Run is numbered "1" and Sky Beat "2".
        assertEquals("1", text(row(screen.binding.recyclerView, "Night Run").findViewById(R.id.numberText)));
        assertEquals("2", text(skyRow.findViewById(R.id.numberText)));
        assertEquals("Best Score: 42", text(skyRow.findViewById(R.id.bestScoreText)));
        // Sky Beat has 2 saved stars, so star2 is lit and star3 is not; Night Run has 5 saved, but
        // this screen shows only three, all lit.
        assertEquals(R.drawable.star, drawableRes(skyRow, R.id.star2));
        assertEquals(R.drawable.nostar, drawableRes(skyRow, R.id.star3));
        View nightRow = row(screen.binding.recyclerView, "Night Run");
        assertEquals(R.drawable.star, drawableRes(nightRow, R.id.star3));
        View homeRow = row(home.binding.musicList, "Night Run");
        // The same track is compared on both screens: the favourites row hides star4, star5, play
        // and save, while home keeps all four visible.
        for (int id : new int[] {R.id.star4, R.id.star5, R.id.btnPlay, R.id.btnSave}) {
            assertEquals(View.GONE, nightRow.findViewById(id).getVisibility());
            assertEquals(View.VISIBLE, homeRow.findViewById(id).getVisibility());
        }
        assertEquals(R.drawable.brick,
                shadowOf(screen.findViewById(R.id.root).getBackground()).getCreatedFromResId());
        assertTrue(screen.binding.discImage.getAnimation() instanceof SpinAnimation);

        // The home button restarts FragmentFavorite itself; a second build gets its binding at
        // once and the latest dialog is still the first consent, so the saved ads_consent skips
        // the prompt.
        screen.findViewById(R.id.home).performClick();
        FragmentFavorite again = Robolectric.buildActivity(FragmentFavorite.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertNotNull(again.binding);
        assertSame(consent, ShadowDialog.getLatestDialog());

        // Binding the collapsed Dragon Song holder at Sky Beat's position imitates RecyclerView
        // recycling; the adapter must reset visibility and the MATCH_PARENT / WRAP_CONTENT params,
        // or a reused row would stay collapsed.
        RecyclerView list = screen.binding.recyclerView;
        screen.listAdapter.bindViewHolder(list.getChildViewHolder(dragon), list.getChildAdapterPosition(skyRow));
        assertEquals("Sky Beat", text(dragon.findViewById(R.id.titleText)));
        assertEquals(View.VISIBLE, dragon.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dragon.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dragon.getLayoutParams().height);
    }

    /** Declining leaves the screen (not through ExitActivity), unbuilt and without consent. */
    @Test
    public void decliningConsentLeavesTheScreen() {
        ActivityController<FragmentFavorite> fav = openFavourites("Sky Beat");
        // Decline finishes the screen and starts no activity at all, so no consent is stored and
        // no binding is created.
        latestDialog().findViewById(R.id.declineButton).performClick();
        assertTrue(fav.get().isFinishing());
        assertNull(shadowOf(fav.get()).getNextStartedActivity());
        assertNull(fav.get().binding);
        assertFalse(App.getBoolean("ads_consent", false));
    }

    /** Rows play (first direct, others after the ad prompt); unchecking saves "false", gone on rebind. */
    @Test
    public void rowsPlayTheirTrackAndUncheckingRemovesTheFavourite() {
        ActivityController<FragmentFavorite> fav = openFavourites("Dragon Song", "Night Run");
        FragmentFavorite screen = accept(fav);
        ShadowActivity shadow = shadowOf(screen);

        // Dragon Song is the first track, so its row starts the game once the looper runs the
        // posted steps, with no prompt.
        row(screen.binding.recyclerView, "Dragon Song").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Dragon Song", played(shadow.getNextStartedActivity()));

        // Any other row shows the warning prompt first, and no activity has started before Yes is
        // pressed.
        row(screen.binding.recyclerView, "Night Run").performClick();
        AlertDialog prompt = latestDialog();
        assertEquals(screen.getString(R.string.dialog_warning_title),
                text(prompt.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertNull(shadow.getNextStartedActivity());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Night Run", played(shadow.getNextStartedActivity()));

        // On this screen the checkbox alone saves "false", because the save button is hidden;
        // pause and resume then rebind and collapse the row.
        row(screen.binding.recyclerView, "Night Run").findViewById(R.id.faveCheck).performClick();
        assertEquals("false", App.getString("fave" + track("Night Run").id, null));
        fav.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, row(screen.binding.recyclerView, "Night Run").getVisibility());
        assertEquals(View.VISIBLE, row(screen.binding.recyclerView, "Dragon Song").getVisibility());
    }

    /** Header and menu buttons, mode "songs" and Back open their screens. */
    @Test
    public void buttonsModeAndBackOpenTheirScreens() {
        FragmentFavorite screen = accept(openFavourites("Sky Beat"));
        ShadowActivity shadow = shadowOf(screen);
        // The two arrays are paired by index; each getNextStartedActivity call takes that click's
        // intent off the queue, so the next click is checked alone.
        int[] ids = {R.id.background, R.id.setting, R.id.disc, R.id.home, R.id.exitButton};
        Class<?>[] opened = {BackgrondActivity.class, SettingActivity.class, DiskActivity.class,
                FragmentFavorite.class, ExitActivity.class};
        for (int i = 0; i < ids.length; i++) {
            screen.findViewById(ids[i]).performClick();
            assertEquals(opened[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Only the start of the store address is checked.
        screen.findViewById(R.id.rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        screen.findViewById(R.id.songs).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        screen.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** With redirectFlag "1" the redirect prompt shows; Yes opens redirectUrl and closes the screen. */
    @Test
    public void redirectPromptOpensTheRedirectUrl() {
        // The flag must be set before openFavourites, because the screen reads it while being
        // built; restoreFlags resets it.
        AppConfig.redirectFlag = "1";
        ActivityController<FragmentFavorite> fav = openFavourites("Sky Beat");
        // The latest dialog is now the redirect prompt, not the consent dialog.
        AlertDialog redirect = latestDialog();
        assertEquals(AppConfig.redirectMessage, text(redirect.findViewById(android.R.id.message)));
        redirect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(fav.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(AppConfig.redirectUrl), open.getData());
        assertTrue(fav.get().isFinishing());
    }

    /**
     * Every title must be on home, or row throws; the idle after setup lets home bind its rows
     * before they are looked up. The returned controller is set up with the consent dialog
     * showing.
     */
    private ActivityController<FragmentFavorite> openFavourites(String... titles) {
        Host.start();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (String title : titles) {
            View row = row(home.binding.musicList, title);
            row.findViewById(R.id.faveCheck).performClick();
            row.findViewById(R.id.btnSave).performClick();
        }
        home.findViewById(R.id.btnFave).performClick();
        return Robolectric.buildActivity(FragmentFavorite.class,
                shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * The looper is idled so that work posted by the accept click has run before the caller reads
     * binding.
     */
    private static FragmentFavorite accept(ActivityController<FragmentFavorite> fav) {
        latestDialog().findViewById(R.id.acceptButton).performClick();
        ShadowLooper.idleMainLooper();
        return fav.get();
    }

    /**
     * Linear search of home's adapter items by exact title; an unknown title fails the test with
     * that title as the message.
     */
    private Music track(String title) {
        for (Object item : home.musicAdapter.getItems()) {
            if (((Music) item).title.equals(title)) {
                return (Music) item;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Null when no dialog has been created; a ClassCastException if the latest dialog is not an
     * AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Only attached child views are searched, so a row laid out off screen cannot be found.
     */
    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i).findViewById(R.id.titleText)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /**
     * Fails unless the intent targets GameActivity, then returns the title of the Music passed as
     * "music".
     */
    private static String played(Intent game) {
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        return ((Music) game.getParcelableExtra("music")).title;
    }

    /**
     * Gives the drawable resource the star image was created from, so lit and unlit states can be
     * compared by id.
     */
    private static int drawableRes(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
