/*
 * Lists each distinct parent folder of the music files, sorted by path. A tap plays only the songs
 * stored directly in the tapped folder, ordered by title.
 */
package unnamed;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.io.File;
import java.util.TreeSet;

public class FoldersFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The TreeSet drops duplicates and sorts: /music/a.mp3, /music/b.mp3 and /music/live/g.mp3
        // give /music, then /music/live.
        TreeSet<String> folders = new TreeSet<>();
        for (MusicPlayer.Track song : MusicPlayer.query(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null)) {
            folders.add(new File(song.path).getParent());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, folders.toArray(new String[0])));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // The second pattern excludes subfolders. For /music, "/music/%" matches both /music/a.mp3
        // and /music/live/g.mp3, and "/music/%/%" removes the latter.
        String folder = listView.getItemAtPosition(position) + "/%";
        MusicPlayer.playAll(MusicPlayer.query(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "_data LIKE ? AND _data NOT LIKE ?", new String[]{folder, folder + "/%"}, "title"), 0);
    }
}
