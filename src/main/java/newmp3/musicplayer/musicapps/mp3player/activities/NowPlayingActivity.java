/*
 * Shows the now-playing screen. onCreate installs the fragment that NavigationUtils picks for the
 * id stored under "nowplaying_fragment_id" in the "fragment_id" preferences, or "timber3" when
 * none is stored. The static resumed flag tracks whether an instance is in the foreground, and
 * onResume recreates the activity once after the now-playing theme is flagged as changed.
 */
package newmp3.musicplayer.musicapps.mp3player.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import newmp3.musicplayer.musicapps.mp3player.R;

import unnamed.ActivityThemeCustomizer;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.NavigationUtils;
import unnamed.ToolbarCustomizer;

public class NowPlayingActivity extends BaseActivity implements ActivityThemeCustomizer, ToolbarCustomizer {
    /**
     * Static, so it is shared by all instances. It is true between onResume and onPause.
     */
    public static boolean resumed = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_nowplaying);
        Fragment fragment = NavigationUtils.getNowPlayingFragment(getSharedPreferences("fragment_id", Context.MODE_PRIVATE).getString("nowplaying_fragment_id", "timber3"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (AppPreferences.getInstance(this).hasNowPlayingThemeChanged()) {
            // The flag is cleared before recreate, so the recreated instance does not recreate
            // again.
            AppPreferences.getInstance(this).setNowPlayingThemeChanged(false);
            recreate();
        }
    }

    @Override
    public int getToolbarMode() {
        return 2;
    }

    @Override
    public int getToolbarColor() {
        return 0;
    }

    @Override
    public int getActivityTheme() {
        // Read from preferences on every call instead of being cached in a field.
        boolean darkTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false);
        return darkTheme ? R.style.AppTheme_FullScreen_Dark : R.style.AppTheme_FullScreen_Light;
    }
}
