/*
 * Static helpers that start the app's screens from an activity and open the system equalizer for
 * the player's audio session. They also build the fragment shown as the now-playing panel.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import newmp3.musicplayer.musicapps.mp3player.activities.NowPlayingActivity;

public class NavigationUtils {

    public static void navigateToNowPlaying(Activity context, boolean withAnimations) {
        context.startActivity(new Intent(context, NowPlayingActivity.class));
        // Passing 0 for both animations replaces the default transition with none.
        if (!withAnimations) {
            context.overridePendingTransition(0, 0);
        }
    }

    public static void navigateToSearch(Activity context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void navigateToSettings(Activity context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    public static void navigateToEqualizer(Activity context) {
        try {
            // Sends MusicPlayer's session id, which is 0 while no player exists.
            // startActivityForResult throws ActivityNotFoundException when no app handles the
            // action, so a toast is shown instead.
            context.startActivityForResult(new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayer.getAudioSessionId()), 666);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No equalizer found", Toast.LENGTH_SHORT).show();
        }
    }

    public static Fragment getNowPlayingFragment(String fragmentId) {
        return new NowPlayingFragment();
    }
}
