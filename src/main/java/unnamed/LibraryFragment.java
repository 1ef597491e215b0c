/*
 * Song list backed by a MediaStore query. withSelection stores an optional filter and one argument
 * in the fragment arguments, and loadSongs runs that filter sorted by title. A tap replaces the
 * player queue with the loaded list, starting at the tapped row. Subclasses change which rows
 * appear by overriding loadSongs.
 */
package unnamed;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.util.List;

public class LibraryFragment extends ListFragment {

    public List<MusicPlayer.Track> songs;

    /**
     * Only one selection argument is stored, so the selection must contain exactly one ?
     * placeholder.
     */
    public static <T extends LibraryFragment> T withSelection(T fragment, String selection, String arg) {
        Bundle args = new Bundle();
        args.putString("selection", selection);
        args.putString("arg", arg);
        fragment.setArguments(args);
        return fragment;
    }

    public List<MusicPlayer.Track> loadSongs() {
        Bundle args = getArguments();
        // Without arguments, neither a filter nor an argument array is passed, so every music
        // track is listed.
        return MusicPlayer.query(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, args == null ? null : args.getString("selection"),
                args == null ? null : new String[]{args.getString("arg")}, "title");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared drawable may still be null, which leaves the list without a background.
        view.setBackground(BackgroundCache.drawable);
        songs = loadSongs();
        // text1 shows the track's toString, its title, and getView fills text2 with the artist.
        // The rows stay in the songs field so a click position maps back to a track.
        setListAdapter(new ArrayAdapter<MusicPlayer.Track>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, songs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).artist);
                return row;
            }
        });
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        MusicPlayer.playAll(songs, position);
    }
}
