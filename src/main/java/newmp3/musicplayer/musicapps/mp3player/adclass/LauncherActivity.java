/*
 * Entry activity that opens MainActivity and closes itself at once. It also carries a static
 * AdConfig whose getters return fixed ad settings.
 */
package newmp3.musicplayer.musicapps.mp3player.adclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import newmp3.musicplayer.musicapps.mp3player.activities.MainActivity;

public class LauncherActivity extends Activity {

    public static AdConfig adConfig = new AdConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing right after the start means Back from MainActivity does not return to this
        // screen.
        finish();
    }

    /**
     * Every getter returns a constant: both enable flags are 1, and each unit id is a fixed
     * string.
     */
    public static class AdConfig {
        public int getIsAdmobEnable() {
            return 1;
        }

        public int getIsfbEnable() {
            return 1;
        }

        public String getAdMobInter() {
            return "admob-unit-id";
        }

        public String getFbInter() {
            return "facebook-placement-id";
        }
    }
}
