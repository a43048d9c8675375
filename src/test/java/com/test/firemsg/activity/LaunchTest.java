/*
 * Walks the start path as a user would. The launcher is looked up from the manifest's launch
 * intent rather than named. Its logo is checked before and after three seconds of looper time. The
 * intent the logo's tap starts is used to build the home screen, whose list rows are read for
 * their titles.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.firemsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's start: the launcher activity, its logo after 3 s, a tap, the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LaunchTest {

    @Test
    public void launcherShowsLogoAfterThreeSecondsAndTapOpensTheSongList() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        View logo = splash.findViewById(R.id.logo);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        // Runs only main-looper tasks due within the next three seconds of fake time; a longer
        // delay before showing the logo fails the next assert.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, logo.getVisibility());

        logo.performClick();
        // The tap only records the intent; the home activity is built by hand from it, so anything
        // the intent carries reaches MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        List<String> titles = new ArrayList<>();
        ViewGroup list = home.binding.musicList;
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleText)).getText().toString());
        }
        System.out.println("Home screen lists: " + titles);
        // Passes on any row titled exactly "Dragon Song"; order and other titles go unchecked, and
        // the print is only for reading the log.
        assertTrue(titles.contains("Dragon Song"));
    }
}
