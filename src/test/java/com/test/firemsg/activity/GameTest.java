/*
 * Robolectric tests of a game round and its results screen. play builds GameActivity from an
 * intent carrying a Music, as the home screen does; targets finds tiles by drawing the TileView
 * onto a canvas that records rectangles painted in the target colour, and hit taps the lowest one.
 * Time moves only through idle, which advances the main looper's clock, so every asserted percent
 * follows from the milliseconds idled. Native graphics mode lets drawing and bitmaps run for real.
 * OverActivity is built either from the intent GameActivity starts or from a hand-made one.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;
import com.test.firemsg.utils.MusicService;
import com.test.firemsg.utils.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A round on GameActivity, as the home screen's play button starts it, and its results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    /**
     * The raw resource id doubles as the Music id and as the suffix of the "best" and "stars"
     * preference keys.
     */
    private static final int ID = R.raw.dragon_song;

    /**
     * Callers run Host.start first; speed 8 is the starting step that the speed check below
     * compares against.
     */
    private static ActivityController<GameActivity> play() {
        Music music = new Music();
        music.id = ID;
        music.title = "Dragon Song";
        music.speed = 8;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("music", music);
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /**
     * Every drawRect call is intercepted, and matching rectangles are stored as copies so later
     * changes to the passed object cannot alter them. Sorting by top, largest first, puts the
     * lowest tile on screen at index 0.
     */
    private static List<RectF> targets(TileView board) {
        List<RectF> found = new ArrayList<>();
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                // Only an exact colour match counts; rectangles drawn with any other paint are
                // ignored.
                if (paint.getColor() == Color.parseColor("#0472f7")) {
                    found.add(new RectF(rect));
                }
            }
        });
        found.sort((a, b) -> Float.compare(b.top, a.top));
        return found;
    }

    /**
     * Only a down event is sent, and the score changes after each tap show the board reacts to it
     * alone.
     */
    private static void tap(TileView board, float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void hit(TileView board) {
        RectF target = targets(board).get(0);
        tap(board, target.centerX(), target.centerY());
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int progress(Activity activity) {
        return ((ProgressBar) activity.findViewById(R.id.scoreProgress)).getProgress();
    }

    /**
     * Builds one character per star: '*' for star_win, '-' for star and '?' for anything else, so
     * three lit stars read "***--".
     */
    private static String stars(Activity activity) {
        StringBuilder lit = new StringBuilder();
        for (int id : new int[] {R.id.bin1, R.id.bin2, R.id.bin3, R.id.bin4, R.id.bin5}) {
            int res = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
            lit.append(res == R.drawable.star_win ? '*' : res == R.drawable.star ? '-' : '?');
        }
        return lit.toString();
    }

    /** Title, best and background; START starts track and play; hits score, pop, show the played percent; speed rises at 54 %; a paused screen holds the track. */
    @Test
    public void startThenTargetHitsScoreWithThePlayedPercent() {
        Host.start();
        // Saved before the build, so the title area must show "Best Score: 12".
        App.putInt("best" + ID, 12);
        ActivityController<GameActivity> controller = play();
        GameActivity game = controller.get();
        TileView board = game.findViewById(R.id.tileView);
        View panel = game.findViewById(R.id.bottomPanel);
        TextView score = game.findViewById(R.id.scoreText);
        assertEquals("Dragon Song", text(game, R.id.titleText));
        assertEquals("Best Score: 12", text(game, R.id.bestScoreText));
        assertEquals(R.drawable.bs, shadowOf(game.findViewById(R.id.game_layout).getBackground()).getCreatedFromResId());
        float panelY = panel.getTranslationY();

        // Clearing first means the ScaleAnimation found after the hit was started by that hit.
        score.clearAnimation();
        hit(board);
        assertEquals("1", score.getText().toString());
        assertTrue(score.getAnimation() instanceof ScaleAnimation);
        // 600 ms after the first hit the bottom panel has slid down by exactly its own height.
        idle(600);
        assertEquals(panelY + panel.getHeight(), panel.getTranslationY(), 0.01f);

        // The asserted percents match played time over 60 000 ms: 32 400 ms gives 54, 36 000 gives
        // 60, 42 000 gives 70 and 42 600 gives 71.
        idle(32400 - 600);
        hit(board);
        assertEquals("2", score.getText().toString());
        assertEquals(54, progress(game));
        // No time passes between the two reads, yet the fourth-lowest target moved 9 px, so each
        // draw advances tiles by the current step, now one more than speed 8.
        float top = targets(board).get(3).top;
        assertEquals(9.0f, targets(board).get(3).top - top, 0.01f);

        // The 30 s spent paused do not count; with 3 600 ms more the played time is 36 000 ms, so
        // progress reads 60.
        controller.pause();
        idle(30000);
        controller.resume();
        idle(3600);
        hit(board);
        assertEquals("3", score.getText().toString());
        assertEquals(60, progress(game));
    }

    /** End and results: a wrong tile at 70 % shows "GAME OVER!", the shown ad resets the board and OverActivity opens, which shows and saves the round; share, replay, home. */
    @Test
    public void wrongTileEndsTheRoundAndResultsAreShownAndSaved() {
        Host.start();
        // Background music on keeps MusicService.player playing through game over, which the
        // replay check below then stops.
        App.putBoolean("bgMusic", true);
        GameActivity game = play().get();
        TileView board = game.findViewById(R.id.tileView);
        hit(board);
        idle(42000);
        hit(board);
        RectF target = targets(board).get(0);
        // Tapping 10 px from the opposite edge, at the target's height, is a wrong tile that ends
        // the round at 70 %.
        tap(board, target.centerX() > board.getWidth() / 2f ? 10 : board.getWidth() - 10, target.centerY());
        TextView result = game.findViewById(R.id.resultText);
        assertEquals("GAME OVER!", result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(MusicService.player.isPlaying());
        // The result text appears first, and nothing opens until the delay below has passed.
        assertNull(shadowOf(game).getNextStartedActivity());

        // After 2 500 ms OverActivity opens with score 2, percent 70 and lost set, and the score
        // text is back at "0" for the next round.
        idle(2500);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(OverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("score_data", -1));
        assertEquals(70, next.getIntExtra("percent_data", -1));
        assertTrue(next.getBooleanExtra("lost_data", false));
        assertEquals("0", text(game, R.id.scoreText));

        // 70 % is not above 70, so three stars light; the round's 3 stars and score 2 are then
        // saved.
        OverActivity over = Robolectric.buildActivity(OverActivity.class, next).setup().get();
        assertEquals("Dragon Song", text(over, R.id.title));
        assertEquals("2", text(over, R.id.score));
        assertEquals("Best Score: 2", text(over, R.id.best));
        assertEquals("***--", stars(over));
        assertEquals(3, App.getInt("stars" + ID, -1));
        assertEquals(2, App.getInt("best" + ID, -1));

        over.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(over).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(over.getString(R.string.app_name)));

        // Replay stops the music at once and finishes the screen between 400 and 500 ms later.
        over.findViewById(R.id.btn_replay).performClick();
        assertFalse(MusicService.player.isPlaying());
        idle(400);
        assertFalse(over.isFinishing());
        idle(100);
        assertTrue(over.isFinishing());

        over.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    }

    /** The track's end ends the round, also with the music service gone; a loss above 70 % reads "SO CLOSE!". */
    @Test
    public void trackEndEndsTheRoundSoCloseAboveSeventyPercent() {
        Host.start();
        GameActivity game = play().get();
        // The service is dropped after the game is built, so the round must still end when the
        // track does.
        Host.disconnect();
        TileView board = game.findViewById(R.id.tileView);
        hit(board);
        idle(42600);
        hit(board);
        TextView result = game.findViewById(R.id.resultText);
        // After 59 600 ms of play there is no result yet; after 62 600 the track is over, and the
        // percent sent is 71, the share of the last hit.
        idle(17000);
        assertEquals("", result.getText().toString());
        idle(3000);
        assertEquals("SO CLOSE!", result.getText().toString());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(71, next.getIntExtra("percent_data", -1));
        assertTrue(next.getBooleanExtra("lost_data", false));
    }

    /** Stars lit by percent (>5, >20, >50, >70, >90 and not lost); saved best and stars are never lowered. */
    @Test
    public void starsFollowThePercentAndSavedResultsNeverGoDown() {
        Host.start();
        // Each round is {percent, lost flag, saved stars}; best_music is ten times the saved
        // stars. 95 lost lights four stars, 95 won five, 20 one, 21 two, 5 none and 60 three.
        int[][] rounds = {{95, 1, 0}, {95, 0, 0}, {20, 0, 0}, {21, 0, 0}, {5, 0, 0}, {60, 0, 5}};
        String[] expected = {"****-", "*****", "*----", "**---", "-----", "***--"};
        OverActivity over = null;
        for (int i = 0; i < rounds.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverActivity.class)
                    .putExtra("score_data", 7).putExtra("percent_data", rounds[i][0])
                    .putExtra("lost_data", rounds[i][1] == 1).putExtra("id", ID)
                    .putExtra("best_music", rounds[i][2] * 10).putExtra("bintang", rounds[i][2]);
            over = Robolectric.buildActivity(OverActivity.class, intent).setup().get();
            assertEquals("percent " + rounds[i][0], expected[i], stars(over));
        }
        // The last round passes best 50 and 5 stars, both above its own score 7 and three stars,
        // so the shown and saved values stay at 50 and 5.
        assertEquals("Best Score: 50", text(over, R.id.best));
        assertEquals(5, App.getInt("stars" + ID, -1));
        assertEquals(50, App.getInt("best" + ID, -1));
    }
}
