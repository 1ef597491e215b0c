/*
 * Hosts the main music screen. It picks a starting fragment from the launching intent's action and
 * asks for storage read permission before showing content and scanning media. It then swaps
 * fragments in one container when drawer or toolbar items are chosen. Each navigation is a
 * Runnable field: navigationActions maps intent action strings to most of them, and handleMenuItem
 * queues one in pendingAction to run after a short delay. navigateWithAd can wrap an activity
 * start with an AdMob or Facebook interstitial, choosing the network from the flags in
 * LauncherActivity.adConfig, and each ad load, success and failure is logged to Firebase
 * Analytics.
 */
package newmp3.musicplayer.musicapps.mp3player.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import newmp3.musicplayer.musicapps.mp3player.R;
import newmp3.musicplayer.musicapps.mp3player.adclass.LauncherActivity;
import newmp3.musicplayer.musicapps.mp3player.slidinguppanel.SlidingUpPanelLayout;

import unnamed.ActivityThemeCustomizer;
import unnamed.AlbumDetailFragment;
import unnamed.ArtistDetailFragment;
import unnamed.BackgroundCache;
import unnamed.BaseActivity;
import unnamed.ExpandedControlsActivity;
import unnamed.FoldersFragment;
import unnamed.LibraryFragment;
import unnamed.LyricsFragment;
import unnamed.MediaScanner;
import unnamed.MusicPlayer;
import unnamed.NavigationUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PlaylistFragment;
import unnamed.QueueFragment;
import unnamed.VersionUtils;

/**
 * getActivityTheme reads darkTheme, so onCreate reads the preference into that field before it
 * calls super.onCreate.
 */
public class MainActivity extends BaseActivity implements ActivityThemeCustomizer {

    /**
     * Created in initAds. showFbInterstitial shows it, and the Facebook listener dismisses it on
     * load, on error or when the ad is dismissed.
     */
    public ProgressDialog progressDialog;
    /**
     * A new instance is created on every showFbInterstitial call, so the field holds the most
     * recently requested Facebook ad.
     */
    public InterstitialAd fbInterstitialAd;
    public FirebaseAnalytics analytics;
    /**
     * Fully qualified because the Facebook InterstitialAd import already takes the simple name.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Set by handleMenuItem to the fragment navigation it should run, and reset to null at the
     * start of every call.
     */
    public Runnable pendingAction;
    /**
     * Keys are intent action strings, filled in onCreate. When intentAction has no entry,
     * including a null action, get returns null and showInitialScreen falls back to
     * navigateLibrary.
     */
    public Map<String, Runnable> navigationActions = new HashMap<>();
    public DrawerLayout drawerLayout;
    /**
     * Comes from the "dark_theme" default preference and is false when that key is absent.
     */
    public boolean darkTheme;
    public SlidingUpPanelLayout slidingPanel;
    /**
     * The launching intent's action, captured first thing in onCreate.
     */
    public String intentAction;
    /**
     * commitAllowingStateLoss, unlike commit, does not throw if the activity state has already
     * been saved when this runs.
     */
    public Runnable navigateLibrary = new Runnable() {
        @Override
        public void run() {
            LibraryFragment fragment = new LibraryFragment();
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Puts the library into the container first, so it lies under NowPlayingActivity when that
     * screen is closed.
     */
    public Runnable navigateNowPlaying = new Runnable() {
        @Override
        public void run() {
            navigateLibrary.run();
            MainActivity.this.startActivity(new Intent(MainActivity.this, NowPlayingActivity.class));
        }
    };
    /**
     * Hides the current fragment and then replaces it. No addToBackStack call is made, so Back
     * does not step back through this change.
     */
    public Runnable navigatePlaylist = new Runnable() {
        @Override
        public void run() {
            PlaylistFragment fragment = new PlaylistFragment();
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            Fragment current = MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current != null) {
                transaction.hide(current);
            }
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    };
    /**
     * Works like navigatePlaylist with a FoldersFragment. It is not in navigationActions, so only
     * handleMenuItem reaches it.
     */
    public Runnable navigateFolder = new Runnable() {
        @Override
        public void run() {
            FoldersFragment fragment = new FoldersFragment();
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            Fragment current = MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current != null) {
                transaction.hide(current);
            }
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    };

    /**
     * Reachable both through the "navigate_queue" intent action and through the queue menu item.
     */
    public Runnable navigateQueue = new Runnable() {
        @Override
        public void run() {
            QueueFragment fragment = new QueueFragment();
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            Fragment current = MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current != null) {
                transaction.hide(current);
            }
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    };
    public Runnable navigateAlbum = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // Bundle.getLong returns 0 when "album_id" is not among the intent's extras.
            AlbumDetailFragment fragment = AlbumDetailFragment.newInstance(getIntent().getExtras().getLong("album_id"), false, null);
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    };
    public Runnable navigateArtist = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // Reads "artist_id" from the launching intent's extras, with 0 when that key is
            // absent.
            ArtistDetailFragment fragment = ArtistDetailFragment.newInstance(getIntent().getExtras().getLong("artist_id"), false, null);
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    };

    /**
     * Lyrics Fragment
     */
    public Runnable navigateLyrics = new Runnable() {
        @Override
        public void run() {
            LyricsFragment fragment = new LyricsFragment();
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    };

    /**
     * Passed to every PermissionHelper.askForPermission call. A refusal closes the activity, and a
     * grant does what requestStoragePermission does when the permission is already held.
     */
    public final PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onPermissionRefused() {
            MainActivity.this.finish();
        }

        @Override
        public void onPermissionGranted() {
            showInitialScreen();
            scanMedia();
        }
    };
    /**
     * Default shared preferences of the application context. onCreate uses them to read the
     * "setbg" value.
     */
    public SharedPreferences preferences;

    public String backgroundSetting;

    /**
     * Base64-decodes the string and builds a Bitmap from the bytes. It returns null if decoding
     * throws, and BitmapFactory also yields null when the bytes are not a decodable image.
     */
    public final Bitmap decodeBase64Bitmap(String imageString) {

        Bitmap decodedByte = null;

        byte[] decodedString = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // below turns that into a null result.
            decodedString = Base64.decode(imageString, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return decodedByte;
    }

    /**
     * Registered once from onCreate. On every back stack change it calls onResume directly on
     * whichever fragment now sits in fragment_container.
     */
    public final void addBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                current.onResume();
            }
        });
    }

    /**
     * There are three paths: permission already held means show content at once; a rationale due
     * means show an indefinite Snackbar first; otherwise ask straight away. Both asking paths
     * report through permissionCallback.
     */
    public final void requestStoragePermission() {

        if (PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showInitialScreen();
            scanMedia();
        } else {
            if (PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The rationale stays until the user taps OK,
                // and only that tap issues the permission request.
                Snackbar snackbar = Snackbar.make(slidingPanel, "Music Player will need to read external storage to display songs on your device.", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionHelper.askForPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, permissionCallback);
                    }
                });
                snackbar.show();
            } else {
                PermissionHelper.askForPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, permissionCallback);
            }
        }
    }

    /**
     * Uses the AdMob unit id from LauncherActivity.adConfig. The listener logs load results to
     * analytics, so analytics must be set before any ad callback fires; initAds sets it first.
     */
    public final void initAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Bundle b = new Bundle();
                b.putString("adid", LauncherActivity.adConfig.getAdMobInter() + "");
                analytics.logEvent("AdmobInterError", b);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Loading the next ad right after one closes lets isAdmobInterstitialLoaded become
                // true again for a later navigateWithAd.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdLoaded() {
                Bundle b = new Bundle();
                b.putString("adid", LauncherActivity.adConfig.getAdMobInter() + "");
                analytics.logEvent("AdmobInterLoaded", b);
            }
        });
    }

    /**
     * True only when the ad object exists and has finished loading.
     */
    public final boolean isAdmobInterstitialLoaded() {
        return admobInterstitial != null && admobInterstitial.isLoaded();
    }

    public final void loadAdmobInterstitial() {
        // Loads only when an ad object exists and none is loaded yet, so a ready ad is never
        // replaced. Each real request logs an "AdmobInterLoading" event.
        if (!(admobInterstitial == null || admobInterstitial.isLoaded())) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
            Bundle b = new Bundle();
            b.putString("adid", LauncherActivity.adConfig.getAdMobInter() + "");
            analytics.logEvent("AdmobInterLoading", b);
        }
    }

    @Override
    public int getActivityTheme() {
        // Picks the dark or light normal style from the darkTheme field.
        return darkTheme ? R.style.AppThemeNormalDark : R.style.AppThemeNormalLight;

    }

    /**
     * analytics is assigned before initAdmobInterstitial and loadAdmobInterstitial, because the
     * loading path logs an event at once.
     */
    public void initAds() {
        analytics = FirebaseAnalytics.getInstance(this);
        initAdmobInterstitial();
        loadAdmobInterstitial();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading Please Wait....");
    }

    @SuppressWarnings("deprecation")
    public final void showInitialScreen() {
        // For example, the action "navigate_queue" runs navigateQueue. An action such as
        // Intent.ACTION_MAIN has no key, so the library is shown.
        Runnable navigationAction = navigationActions.get(intentAction);
        if (navigationAction != null) {
            navigationAction.run();
        } else {
            navigateLibrary.run();
        }
        // After the first fragment is chosen, an inherited InitTask is executed with one
        // empty-string argument.
        new BaseActivity.InitTask().execute("");
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        // Reveals the hidden mini-player panel once a current track exists. onCreate hides the
        // panel when nothing is loaded.
        if (slidingPanel.isPanelHidden() && MusicPlayer.getCurrentTrack() != null) {
            slidingPanel.showPanel();
        }
    }

    /**
     * Shows the progress dialog and loads a fresh Facebook ad. Once loaded, the ad is shown and
     * the intent starts only after the user dismisses it. On error, the intent starts at once, and
     * when finishAfter is true the AdMob interstitial is shown if it is loaded.
     */
    public final void showFbInterstitial(final Intent intent, final int requestCode, final boolean finishAfter) {

        progressDialog.show();

        fbInterstitialAd = new InterstitialAd(this, LauncherActivity.adConfig.getFbInter());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (intent != null) {
                    startIntentMaybeForResult(intent, requestCode);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (intent != null) {
                    startIntentMaybeForResult(intent, requestCode);
                }

                // Only navigateWithAd's Facebook-first path (adType 2) passes true, which makes
                // AdMob the fallback when the Facebook ad fails.
                if (finishAfter) {
                    showAdmobInterstitial();
                }

                Bundle b = new Bundle();
                b.putString("adid", LauncherActivity.adConfig.getFbInter() + "");
                analytics.logEvent("FbInterError", b);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Shown as soon as it loads, after the waiting dialog has been taken down.
                fbInterstitialAd.show();

                Bundle b = new Bundle();
                b.putString("adid", LauncherActivity.adConfig.getFbInter() + "");
                analytics.logEvent("FbInterLoaded", b);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("hello", "Interstitial ad impression logged!");
            }
        };

        fbInterstitialAd.setAdListener(interstitialAdListener);
        // The load is asynchronous. The listener above decides when the dialog closes and when the
        // intent starts.
        fbInterstitialAd.loadAd();

        Bundle b = new Bundle();
        b.putString("adid", LauncherActivity.adConfig.getFbInter() + "");
        analytics.logEvent("FbInterLoading", b);
    }

    public void scanMedia() {
        MediaScanner scanner = new MediaScanner();
        // Creates a new MediaScanner on each call and scans with the base context.
        scanner.scan(getBaseContext());
    }

    public final void showAdmobInterstitial() {
        // Does nothing when no AdMob ad is loaded, so callers can call it without checking first.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an expanded panel collapses first, an open drawer closes next, and only
        // otherwise does the normal back action happen.
        if (slidingPanel.isPanelExpanded()) {
            slidingPanel.collapsePanel();
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
                // Runs after the default back action, with no intent and AdMob preferred. For
                // example, if AdMob is enabled and loaded, startIntentMaybeForResult skips the
                // null intent and the AdMob ad shows.
                navigateWithAd(null, 0, 1);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.intentAction = getIntent().getAction();
        // Read before super.onCreate, so getActivityTheme already returns the stored choice during
        // it.
        darkTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initAds assigns analytics again on the next line, so this earlier assignment does not
        // change the outcome.
        analytics = FirebaseAnalytics.getInstance(this);
        initAds();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Uses "a" when the key is absent. Any non-empty value goes through decodeBase64Bitmap,
        // and the result, null on failure, is wrapped in a BitmapDrawable stored in
        // BackgroundCache.
        backgroundSetting = preferences.getString("setbg", "a");

        if (backgroundSetting != null && !backgroundSetting.equals("")) {
            BackgroundCache.bitmap = decodeBase64Bitmap(backgroundSetting);
            BackgroundCache.drawable = new BitmapDrawable(getResources(), BackgroundCache.bitmap);
        }

        Log.e("btm", " " + BackgroundCache.bitmap);

        // These keys are the intent actions recognised at launch. They must be in place before the
        // permission step below, which may call showInitialScreen.
        navigationActions.put("navigate_library", navigateLibrary);
        navigationActions.put("navigate_playlist", navigatePlaylist);
        navigationActions.put("navigate_queue", navigateQueue);
        navigationActions.put("navigate_nowplaying", navigateNowPlaying);
        navigationActions.put("navigate_album", navigateAlbum);
        navigationActions.put("navigate_artist", navigateArtist);
        navigationActions.put("navigate_lyrics", navigateLyrics);

        drawerLayout = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Drawer selections go through the same handleMenuItem as toolbar items, then the
            // drawer closes. Returning true shows the item as selected.
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                handleMenuItem(item);
                drawerLayout.closeDrawers();
                return true;
            }
        });
        slidingPanel = findViewById(R.id.sliding_layout);

        setSlidingPanel(slidingPanel);

        // Before Marshmallow, permissions are granted at install time, so content is shown and
        // media scanned without asking.
        if (VersionUtils.isAtLeastMarshmallow()) {
            requestStoragePermission();
        } else {
            showInitialScreen();
            scanMedia();
        }
        addBackStackListener();
        if (Intent.ACTION_VIEW.equals(intentAction)) {
            // This is posted to the main thread and runs 350 ms after onCreate has returned. It
            // replaces the whole queue with the file from the VIEW intent's data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicPlayer.clearQueue();
                    MusicPlayer.openFile(MainActivity.this, "content".equals(getIntent().getScheme()) ? getIntent().getDataString() : getIntent().getData().getPath());
                    MusicPlayer.play();
                    navigateNowPlaying.run();
                }
            }, 350);
        }
        // Hides the panel while nothing is loaded. onMetaChanged shows it again once a track
        // exists.
        if (!slidingPanel.isPanelHidden() && MusicPlayer.getCurrentTrack() == null) {
            slidingPanel.hidePanel();
        }
        // castAvailable is inherited. When it is true, a mini controller is inflated into
        // content_root at the bottom, and tapping it opens ExpandedControlsActivity.
        if (castAvailable) {

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            FrameLayout castContainer = findViewById(R.id.content_root);
            castContainer.addView(LayoutInflater.from(this).inflate(R.layout.fragment_cast_mini_controller, null), layoutParams);
            findViewById(R.id.castMiniController).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, ExpandedControlsActivity.class));
                }
            });

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar items share the drawer's handling, and the item is still passed on to the parent
        // implementation.
        handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionHelper, which is what leads to permissionCallback being
        // invoked.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts the given intent, if any, together with an interstitial ad when one is enabled.
     *
     * @param intent      intent to start, may be null
     * @param requestCode request code, 0 to start without waiting for a result
     * @param adType      1: AdMob first, then Facebook; 2: Facebook first, then AdMob
     */
    public void navigateWithAd(final Intent intent, final int requestCode, int adType) {

        // Any adType other than 1 or 2 does nothing, not even start the intent. On the AdMob paths
        // the intent starts before the ad shows, while Facebook starts it after the ad closes.
        // Example: with adType 1, AdMob enabled but not loaded and Facebook disabled, the intent
        // starts with no ad.
        if (adType == 1) {
            if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                if (isAdmobInterstitialLoaded()) {
                    startIntentMaybeForResult(intent, requestCode);
                    showAdmobInterstitial();
                } else {
                    if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                        showFbInterstitial(intent, requestCode, false);
                    } else {
                        startIntentMaybeForResult(intent, requestCode);
                    }
                }
            } else {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    showFbInterstitial(intent, requestCode, false);
                } else {
                    startIntentMaybeForResult(intent, requestCode);
                }
            }
        } else if (adType == 2) {
            // Facebook is tried first with finishAfter true, so a Facebook error falls back to
            // AdMob inside the error callback.
            if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                showFbInterstitial(intent, requestCode, true);
            } else {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    if (isAdmobInterstitialLoaded()) {
                        startIntentMaybeForResult(intent, requestCode);
                        showAdmobInterstitial();
                    } else {
                        startIntentMaybeForResult(intent, requestCode);
                    }
                } else {
                    startIntentMaybeForResult(intent, requestCode);
                }
            }
        }
    }

    /**
     * A null intent does nothing. A requestCode of 0 means a plain start, and any other value,
     * negatives included, waits for a result.
     */
    public final void startIntentMaybeForResult(Intent intent, int requestCode) {
        if (intent != null) {
            if (requestCode != 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Fragment navigations are deferred through pendingAction, while search, settings, equalizer,
     * now playing and shuffle act right away. Unknown ids change nothing.
     */
    public final void handleMenuItem(MenuItem item) {
        pendingAction = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the parent's back handling directly, which skips this class's panel and
                // drawer checks and its post-back ad.
                super.onBackPressed();
                break;
            case R.id.playList:
                pendingAction = navigatePlaylist;
                break;
            case R.id.nowPlaying: {
                NavigationUtils.navigateToNowPlaying(this, false);
                break;
            }
            case R.id.Folder:
                pendingAction = navigateFolder;
                break;
            case R.id.queue:
                pendingAction = navigateQueue;
                break;
            case R.id.action_search:
                NavigationUtils.navigateToSearch(this);
                break;
            case R.id.action_shuffle:
                // The shuffle is posted to the main thread and starts 80 ms later, not inside the
                // selection callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayer.shuffleAll(MainActivity.this);
                    }
                }, 80);
                break;
            case R.id.action_settings:
                NavigationUtils.navigateToSettings(this);
                break;
            case R.id.action_equalizer:
                NavigationUtils.navigateToEqualizer(this);
                break;

        }
        // Only fragment navigations check the item and run 50 ms later. Copying into a final local
        // keeps the chosen Runnable even if a later call resets pendingAction first.
        if (pendingAction != null) {
            item.setChecked(true);
            final Runnable action = pendingAction;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    action.run();
                }
            }, 50);
        }
    }

}
