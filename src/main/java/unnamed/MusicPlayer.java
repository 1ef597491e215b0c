/*
 * Process-wide player state held in static fields: a queue of tracks, the current index and at
 * most one MediaPlayer. query reads tracks from a content provider. playAll, next, previous and
 * openFile move through the queue via open, which releases the old player and prepares the first
 * playable track from a given index onward. Each change is reported to the static listeners.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicPlayer {

    public static class Track {
        public final String path;
        public final String title;
        public final String artist;

        public Track(String path, String title, String artist) {
            this.path = path;
            this.title = title;
            this.artist = artist;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private static final List<Track> queue = new ArrayList<>();
    /** Run whenever the track or the play state changes. */
    public static final List<Runnable> listeners = new ArrayList<>();
    /**
     * -1 means there is no current track. After open, any other value indexes the queue entry held
     * by player.
     */
    private static int position = -1;
    private static MediaPlayer player;
    /**
     * Set only by openFile, and used by open to resolve content: paths.
     */
    private static Context context;

    public static List<Track> query(Context context, Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        List<Track> tracks = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data", "title", "artist"},
                "is_music != 0" + (selection == null ? "" : " AND " + selection), selectionArgs, sortOrder);
        while (cursor.moveToNext()) {
            tracks.add(new Track(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return tracks;
    }

    public static Track getCurrentTrack() {
        return position < 0 ? null : queue.get(position);
    }

    public static List<Track> getQueue() {
        return queue;
    }

    public static void clearQueue() {
        queue.clear();
        open(-1);
    }

    public static void openFile(Context context, String path) {
        MusicPlayer.context = context.getApplicationContext();
        // The title is the file name, so /music/b.mp3 becomes b.mp3, and the artist is null. The
        // track is appended and opened but not started here.
        queue.add(new Track(path, new File(path).getName(), null));
        open(queue.size() - 1);
    }

    public static void playAll(List<Track> tracks, int index) {
        // Copied before clearing because the caller may pass the live list from getQueue, which
        // clear() would empty.
        tracks = new ArrayList<>(tracks);
        queue.clear();
        queue.addAll(tracks);
        open(index);
        play();
    }

    public static void shuffleAll(Context context) {
        List<Track> songs = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null);
        Collections.shuffle(songs);
        playAll(songs, 0);
    }

    public static void play() {
        if (player != null) {
            player.start();
            notifyListeners();
        }
    }

    public static void playOrPause() {
        if (isPlaying()) {
            player.pause();
            notifyListeners();
        } else {
            play();
        }
    }

    public static void next() {
        // At the last track nothing happens, and the finished player stays as it is.
        if (position + 1 < queue.size()) {
            open(position + 1);
            play();
        }
    }

    public static void previous() {
        if (position > 0) {
            open(position - 1);
            play();
        }
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    private static void open(int index) {
        if (player != null) {
            player.release();
            player = null;
        }
        // Walks forward from index until a track prepares. With queue x.mp3 (unreadable), b.mp3
        // and index 0, x fails, position becomes 1 and b becomes the player. An index of -1 or
        // past the end skips the loop.
        for (position = index; position >= 0 && position < queue.size() && player == null; ) {
            MediaPlayer next = new MediaPlayer();
            try {
                String path = queue.get(position).path;
                if (path.startsWith("content:")) {
                    next.setDataSource(context, Uri.parse(path));
                } else {
                    next.setDataSource(path);
                }
                next.prepare();
                // On completion the player advances. The extra notify also reports the stopped
                // state when next() does nothing at the end of the queue.
                next.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        next();
                        notifyListeners();
                    }
                });
                player = next;
            } catch (IOException e) {
                Log.e("MusicPlayer", "Cannot open " + queue.get(position).path, e);
                next.release();
                position++;
            }
        }
        // No playable track from index onward leaves no current track.
        if (player == null) {
            position = -1;
        }
        notifyListeners();
    }

    private static void notifyListeners() {
        // Iterates over a copy so a listener may add or remove listeners while it runs.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
