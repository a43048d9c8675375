/*
 * Home screen that lists every playable song and sends the user to the other screens. onCreate
 * binds and starts MusicService, reloads the favorites database, fits the bars to window insets,
 * applies the saved background and disc images, starts the spinning disc, and fills a one-section
 * RecyclerView with loadMusicList's songs through MusicListAdapter. The adapter reads this
 * activity's database, musicService, musicAdapter, faveState and binding fields directly, and its
 * tasks and dialogs call back into it. Bottom buttons open the exit, settings, background and disc
 * screens, and a flag in AppConfig can schedule an update prompt.
 */
package com.test.firemsg.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SectionAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.model.Music;
import com.test.firemsg.utils.MusicService;

import binding.MainActivityBinding;

import config.AppConfig;
import helper.WindowHelper;

import util.Constants;
import util.FadeDecoration;
import util.MusicDatabase;
import util.SpinAnimation;
import util.TitleFormatter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Shared log tag, also used by the adapter, the tab listener and the task classes.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();

    SpinAnimation rotateAnimation;
    RoundedImageView discImage;
    MainActivityBinding binding;
    MusicDatabase database;
    /**
     * Written by every row bind with that row's favorite flag, so it holds the value of whichever
     * row was bound last; null before any row is bound.
     */
    Boolean faveState = null;
    SectionAdapter.ListSection musicAdapter;
    private SectionAdapter adapter;
    /**
     * Set and cleared by serviceConnection and null until the binding connects, so callers check
     * it before use.
     */
    MusicService musicService;
    /**
     * Created only when the update flag is on; cancelled in onDestroy.
     */
    CountDownTimer updateTimer;

    /**
     * Builds the song list by reflection over every public field of R.raw, so each raw audio
     * resource becomes a song with no other registration. The field name, with underscores turned
     * into spaces, is passed through TitleFormatter for the title, e.g. my_song becomes "my song"
     * before formatting, and the field's int value is the resource id. Names containing any of
     * four library markers are skipped, and every song starts at speed 8.0.
     */
    public List loadMusicList() {
        List listMusic = new ArrayList<>();
        Field[] fields = R.raw.class.getFields();

        for (int count = 0; count < fields.length; count++) {
            try {
                final int index = count;
                final String resName = fields[count].getName().replace("_", " ");

                if (!resName.contains("sdk") && !resName.contains("onesignal") && !resName.contains("firebase") && !resName.contains("applovin"))
                    listMusic.add(new Music() {{
                        // The fields are static, so the object passed to getInt is ignored; a
                        // field that cannot be read is logged and left out of the list.
                        this.id = fields[index].getInt(fields[index]);
                        this.title = TitleFormatter.format(resName);
                        this.speed = 8.0f;
                    }});

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return listMusic;
    }

    void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Spins the iconImageView image through one full turn per Constants.ANIMATION_DURATION, at
     * constant speed and without end, around its centre; it also reassigns discImage to that view.
     */
    public void startDiscAnimation() {
        rotateAnimation = new SpinAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        {
            rotateAnimation.setDuration(Constants.ANIMATION_DURATION);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());

            discImage = findViewById(R.id.iconImageView);
            discImage.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to ExitActivity and closes this screen instead of the default back behaviour.
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Binding gives this activity a service reference; startService below also starts the
        // service, so it keeps running apart from this binding.
        bindMusicService();
        WindowHelper.setFullscreen(this, false);

        Intent intent = new Intent();
        intent.setClass(this, MusicService.class);
        startService(intent);

        // Loaded before the adapter is created, because save clicks query and update it.
        database = new MusicDatabase(getApplicationContext());
        database.reload();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The top bar pads only the status-bar height at the top, the bottom menu only the bottom
        // bar height, and the content only the sides, so each inset is padded once.
        ViewCompat.setOnApplyWindowInsetsListener(binding.topBar, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(bars.left, bars.top, bars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomMenu, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // False asks for light status-bar icons.
        insetsController.setAppearanceLightStatusBars(false);

        RelativeLayout relativeLayout = findViewById(R.id.model_linier);
        RoundedImageView roundedImageView = findViewById(R.id.iconImageView);

        // Saved image choices under "bg" and "dg", falling back to R.drawable.bs and
        // R.drawable.bt_disc when nothing was saved.
        int backgroundId = App.getInt("bg", R.drawable.bs);
        int discId = App.getInt("dg", R.drawable.bt_disc);

        Resources resources = getResources();
        Drawable backgroundDrawable = resources.getDrawable(backgroundId);
        Drawable discDrawable = resources.getDrawable(discId);

        relativeLayout.setBackground(backgroundDrawable);
        roundedImageView.setImageDrawable(discDrawable);

        discImage = binding.discView;
        startDiscAnimation();
        // Buttons
        ImageView iconUpdate = findViewById(R.id.icon_update);

        ImageView exitb = findViewById(R.id.exitb);
        ImageView setb = findViewById(R.id.setb);
        ImageView btb = findViewById(R.id.btb);

        View disc = findViewById(R.id.disc);
        View rating = findViewById(R.id.rating);

        // Only taps on the save and play buttons inside a row reach onItemClicked.
        musicAdapter = new MusicListAdapter(this, R.layout.item_music, loadMusicList()).
                withClickableIds(R.id.btnSave, R.id.btnPlay);

        // Recycling view
        adapter = new SectionAdapter();
        // One section holds the whole song list.
        adapter.addSection(musicAdapter);

        binding.musicList.setLayoutManager(new LinearLayoutManager(this));
        binding.musicList.setHasFixedSize(true);
        binding.musicList.setAdapter(adapter);
        // While the list scrolls, the header and top-bar backgrounds take alpha min(dy, 225): dy
        // 100 gives 100 and dy 400 is capped at 225, applied only when the header has a
        // background.
        binding.musicList.addItemDecoration(new FadeDecoration(binding.headerLayout, true) {
            @Override
            public void onOffsetChanged(float dy) {
                super.onOffsetChanged(dy);
                if (binding.headerLayout.getBackground() != null) {
                    binding.headerLayout.getBackground().setAlpha((int) Math.min(dy, 225));
                    binding.topBar.getBackground().setAlpha((int) Math.min(dy, 225));
                }
            }
        });

        // Button Click
        exitb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each menu button first swaps the bottom menu's background to mark the choice,
                // then opens its screen; of these buttons only exit also finishes this one.
                binding.bottomMenu.setBackground(getResources().getDrawable(R.drawable.exit));
                Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
                startActivity(intent);
                finish();
            }
        });

        setb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.bottomMenu.setBackground(getResources().getDrawable(R.drawable.settings));
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        btb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.bottomMenu.setBackground(getResources().getDrawable(R.drawable.background));
                Intent intent = new Intent(MainActivity.this, BackgrondActivity.class);
                startActivity(intent);

            }
        });

        disc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DiskActivity.class);
                startActivity(intent);
            }
        });

        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the store page in whatever app handles view intents.
                openUrl("https://play.google.com/store/apps/details?id=com.example.app");

            }
        });

        // Script Update 
        if (AppConfig.updateFlag.equals("1")) {

            Log.i(TAG, "Status = " + AppConfig.updateFlag);
            // Timertask
            updateTimer = new CountDownTimer(2000L, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                //Ask user if he want to start the new version ...
                public void onFinish() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                    // The dialog cannot be dismissed and offers only Yes, which opens
                    // AppConfig.updateUrl and then leaves through the base back handling and
                    // finish, not through the ExitActivity override.
                    builder.setMessage(AppConfig.updateMessage)
                            .setCancelable(false)

                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String url = AppConfig.updateUrl;
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    MainActivity.super.onBackPressed();
                                    finish();
                                }
                            })
                            .show();
                }
            }.start();

        }
    }

    @Override
    public void onDestroy() {
        Log.d("bsmusci", "ondestroy");
        super.onDestroy();
        // A pending update prompt is dropped with the screen.
        if (updateTimer != null) updateTimer.cancel();
        // Pauses the shared music when the home screen is destroyed, if the service is connected.
        if (musicService != null) musicService.pauseMusic();
        if (bound) unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            // Rebinding every row makes bindItem reread best scores, stars and favorites, so
            // results saved during a game show up on return.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by bindMusicService and checked in onDestroy before unbinding.
     */
    private boolean bound = false;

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

    void bindMusicService() {
        Intent intent = new Intent(this, MusicService.class);

        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

}
