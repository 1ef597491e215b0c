/*
 * Wraps the default SharedPreferences to read and write one flag that marks a change to the
 * now-playing theme. Each getInstance call builds a new wrapper, so the state lives only in the
 * preferences store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public boolean hasNowPlayingThemeChanged() {
        // Defaults to false when the key was never written.
        return preferences.getBoolean("now_playing_theme_changed", false);
    }

    public void setNowPlayingThemeChanged(boolean changed) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean("now_playing_theme_changed", changed).apply();
    }
}
