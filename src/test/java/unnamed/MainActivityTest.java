/*
 * Robolectric tests that drive the app through MainActivity and its sibling screens, using an
 * in-memory SQLite content provider registered under the media authority. setUp resets the static
 * player state, grants storage access and inserts three songs that the tests read back through the
 * UI. Helpers flatten view text into strings such as AyBxGx and render the player queue as A[B]G+.
 * AsyncTasks run on a direct executor, and time moves only through idle, so tests advance the main
 * looper to let posted work and 1000 ms tracks finish.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.*;

import com.google.android.material.navigation.NavigationView;
import com.google.common.util.concurrent.MoreExecutors;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.*;
import java.time.Duration;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import newmp3.musicplayer.musicapps.mp3player.R;
import newmp3.musicplayer.musicapps.mp3player.activities.*;
import newmp3.musicplayer.musicapps.mp3player.adclass.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Granted in prepare and denied in the rationale test.
   */
  static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
  /**
   * Created by the provider's onCreate and shared with the helpers that insert rows.
   */
  static SQLiteDatabase db;

  /** MediaStore stand-in (authority "media"): songs, playlists and their members in SQLite. */
  public static class MediaStoreProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      // is_music defaults to 1, so every inserted song passes MusicPlayer's is_music != 0 filter.
      db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title, artist, album_id INTEGER, artist_id INTEGER, _data, is_music DEFAULT 1)");
      db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name)");
      db.execSQL("CREATE TABLE map (playlist_id INTEGER, audio_id, play_order)");
      // The view joins map to media, so playlist member queries return song columns plus
      // playlist_id and play_order.
      db.execSQL("CREATE VIEW members AS SELECT playlist_id, play_order, media.* FROM map JOIN media ON media._id = audio_id");
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      List<String> path = uri.getPathSegments();
      // The last path segment names the table: .../audio/media reads media, and
      // .../audio/playlists reads playlists.
      String table = path.get(path.size() - 1);
      if (table.equals("members")) {
        // For a URI path such as external/audio/playlists/1/members, segment 3 is the playlist id.
        // The argument array is replaced because MusicPlayer's playlist query passes no arguments
        // of its own.
        selection += " AND playlist_id = ?";
        args = new String[]{path.get(3)};
      }
      return db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  @Before
  public void setUp() {
    // Runs first so the provider and db exist before songs are inserted.
    prepare();
    // Titles B, A and G have artists x, y and x. The album number also serves as artist_id, so id
    // 1 holds B and G, and id 2 holds A.
    song(1, "B", "x", 1, "/music/b.mp3");
    song(2, "A", "y", 2, "/music/a.mp3");
    song(3, "G", "x", 1, "/music/live/g.mp3");
  }

  static void prepare() {
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    shadowOf(app()).grantPermissions(STORAGE);
    // The direct executor makes AsyncTasks such as BaseActivity.InitTask complete inside execute.
    ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    // Static player state survives between tests, so listeners and the queue are reset here.
    MusicPlayer.listeners.clear();
    MusicPlayer.clearQueue();
  }

  static void song(long id, String title, String artist, long album, String path) {
    db.execSQL("INSERT INTO media (_id, title, artist, album_id, artist_id, _data) VALUES (?, ?, ?, ?, ?, ?)",
        new Object[]{id, title, artist, album, album, path});
    // Registers a 1000 ms duration with no preparation delay, so MediaPlayer.prepare succeeds for
    // this path.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  static void idle(long millis) {
    // Advances the paused main looper's clock, running posted work and player completions due in
    // that span.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static void settle(MainActivity activity) {
    // Three rounds of 700 ms, with manual computeScroll calls, step the panel and drawer
    // animations to their end states.
    for (int i = 0; i < 3; i++) {
      idle(700);
      activity.slidingPanel.computeScroll();
      activity.drawerLayout.computeScroll();
    }
  }

  static MainActivity start(Intent intent) {
    // setup() runs create, start and resume, and the 400 ms idle lets posted work finish.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle(400);
    return activity;
  }

  static MainActivity launch() {
    Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    // The intent that LauncherActivity starts is passed on to MainActivity, as the system would
    // do.
    return start(started(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get()));
  }

  static Intent started(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  static String text(Activity activity, int id) {
    idle(20);
    return text(activity.findViewById(id));
  }

  static String rows(MainActivity activity) {
    return text(activity, R.id.fragment_container);
  }

  static String text(View view) {
    // Depth-first concatenation of every TextView's text, so the library rows give AyBxGx.
    String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      text += text(((ViewGroup) view).getChildAt(i));
    }
    return text;
  }

  static void tap(MainActivity activity, int position) {
    ListView list = activity.findViewById(android.R.id.list);
    // Passes the adapter's id so fragments that read the id argument, like PlaylistFragment,
    // receive the row's _id.
    list.performItemClick(null, position, list.getItemIdAtPosition(position));
  }

  /** The player's queue, the current track in brackets, then "+" while it plays. */
  static String queue() {
    String queue = "";
    for (MusicPlayer.Track track : MusicPlayer.getQueue()) {
      // Compares by identity with the current track. Queue A, B, G at position 1 while playing
      // gives A[B]G+.
      queue += track == MusicPlayer.getCurrentTrack() ? "[" + track + "]" : track;
    }
    return queue + (MusicPlayer.isPlaying() ? "+" : "");
  }

  static String drawer(MainActivity activity, int item) {
    ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    idle(50);
    return rows(activity);
  }

  static Intent menu(int... items) {
    MainActivity activity = start(null);
    for (int item : items) {
      // Each click gets 80 ms to run. The returned intent is the next one the activity started.
      shadowOf(activity).clickMenuItem(item);
      idle(80);
    }
    return started(activity);
  }

  @Test
  public void launcherShowsTheLibraryAndATapPlays() {
    MainActivity activity = launch();
    // Rows are sorted by title, and each title is followed by its artist.
    assertEquals("AyBxGx", rows(activity));
    // Nothing plays yet, and the panel must be hidden.
    assertTrue(activity.slidingPanel.isPanelHidden());
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Environment.getExternalStorageDirectory().getPath()));
    tap(activity, 1);
    // Tapping row 1 queues the whole list and plays B.
    assertEquals("A[B]G+", queue());
  }

  @Test
  public void rationaleAsksAndRefusalFinishes() {
    shadowOf(app()).denyPermissions(STORAGE);
    shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    MainActivity activity = start(null);
    activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    // -1 is PackageManager.PERMISSION_DENIED, so the refusal path runs.
    activity.onRequestPermissionsResult(1, null, new int[]{-1});
    assertTrue(activity.isFinishing());
  }

  @Test
  public void drawerOpensItsScreens() {
    db.execSQL("INSERT INTO playlists VALUES (1, 'Road'), (2, 'Chill')");
    // Road (id 1) holds G, then B, by play_order. Chill (id 2) holds A.
    db.execSQL("INSERT INTO map VALUES (1, 3, 1), (1, 1, 2), (2, 2, 1)");
    MainActivity activity = start(null);
    // Sorted by name, Chill comes first, so row 1 below is Road.
    assertEquals("ChillRoad", drawer(activity, R.id.playList));
    tap(activity, 1);
    assertEquals("[G]B+", queue());
    // The folders /music and /music/live are concatenated. Row 0 plays only the files directly in
    // /music, sorted by title.
    assertEquals("/music/music/live", drawer(activity, R.id.Folder));
    tap(activity, 0);
    assertEquals("[A]B+", queue());
    drawer(activity, R.id.nowPlaying);
    assertEquals(NowPlayingActivity.class.getName(), started(activity).getComponent().getClassName());
  }

  @Test
  public void actionsOpenTheirScreens() {
    assertEquals("AyBxGx", rows(start(new Intent("navigate_library"))));
    // Album 1 holds B and G, and artist_id 2 holds only A.
    assertEquals("BxGx", rows(start(new Intent("navigate_album").putExtra("album_id", 1L))));
    assertEquals("Ay", rows(start(new Intent("navigate_artist").putExtra("artist_id", 2L))));
    assertEquals(NowPlayingActivity.class.getName(), started(start(new Intent("navigate_nowplaying"))).getComponent().getClassName());
    // The first openFile fails to prepare x.mp3 and leaves no current track. The second appends
    // b.mp3 and opens it.
    ShadowMediaPlayer.addException(DataSource.toDataSource("/music/x.mp3"), new IOException());
    MusicPlayer.openFile(app(), "/music/x.mp3");
    MusicPlayer.openFile(app(), "/music/b.mp3");
    MainActivity queue = start(new Intent("navigate_queue"));
    assertEquals("x.mp3b.mp3", rows(queue));
    // Tapping x.mp3 opens index 0, which fails and falls through to b.mp3.
    tap(queue, 0);
    assertEquals("x.mp3[b.mp3]+", queue());
  }

  @Test
  public void lyricsShowTheLrcWithoutTimeTags() throws IOException {
    // There is no current track after setUp's clearQueue.
    assertEquals("Nothing is playing", rows(start(new Intent("navigate_lyrics"))));
    String path = app().getFilesDir() + "/s.";
    song(4, "S", "x", 3, path + "mp3");
    MusicPlayer.openFile(app(), path + "mp3");
    // openFile titles the track by its file name, and no s.lrc exists yet.
    assertEquals("No lyrics found for s.mp3", rows(start(new Intent("navigate_lyrics"))));
    FileWriter lrc = new FileWriter(path + "lrc");
    lrc.write("[00:12.30]Hello\n[00:15.00]World\n");
    lrc.close();
    // Time tags are stripped, and each line ends with a newline.
    assertEquals("Hello\nWorld\n", rows(start(new Intent("navigate_lyrics"))));
  }

  @Test
  public void viewPlaysAFileInThePanelAndBackCollapsesClosesLeaves() {
    song(4, "S", "x", 3, "content://media/4");
    start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/4")));
    // A content path takes its title from the last URI segment, 4.
    assertEquals("[4]+", queue());
    MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///music/b.mp3")));
    assertEquals("[b.mp3]+", queue());
    assertEquals(NowPlayingActivity.class.getName(), started(activity).getComponent().getClassName());
    settle(activity);
    // The panel shows the title with no artist text, since openFile sets no artist, followed by
    // the three buttons.
    assertEquals("b.mp3PreviousPlayNext", text(activity, R.id.panel_container));
    activity.slidingPanel.setPanelState(PanelState.EXPANDED);
    settle(activity);
    // Back first collapses an expanded panel.
    activity.onBackPressed();
    settle(activity);
    assertEquals(PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
    activity.drawerLayout.openDrawer(GravityCompat.START, false);
    // With the drawer open, Back closes it and keeps the activity.
    activity.onBackPressed();
    settle(activity);
    assertFalse(activity.isFinishing() || activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    // With the panel collapsed and the drawer closed, Back finishes the activity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  static String click(View view, int button) {
    view.findViewById(button).performClick();
    return text(view);
  }

  @Test
  public void nowPlayingButtonsDriveThePlayer() {
    tap(start(null), 0);
    View view = Robolectric.buildActivity(NowPlayingActivity.class).setup().get().findViewById(R.id.container);
    // Play/pause pauses track A, so the button reads Play.
    assertEquals("AyPreviousPlayNext", click(view, R.id.play_pause));
    // next opens B and starts it.
    assertEquals("BxPreviousPauseNext", click(view, R.id.next));
    assertEquals("AyPreviousPauseNext", click(view, R.id.previous));
    // After 1100 ms, A's 1000 ms track has completed and the player has advanced to B.
    idle(1100);
    assertEquals("BxPreviousPauseNext", text(view));
  }

  @Test
  public void searchFindsByPartOfTitle() {
    song(4, "Sunny", "z", 3, "/music/s.mp3");
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, menu(R.id.action_search)).setup().get();
    EditText query = search.findViewById(R.id.query);
    query.setText("un");
    // Any editor action submits the search, and "un" matches only Sunny.
    query.onEditorAction(0);
    assertEquals("Sunnyz", text(search, R.id.results));
  }

  @Test
  public void shuffleAndEqualizer() {
    Intent equalizer = menu(R.id.action_shuffle, R.id.action_equalizer);
    char[] queue = queue().toCharArray();
    java.util.Arrays.sort(queue);
    // Shuffle order varies, so the characters are sorted: three titles, one bracketed current
    // track and + for playing.
    assertEquals("+ABG[]", new String(queue));
    assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, equalizer.getAction());
    // The equalizer intent carries the current audio session id.
    assertEquals(MusicPlayer.getAudioSessionId(), equalizer.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
  }

  @Test
  public void settingsDarkThemeAndBackgroundImage() throws IOException {
    ActivityController<NowPlayingActivity> nowPlaying = Robolectric.buildActivity(NowPlayingActivity.class).setup().pause();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, menu(R.id.action_settings)).setup().get();
    settings.findPreference("dark_theme").performClick(settings.getPreferenceScreen());
    nowPlaying.resume();
    idle(0);
    // After the dark_theme toggle, the resumed now-playing screen uses the dark theme, and the
    // flag reads false afterwards.
    assertEquals(R.style.AppTheme_FullScreen_Dark, (int) shadowOf(nowPlaying.get()).callGetThemeResId());
    assertFalse(AppPreferences.getInstance(settings).hasNowPlayingThemeChanged());
    settings.findPreference("setbg").performClick(settings.getPreferenceScreen());
    File image = new File(settings.getFilesDir(), "bg.png");
    // A 4x3 image is written to the files directory and returned as the picker result. A fresh
    // MainActivity then exposes a bitmap 4 pixels wide.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, 1), "png", image);
    shadowOf(settings).receiveResult(started(settings), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    start(null);
    assertEquals(4, BackgroundCache.bitmap.getWidth());
  }

  @Test
  public void adsWithoutFillStartTheIntent() {
    MainActivity activity = start(null);
    Intent intent = new Intent("next");
    for (int adType = 1; adType <= 2; adType++) {
      // With no ad fill, both ad types 1 and 2 start the given intent itself and leave no progress
      // dialog showing.
      activity.navigateWithAd(intent, 0, adType);
      assertSame(intent, started(activity));
      assertFalse(activity.progressDialog.isShowing());
    }
    // The log under the FirebaseAnalytics tag must mention FbInterError.
    assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("FbInterError"));
  }
}
