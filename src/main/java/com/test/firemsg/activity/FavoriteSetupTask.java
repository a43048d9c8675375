/*
 * Builds the favourites screen once ads consent is in place. FragmentFavorite passes this task to
 * requireAdsConsent, so run executes either straight from onCreate or when the user accepts. It
 * sets the content view and pads the top bar, bottom panel and side panel for system bar insets.
 * It then applies the stored background and disc images, starts the disc animation and consent
 * flow through initAds, fills the track list and wires the buttons. Every listener it creates
 * receives this task and reaches the activity through its activity field.
 */
package com.test.firemsg.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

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

class FavoriteSetupTask implements Runnable {
    final FragmentFavorite activity;

    FavoriteSetupTask(FragmentFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This must run first: every binding and findViewById lookup below depends on this layout
        // being set.
        activity.binding = DataBindingUtil.setContentView(activity, R.layout.main_activity);

// ====== Edge-to-Edge containers ======
        // topBar -> pad top
        ViewCompat.setOnApplyWindowInsetsListener(activity.binding.topBar, (v, insets) -> {
            Insets i = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(i.left, i.top, i.right, 0);
            // Returning CONSUMED stops these insets from being passed on to the panel's children.
            return WindowInsetsCompat.CONSUMED;
        });

        // bottomPanel -> pad bottom
        ViewCompat.setOnApplyWindowInsetsListener(activity.binding.bottomPanel, (v, insets) -> {
            Insets i = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(i.left, 0, i.right, i.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // sidePanel -> pad left/right only
        ViewCompat.setOnApplyWindowInsetsListener(activity.binding.sidePanel, (v, insets) -> {
            Insets i = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(i.left, 0, i.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        // false asks for light status bar icons rather than dark ones.
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
// ====== End Edge-to-Edge ======

        // get the root view
        RelativeLayout root = activity.findViewById(R.id.root);
        RoundedImageView discView = activity.findViewById(R.id.discImage);
        // bg and dg hold drawable resource ids; brick and daco are used when no value is stored.
        int bg = App.getInt("bg", R.drawable.brick);
        int dg = App.getInt("dg", R.drawable.daco);

        //Load Resources.
        Resources res = activity.getResources();
        Drawable backgroundDrawable = res.getDrawable(bg);
        Drawable discDrawable = res.getDrawable(dg);

        root.setBackground(backgroundDrawable);

        discView.setImageDrawable(discDrawable);

        activity.discImage = activity.binding.discImage;
        // initAds looks up discImage itself and starts its spin, so it must follow setContentView.
        activity.initAds();
        View home = activity.findViewById(R.id.home);
        View backgroundButton = activity.findViewById(R.id.background);
        View settingButton = activity.findViewById(R.id.setting);
        View exitButton = activity.findViewById(R.id.exitButton);
        View discButton = activity.findViewById(R.id.disc);
        View rateButton = activity.findViewById(R.id.rate);


        // The list holds every raw track and bindItem collapses the ones not marked favourite.
        // Clicks are delivered only for the faveCheck and rowLayout ids.
        activity.itemAdapter = new FavoriteListAdapter(this, R.layout.item_music, activity.loadTracks()).withClickableIds(R.id.faveCheck, R.id.rowLayout);
        activity.listAdapter = new SectionAdapter();
        activity.listAdapter.addSection(activity.itemAdapter);
        activity.binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.recyclerView.setHasFixedSize(true);
        activity.binding.recyclerView.setAdapter(activity.listAdapter);
        // The header view is handed to FadeDecoration with enabled set to true, and
        // FadingItemDecoration adds the header and top bar background fade.
        activity.binding.recyclerView.addItemDecoration(new FadingItemDecoration(this, activity.binding.header, true));

        // Exit and home finish this screen; setting, background and disc open on top of it; rate
        // opens a store page.
        exitButton.setOnClickListener(new ExitClickListener(this));

        settingButton.setOnClickListener(new SettingClickListener(this));

        backgroundButton.setOnClickListener(new BackgroundClickListener(this));

        home.setOnClickListener(new HomeClickListener(this));

        discButton.setOnClickListener(new DiskClickListener(this));

        rateButton.setOnClickListener(new RateClickListener(this));
    }

}
