/*
 * Splash screen that, through BaseActivity.onCreate, first applies the theme and starts ad loads.
 * It then initializes AdHelper and requests another interstitial. The logo is made visible 3000 ms
 * after creation, and tapping it opens MainActivity. The ad loads in BaseActivity.onCreate are
 * issued before AdHelper.init runs here.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.test.firemsg.R;

import ads.AdHelper;

public class SplashActivity extends BaseActivity {

    private ImageView logo;
    private ProgressBar progressBar;

    private void showLogo() {
        logo.setVisibility(View.VISIBLE);
    }

    /**
     * Does not finish the splash, so Back from MainActivity returns to it.
     */
    private void goToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.splash_activity);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.politics), (v, insets) -> {
            // Only status bar insets are read, and they are applied as padding on all four sides
            // of the politics view.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);

        AdHelper.init(this);

        logo = findViewById(R.id.logo);

        progressBar = findViewById(R.id.progress_bar);

        AdHelper.loadInterstitial(this, false);

        // Handler() binds to the calling thread's looper, here the main thread, so showLogo runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { showLogo(); }
        }, 3000); // Waktu dalam milidetik

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });
    }

}
