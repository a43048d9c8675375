/*
 * Robolectric tests of MainActivity and its list rows. launch runs Host.start and returns a set-up
 * controller; rows are then found by their title text in binding.musicList. Preferences written
 * through App before launch, or before a pause and resume, decide what the rows and header show,
 * so each test writes them first. Helpers read images back as drawable resource ids through
 * shadows, or compare bitmaps for the disc, which is wrapped in a RoundedDrawable. favouriteRows
 * opens its own MusicDatabase, so saved favourites are counted apart from the screen.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;
import com.test.firemsg.utils.MusicService;

import config.AppConfig;
import util.MusicDatabase;
import util.SpinAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home screen, MainActivity with its MusicListAdapter rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** One row per raw track, formatted titles, best and stars from the preferences, the chosen disc spinning, the chosen background. */
    @Test
    @Config(qualifiers = "h800dp")
    public void listsEveryTrackWithItsScoreStarsDiscAndBackground() {
        // Keys use the raw resource id as suffix; "dg" and "bg" choose the disc and background
        // drawables.
        App.putInt("best" + R.raw.night_run, 42);
        App.putInt("stars" + R.raw.night_run, 3);
        App.putInt("dg", R.drawable.daco);
        App.putInt("bg", R.drawable.bg_1);
        MainActivity home = launch().get();

        List<String> titles = new ArrayList<>();
        ViewGroup list = home.binding.musicList;
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.titleText));
        }
        // Rows come in this order, each raw name shown as spaced, capitalised words, for example
        // dragon_song as "Dragon Song".
        assertEquals(List.of("Dragon Song", "Night Run", "Sky Beat"), titles);
        assertEquals("Best Score: 42", text(row(home, "Night Run"), R.id.bestScoreText));
        assertStars(row(home, "Night Run"), 3);
        // A track with nothing saved shows a best of 0 and no lit stars.
        assertEquals("Best Score: 0", text(row(home, "Sky Beat"), R.id.bestScoreText));
        assertStars(row(home, "Sky Beat"), 0);

        ImageView disc = assertShows(home, R.drawable.daco, R.drawable.bg_1);
        assertTrue(disc.getAnimation() instanceof SpinAnimation);
        assertEquals(Animation.INFINITE, disc.getAnimation().getRepeatCount());
    }

    /** Song list rules: defaults bt_disc/bs, no update prompt with flag "0", and rows re-read best and stars (5 lights all) on return; closing home with the music service gone is safe. */
    @Test
    public void defaultsAndRowsRereadScoresOnReturn() {
        ActivityController<MainActivity> controller = launch();
        MainActivity home = controller.get();
        // With no "dg" or "bg" saved, the disc and background fall back to bt_disc and bs.
        assertShows(home, R.drawable.bt_disc, R.drawable.bs);
        // Three seconds pass with updateFlag "0" and no dialog is created.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        // Values changed while home is showing appear only after pause and resume make the rows
        // read them again.
        App.putInt("best" + R.raw.dragon_song, 99);
        App.putInt("stars" + R.raw.dragon_song, 5);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Best Score: 99", text(row(home, "Dragon Song"), R.id.bestScoreText));
        assertStars(row(home, "Dragon Song"), 5);
        // Teardown with the music service gone must not throw.
        Host.disconnect();
        controller.pause().stop().destroy();
    }

    /** Checked + save (twice) stores "true" and one tbl_favorite row; unchecked + save "false", row gone; a never-favourite save is harmless. */
    @Test
    public void saveAndRemoveFavourite() {
        MainActivity home = launch().get();
        View row = row(home, "Dragon Song");
        row.findViewById(R.id.faveCheck).performClick();
        // A second save still leaves exactly one tbl_favorite row for the track.
        row.findViewById(R.id.btnSave).performClick();
        row.findViewById(R.id.btnSave).performClick();
        assertEquals("true", App.getString("fave" + R.raw.dragon_song, null));
        assertEquals(1, favouriteRows(R.raw.dragon_song));

        row.findViewById(R.id.faveCheck).performClick();
        row.findViewById(R.id.btnSave).performClick();
        assertEquals("false", App.getString("fave" + R.raw.dragon_song, null));
        assertEquals(0, favouriteRows(R.raw.dragon_song));

        // Saving a row that was never ticked still writes "false" and adds no row.
        row(home, "Night Run").findViewById(R.id.btnSave).performClick();
        assertEquals("false", App.getString("fave" + R.raw.night_run, null));
        assertEquals(0, favouriteRows(R.raw.night_run));
    }

    /** Play pauses the music; first row opens the game after the ad; others ask first, No does nothing, Yes opens the game. */
    @Test
    public void playFromHome() {
        MainActivity home = launch().get();
        // The music is started first, so the check below shows that pressing play paused it.
        home.musicService.playMusic();
        row(home, "Dragon Song").findViewById(R.id.btnPlay).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MusicService.player.isPlaying());
        assertGame(shadowOf(home).getNextStartedActivity(), R.raw.dragon_song);

        row(home, "Night Run").findViewById(R.id.btnPlay).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // No closes the prompt and starts nothing.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        row(home, "Night Run").findViewById(R.id.btnPlay).performClick();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertGame(shadowOf(home).getNextStartedActivity(), R.raw.night_run);
    }

    /** The menu opens its screens and marks the pressed choice; exit, Back and the favourites tab finish home. */
    @Test
    public void homeMenu() {
        MainActivity home = launch().get();
        // Each menu click also switches the bottom menu background to that choice's drawable.
        home.findViewById(R.id.setb).performClick();
        assertOpened(home, SettingActivity.class);
        assertEquals(R.drawable.settings, resOf(home.binding.bottomMenu));
        home.findViewById(R.id.btb).performClick();
        assertOpened(home, BackgrondActivity.class);
        assertEquals(R.drawable.background, resOf(home.binding.bottomMenu));
        home.findViewById(R.id.disc).performClick();
        assertOpened(home, DiskActivity.class);
        home.findViewById(R.id.rating).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // Exit both opens ExitActivity and finishes home.
        home.findViewById(R.id.exitb).performClick();
        assertOpened(home, ExitActivity.class);
        assertEquals(R.drawable.exit, resOf(home.binding.bottomMenu));
        assertTrue(home.isFinishing());

        home = launch().get();
        // Back is sent as a full down-and-up pair.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertOpened(home, ExitActivity.class);
        assertTrue(home.isFinishing());

        home = launch().get();
        home.findViewById(R.id.btnFave).performClick();
        assertOpened(home, FragmentFavorite.class);
        assertTrue(home.isFinishing());
    }

    /** Flag "1": prompt with updateMessage after 2 s, Yes opens updateUrl, home closes (frames paused: spinning rows run the clock 10 s in setup); none once home is closed. */
    @Test
    public void updatePrompt() {
        AppConfig.updateFlag = "1";
        ShadowChoreographer.setPaused(true);
        // The finally block restores the static flag and frame pausing even when an assertion
        // fails, so later tests are unaffected.
        try {
            MainActivity home = launch().get();
            // The prompt is delayed two seconds: none after 1 s, shown after 2 s.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull(ShadowDialog.getLatestDialog());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(AppConfig.updateMessage, text(prompt.getWindow().getDecorView(), android.R.id.message));
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(AppConfig.updateUrl, open.getDataString());
            assertTrue(home.isFinishing());

            // A home closed before its two seconds pass shows no prompt, so the latest dialog is
            // still the first one.
            launch().pause().stop().destroy();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertSame(prompt, ShadowDialog.getLatestDialog());
        } finally {
            AppConfig.updateFlag = "0";
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Scrolling fades the header and top bar in with the offset, capped at 225; the bottom menu keeps its colour. */
    @Test
    public void headerFadesWithScroll() {
        MainActivity home = launch().get();
        RecyclerView list = home.binding.musicList;
        // The list is drawn before each check, and the alphas are read after the draw.
        draw(list);
        assertEquals(0, home.binding.headerLayout.getBackground().getAlpha());
        assertEquals(0, home.binding.topBar.getBackground().getAlpha());

        list.scrollBy(0, 100);
        draw(list);
        int offset = list.computeVerticalScrollOffset();
        // A small scroll stays under the cap, and both alphas equal the offset within 1.
        assertTrue(offset > 0 && offset < 225);
        assertEquals(offset, home.binding.headerLayout.getBackground().getAlpha(), 1);
        assertEquals(offset, home.binding.topBar.getBackground().getAlpha(), 1);

        // A scroll far past 225 leaves both alphas at the cap, while the bottom menu stays fully
        // opaque at 255.
        list.scrollBy(0, 1000);
        draw(list);
        assertEquals(225, home.binding.headerLayout.getBackground().getAlpha());
        assertEquals(225, home.binding.topBar.getBackground().getAlpha());
        assertEquals(255, home.binding.bottomMenu.getBackground().getAlpha());
    }

    private static ActivityController<MainActivity> launch() {
        Host.start();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The disc's RoundedDrawable holds a bitmap rather than a resource id, so it is compared pixel
     * by pixel with sameAs against the expected drawable's bitmap.
     */
    private static ImageView assertShows(MainActivity home, int disc, int background) {
        ImageView view = home.findViewById(R.id.iconImageView);
        Bitmap expected = ((BitmapDrawable) home.getResources().getDrawable(disc)).getBitmap();
        assertTrue(((RoundedDrawable) view.getDrawable()).getSourceBitmap().sameAs(expected));
        assertEquals(background, resOf(home.findViewById(R.id.model_linier)));
        return view;
    }

    private static int resOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Only attached child rows are searched; an unknown title fails with its name.
     */
    private static View row(MainActivity home, String title) {
        ViewGroup list = home.binding.musicList;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.titleText))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Stars below the lit count must use i1 and the rest i; the failure message names which star
     * is wrong.
     */
    private static void assertStars(View row, int lit) {
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < 5; i++) {
            ImageView star = row.findViewById(stars[i]);
            assertEquals("star" + (i + 1), i < lit ? R.drawable.i1 : R.drawable.i,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * A fresh database is reloaded before the count, so it reflects what the screen saved.
     */
    private static int favouriteRows(int id) {
        MusicDatabase db = new MusicDatabase(RuntimeEnvironment.getApplication());
        db.reload();
        return db.findFavorite(id).size();
    }

    private static void assertGame(Intent intent, int id) {
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((Music) intent.getParcelableExtra("music")).id);
    }

    private static void assertOpened(MainActivity home, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Drawing onto a bitmap of the view's own size makes the list draw, so the scroll checks can
     * read the header alphas.
     */
    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
