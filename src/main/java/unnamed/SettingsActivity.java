/*
 * Preference screen loaded from R.xml.preferences. Toggling dark_theme sets the now-playing theme
 * flag. Tapping setbg opens an image picker, whose result is read in full and stored
 * Base64-encoded under the setbg key.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import newmp3.musicplayer.musicapps.mp3player.R;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        findPreference("dark_theme").setOnPreferenceChangeListener(this);
        findPreference("setbg").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returns true so the new value is saved. The flag records only that the theme changed,
        // not its value.
        AppPreferences.getInstance(this).setNowPlayingThemeChanged(true);
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Request code 1 ties the picker's answer to the check in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes are ignored.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte chunks until read returns -1. A 20000-byte image, for example,
            // takes reads of 8192, 8192 and 3616 bytes.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                image.write(buffer, 0, read);
            }
            in.close();
            // Base64 turns the bytes into text because SharedPreferences stores strings, not byte
            // arrays.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("setbg", Base64.encodeToString(image.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            Log.e("SettingsActivity", "Cannot read " + data.getData(), e);
        }
    }
}
