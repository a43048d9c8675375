/*
 * Results screen shown after a round. It reads the score, percent, loss flag, previous best,
 * title, id and saved star count from the launching intent. It shows the score and best score, and
 * lights up to five stars by percent thresholds. It then stores the higher star count and best
 * score under keys ending in that id. It binds MusicService so replay can pause the music before
 * closing the screen. The binding is released in onDestroy.
 */
package com.test.firemsg.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.utils.MusicService;

public class OverActivity extends AppCompatActivity
{
    /**
     * Stays null until onServiceConnected runs and again after a disconnect, so every use checks
     * for null first.
     */
    private MusicService musicService;
    /**
     * Records that bindMusic ran, so onDestroy unbinds only in that case.
     */
    private boolean bound = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding is asynchronous, so musicService is still null for the rest of onCreate.
        bindMusic();

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_finish);
        // Pads left, right and bottom by the system bar sizes but leaves the top at 0, so the
        // background draws under the status bar. Returning CONSUMED stops the insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) ->
        {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Light status bar appearance makes the status bar icons dark.
        windowInsetsController.setAppearanceLightStatusBars(true);

        RelativeLayout backgroundLayout = findViewById(R.id.main);
        // Uses the background resource id saved under "bg", and falls back to bg_1 when nothing is
        // stored.
        int bgResId = App.getInt("bg", R.drawable.bg_1);
        backgroundLayout.setBackgroundResource(bgResId);

        ImageView btn_replay = findViewById(R.id.btn_replay);
        ImageView btn_home = findViewById(R.id.btn_home);
        ImageView btn_share = findViewById(R.id.btn_share);

        Intent intent = getIntent();
        // Missing extras fall back to 0 or false, and the title is null when "judul" is absent.
        int score = intent.getIntExtra("score_data", 0);
        int percent = intent.getIntExtra("percent_data", 0);
        boolean lose = intent.getBooleanExtra("lost_data", false);
        int best = intent.getIntExtra("best_music", 0);
        String title = intent.getStringExtra("judul");
        int musicId = intent.getIntExtra("id", 0);
        int savedStars = intent.getIntExtra("bintang", 0);
        intent.getStringExtra("fave");


        TextView scoreText = findViewById(R.id.score);
        TextView bestText = findViewById(R.id.best);
        ImageView bin1 = findViewById(R.id.bin1);
        ImageView bin2 = findViewById(R.id.bin2);
        ImageView bin3 = findViewById(R.id.bin3);
        ImageView bin4 = findViewById(R.id.bin4);
        ImageView bin5 = findViewById(R.id.bin5);

        TextView titleText = findViewById(R.id.title);

        titleText.setText(title);
        scoreText.setText(String.valueOf(score));

        // Shows the larger of the stored best and this score; for example, best 120 and score 150
        // shows "Best Score: 150".
        int bestScore = Math.max(best, score);
        bestText.setText(String.format("Best Score: %s",bestScore));

        int star = 0;

        // All five stars are reset to the empty image first, and the checks below then upgrade
        // them in order.
        bin1.setImageResource(R.drawable.star);
        bin2.setImageResource(R.drawable.star);
        bin3.setImageResource(R.drawable.star);
        bin4.setImageResource(R.drawable.star);
        bin5.setImageResource(R.drawable.star);

        // The thresholds are strict and cumulative, and each one passed lights the next star. For
        // example, percent 60 passes >5, >20 and >50, giving star = 3, while a percent of exactly
        // 50 gives only 2.
        if(percent>5)
        {
            bin1.setImageResource(R.drawable.star_win);

            star = 1;
        }

        if(percent>20)
        {
            bin2.setImageResource(R.drawable.star_win);

            star = 2;
        }

        if(percent>50)
        {
            bin3.setImageResource(R.drawable.star_win);

            star = 3;
        }
        if(percent>70)
        {
            bin4.setImageResource(R.drawable.star_win);

            star = 4;
        }

        if(percent>90)
        {
            // The fifth star also needs the round not to be lost, so 95 percent with lose true
            // stays at 4.
            if(!lose)
            {
                bin5.setImageResource(R.drawable.star_win);

                star = 5;
            }
        }
        // Taking the max keeps a weaker run from lowering the record; with id 7 the keys are
        // "stars7" and "best7".
        App.putInt("stars"+musicId, Math.max(savedStars, star));
        App.putInt("best"+musicId, Math.max(best, score));


        btn_replay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Music is paused right away, and the screen closes 500 ms later.
                if (musicService != null) musicService.pauseMusic();
                view.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        finish();
                    }
                }, 500);
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Finishing before starting MainActivity removes this screen from the back stack.
                finish();
                Intent intent = new Intent(OverActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                shareApp();
            }
        });

    }
    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Bound to MusicService, cast the IBinder and keep the service instance
            MusicService.MusicBinder binder = (MusicService.MusicBinder) iBinder;
            musicService = binder.getService(); // Get service instance
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            musicService = null; // Service disconnected
        }
    };

    void bindMusic() {
        // Bind the music service
        Intent intent = new Intent(this, MusicService.class);
        bindService(intent, musicConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when bindMusic set bound; super.onDestroy runs afterwards.
        if (bound) unbindService(musicConnection);
        super.onDestroy();
    }

    public void shareApp()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The shared text builds a store listing address from this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hai, let's play " + getString(R.string.app_name) + ". Download now on Google Play! https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
