/*
 * Writes one boolean into the default SharedPreferences.
 */
package app.helper;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的写入
 */
public final class PrefHelper {
    public static void putBooleanPref(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
