/*
 * Runs one game round for the Music passed in the "music" extra. The tile view drives play and
 * calls back through the GameListener methods, which update the score views, slide the bottom
 * panel and, at game over, play a result animation before moving to OverActivity. onReset reloads
 * the song's best score and stars from App's stored values, so each round starts from saved
 * progress. A bound MusicService, held only while connected, is resumed at game over, and pause
 * and resume of this screen are passed on to the tile view.
 */
package com.test.firemsg.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;
import com.test.firemsg.utils.MusicService;
import com.test.firemsg.utils.TileView;

import binding.GameActivityBinding;
import ads.AdHelper;

public class GameActivity extends BaseActivity implements TileView.GameListener {

    private GameActivityBinding binding;
    private Music music;
    /**
     * Set when bindService is requested and read by onDestroy to decide whether to unbind.
     */
    private boolean bound = false;
    /**
     * Null until the connection callback arrives and again after a disconnect, so its use in
     * onGameOver checks for null first.
     */
    private MusicService musicService;
    /**
     * Built once in onCreate and replayed on each score change: a 500 ms shrink from 1.5x size
     * back to normal, around the view's centre.
     */
    private ScaleAnimation scoreAnimation;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.MusicBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    public void onGameStart() {
        // Slides the bottom panel down by its own height over 500 ms, reversing the slide-in done
        // in onReset.
        binding.bottomPanel.animate()
                .translationYBy(binding.bottomPanel.getHeight())
                .setDuration(500)
                .start();
    }

    @Override
    public void onScoreChanged(int newScore, int newPercent) {
        binding.scoreText.setText(String.valueOf(newScore));
        binding.scoreText.startAnimation(scoreAnimation);

        binding.scoreProgress.setProgress(newPercent);
        // Each score change also calls increaseSpeed on the tile view, always with the same fixed
        // arguments.
        binding.tileView.increaseSpeed(0.5f, 9);
    }

    @Override
    public void onReset() {
        // Keys are the prefix plus the song id, e.g. id 42 reads "best42" and "stars42"; a song
        // that was never played reads 0 for both.
        music.best = App.getInt("best" + music.id, 0);
        music.stars = App.getInt("stars" + music.id, 0);

        // Set data
        binding.titleText.setText(music.title);
        binding.bestScoreText.setText(String.format("Best Score: %s", music.best));

        binding.scoreProgress.setProgress(0);
        // Undoes what the game-over animation leaves behind (hidden text, grown and faded out), so
        // the next result starts at normal size and full opacity.
        binding.resultText.setVisibility(View.INVISIBLE);
        binding.resultText.setScaleX(1.0f);
        binding.resultText.setScaleY(1.0f);
        binding.resultText.setAlpha(1.0f);

        // The panel is first placed at the root's bottom edge and then moved up by its height, so
        // it slides into view over 500 ms wherever onGameStart left it.
        binding.bottomPanel.setY(binding.getRoot().getBottom());
        binding.bottomPanel.animate()
                .translationYBy(-binding.bottomPanel.getHeight())
                .setDuration(500)
                .start();
    }

    @Override
    public void onGameOver(int finalScore, int finalPercent, boolean loseGame) {
        // A loss above 70 percent shows "SO CLOSE!" (71 does, 70 shows "GAME OVER!"); a win shows
        // "GOOD JOB!".
        binding.resultText.setText(loseGame ? (finalPercent > 70 ? "SO CLOSE!" : "GAME OVER!") : "GOOD JOB!");
        // The text grows by 2x on each axis and fades out over 2500 ms; the result screen is
        // prepared only when that ends.
        binding.resultText.animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        binding.resultText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // All that OverActivity needs travels as extras, including the best score
                        // and stars loaded in onReset.
                        Intent intent = new Intent(GameActivity.this, OverActivity.class);
                        intent.putExtra("score_data", finalScore);
                        intent.putExtra("percent_data", finalPercent);
                        intent.putExtra("lost_data", loseGame);
                        intent.putExtra("best_music", music.best);
                        intent.putExtra("judul", music.title);
                        intent.putExtra("id", music.id);
                        intent.putExtra("bintang", music.stars);
                        intent.putExtra("fave", music.fave);
                        // The dismissed and failed callbacks both start the result screen and
                        // reset the board 1.5 s later; the shown callback resets the board at once
                        // and does not start OverActivity.
                        AdHelper.showInterstitial(new AdHelper.AdListener() {
                            @Override
                            public void onAdDismissed() {
                                startActivity(intent);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tileView.reset();
                                    }
                                }, 1500);
                            }

                            @Override
                            public void onAdFailed() {
                                startActivity(intent);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tileView.reset();
                                    }
                                }, 1500);                            }

                            @Override
                            public void onAdShown() {
                                binding.tileView.reset();
                            }
                        });

                        // Another interstitial is requested right after the show call.
                        AdHelper.preloadInterstitial(GameActivity.this);
                    }
                })
                .scaleXBy(2.0f)
                .scaleYBy(2.0f)
                .alpha(0.0f)
                .setDuration(2500)
                .start();
        // This runs when the animation starts, not when it ends, and only while the service is
        // connected.
        if (musicService != null) musicService.resumeMusic();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Binding is requested before the layout exists; the service reference arrives later
        // through serviceConnection.
        bindMusicService();
        AdHelper.showBanner(this, false);
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        // Hides the status and navigation bars for a full-screen game.
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_game);
        // Padding the root by the system-bar insets and consuming them keeps the game area clear
        // of any bars that show.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, (v,insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        RelativeLayout relativeLayout = findViewById(R.id.game_layout);
        // Background chosen under the "bg" key, falling back to R.drawable.bs when none was saved.
        int backgroundId = App.getInt("bg", R.drawable.bs);
        relativeLayout.setBackgroundResource(backgroundId);

        // Load data
        scoreAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scoreAnimation.setDuration(500);
        // The Music the list's play button put in the intent; setupWithMusic below reads its id
        // and speed, so it has to be present.
        music = getIntent().getParcelableExtra("music");
        Log.d("musicc", "music = " + music);

        binding.pauseLayout.setVisibility(View.GONE);
        // Tapping resume hides the pause overlay and continues the tile view's game.
        binding.resumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.pauseLayout.setVisibility(View.GONE);
                binding.tileView.resumeGame();
            }
        });

        // Start game

        binding.tileView.setupWithMusic(music.id, music.speed, R.drawable.bg, this);
    }

    @Override
    protected void onDestroy() {
        // The tile view's player is released before the service is unbound.
        binding.tileView.releasePlayer();
        // bound guards unbindService, so it is called only after bindMusicService has run.
        if (bound) unbindService(serviceConnection);
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
    @Override
    protected void onPause() {
        // Leaving the screen pauses the game through the tile view; onResume resumes it the same
        // way.
        binding.tileView.pauseGame();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.tileView.resumeGame();
    }

    void bindMusicService() {
        Intent intent = new Intent(this, MusicService.class);

        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

}
