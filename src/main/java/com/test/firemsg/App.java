/*
 * Stores the running Application in a static field on start-up, so that static getters and setters
 * can reach the preferences file named "firemsg" without a Context. They work only after onCreate
 * has run, because before that the instance is null.
 */
package com.test.firemsg;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application. It keeps its instance so that the static helpers below can read and write the
 * app's one preferences file from anywhere.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This assignment must happen before any helper below is called, since prefs()
        // dereferences instance.
        instance = this;
    }

    private static SharedPreferences prefs() {
        // Every call asks the framework for the same file by name, so all helpers share one store.
        return instance.getSharedPreferences("firemsg", MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
