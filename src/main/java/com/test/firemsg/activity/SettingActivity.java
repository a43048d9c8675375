/*
 * Settings screen that applies the saved background and slide images, sets up navigation buttons
 * and controls background music. The music flag is read from "bgMusic" into the static
 * AdConfig.musicEnabled, which sets the switch's starting state. Toggling the switch stores the
 * new flag and plays or pauses the bound MusicService. Music and home open another screen and
 * finish this one. Background opens its screen but keeps this one on the back stack. Rate and
 * privacy open addresses through openUrl.
 */
package com.test.firemsg.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.utils.MusicService;

import ads.AdConfig;

public class SettingActivity extends AppCompatActivity{

    /**
     * Null until the asynchronous bind completes and after a disconnect, so the switch listener
     * checks it.
     */
    private MusicService musicService;
    private boolean bound = false;
    /**
     * Views are kept in fields so the click listeners below can reach them, selector in
     * particular.
     */
    ImageView home, music, background;
    Button back;
    LinearLayout rate;
    LinearLayout privacy;
    LinearLayout selector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setting);
        // Binding starts here, but musicService is only set later, in onServiceConnected.
        bindMusic();

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, insets) ->
        {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The root gets only left and right padding, so the background stays under the status
            // and navigation bars.
            v.setPadding(systemBars.left, 0, systemBars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sliderLayout), (v, insets) ->
        {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The slider image is padded on all four sides by the system bar sizes.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        // Defaults to true when nothing is stored. AdConfig.musicEnabled is a shared static, so
        // the value is visible to other code that reads it.
        AdConfig.musicEnabled = App.getBoolean("bgMusic", true);
        Log.e("adslog", "onResume:  "+AdConfig.musicEnabled);

        ConstraintLayout rootLayout = findViewById(R.id.root);
        RoundedImageView backgroundImage = findViewById(R.id.sliderLayout);

        int bgResId = App.getInt("bg", R.drawable.bg_1);
        // The slide drawable comes from "dg" and falls back to slide_game_background.
        int dgResId = App.getInt("dg", R.drawable.slide_game_background);

        Drawable slide = getResources().getDrawable(dgResId);

        rootLayout.setBackgroundResource(bgResId);
        backgroundImage.setImageDrawable(slide);

        SwitchMaterial musicSwitch = findViewById(R.id.switchMusik);
        back = findViewById(R.id.backbt);
        rate = findViewById(R.id.ratebt);
        privacy = findViewById(R.id.privacybt);
        selector = findViewById(R.id.selector);
        home = findViewById(R.id.home);
        background = findViewById(R.id.background);
        music = findViewById(R.id.musik);

        music.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Swaps the selector highlight, then opens ExitActivity and finishes this screen,
                // so Back does not return here.
                selector.setBackground(getResources().getDrawable(R.drawable.slide_2));
                Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
                startActivity(intent);
                finish();
            }
        });

        background.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This does not finish, so Back comes back to this screen with selector still
                // showing slide_1.
                selector.setBackground(getResources().getDrawable(R.drawable.slide_1));
                Intent intent = new Intent(getApplicationContext(), BackgrondActivity.class);
                startActivity(intent);
            }
        });

        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Like the music tab, this finishes after starting MainActivity.
                selector.setBackground(getResources().getDrawable(R.drawable.slide));
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { finish(); }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("https://play.google.com/store/apps/details?id=com.example.game");
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(AdConfig.privacyPolicyUrl);
            }
        });

        // The checked state is set before the listener is attached. Because of that, the initial
        // setChecked neither writes the preference nor plays or pauses music.
        if(AdConfig.musicEnabled){
            musicSwitch.setChecked(true);
        } else {
            musicSwitch.setChecked(false);
        }

        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The preference is always written. If the service has not connected yet, only the
                // stored flag changes and playback is left as it is.
                if(isChecked){
                    Log.d("switch","ischecked");
                    App.putBoolean("bgMusic",true);
                    if (musicService != null) musicService.playMusic();
                } else {
                    Log.d("switch","!ischecked");
                    App.putBoolean("bgMusic",false);
                    if (musicService != null) musicService.pauseMusic();
                }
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
        // bound marks that bindMusic ran, so onDestroy unbinds only then.
        bound = true;
    }
    @Override
    protected void onDestroy() {
        // Releases the binding before the activity is torn down.
        if (bound) unbindService(musicConnection);
        super.onDestroy();
    }

    /**
     * Opens the address with ACTION_VIEW; startActivity throws ActivityNotFoundException when no
     * installed app can handle the URI.
     */
    void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
}
