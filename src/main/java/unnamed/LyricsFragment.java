/*
 * Shows the current track's lyrics, read from a .lrc file next to the audio file with its time
 * tags removed. A message appears instead when nothing plays or the file can't be read.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LyricsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(readLyrics());
        return view;
    }

    public static String readLyrics() {
        MusicPlayer.Track track = MusicPlayer.getCurrentTrack();
        if (track == null) {
            return "Nothing is playing";
        }
        StringBuilder lyrics = new StringBuilder();
        try {
            // The regex drops only the last extension, so /music/b.mp3 reads /music/b.lrc. A file
            // name with no dot simply gets .lrc appended.
            BufferedReader reader = new BufferedReader(new FileReader(track.path.replaceAll("\\.[^./]*$", "") + ".lrc"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Removes tags such as [00:12.30] or [01:02], so "[00:12.30]Hello" becomes
                // "Hello". Each kept line is trimmed and ends with a newline.
                lyrics.append(line.replaceAll("\\[\\d+:\\d+([.:]\\d+)?\\]", "").trim()).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, so it ends here with
            // the track's title.
            return "No lyrics found for " + track.title;
        }
        return lyrics.toString();
    }
}
