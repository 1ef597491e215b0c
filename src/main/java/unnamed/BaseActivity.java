/*
 * Common activity base. It applies a theme chosen by the subclass, prepares the permission helper
 * and probes the Cast framework. While the activity is resumed, it refreshes every attached
 * NowPlayingFragment whenever MusicPlayer reports a change. InitTask installs a NowPlayingFragment
 * into the panel container once a sliding panel has been registered through setSlidingPanel.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;

import newmp3.musicplayer.musicapps.mp3player.R;
import newmp3.musicplayer.musicapps.mp3player.slidinguppanel.SlidingUpPanelLayout;

public class BaseActivity extends AppCompatActivity {

    public boolean castAvailable;
    private SlidingUpPanelLayout slidingPanel;
    private final Runnable playerListener = new Runnable() {
        @Override
        public void run() {
            onMetaChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the chosen theme is in place before any window or view is
        // created.
        if (this instanceof ActivityThemeCustomizer) {
            setTheme(((ActivityThemeCustomizer) this).getActivityTheme());
        }
        super.onCreate(savedInstanceState);
        PermissionHelper.init(this);
        // Any RuntimeException from obtaining the Cast context marks Cast as unavailable, so the
        // activity still starts.
        try {
            CastContext.getSharedInstance(this);
            castAvailable = true;
        } catch (RuntimeException e) {
            castAvailable = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MusicPlayer.listeners is static, so registering here and removing in onPause keeps
        // paused activities from being called. The direct onMetaChanged call picks up changes that
        // happened while paused.
        MusicPlayer.listeners.add(playerListener);
        onMetaChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicPlayer.listeners.remove(playerListener);
    }

    public void onMetaChanged() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NowPlayingFragment) {
                ((NowPlayingFragment) fragment).update();
            }
        }
    }

    public void setSlidingPanel(SlidingUpPanelLayout slidingPanel) {
        this.slidingPanel = slidingPanel;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Does no background work. onPostExecute commits with state loss allowed because it may run
     * after the activity has saved its state.
     */
    public class InitTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (slidingPanel != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.panel_container, NavigationUtils.getNowPlayingFragment("panel"))
                        .commitAllowingStateLoss();
            }
        }
    }
}
