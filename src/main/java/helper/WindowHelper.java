/*
 * Hides or shows the status and navigation bars together through the AndroidX insets controller.
 */
package helper;

import android.app.Activity;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Hides or shows the system bars of a screen.
 */
public class WindowHelper {

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        // A new controller is built for each call, over the activity's current window and decor
        // view.
        WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
        if (fullscreen) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }
}
