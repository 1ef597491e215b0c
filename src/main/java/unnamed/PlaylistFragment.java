/*
 * Lists the device's playlists by name straight from a cursor. A tap plays that playlist's member
 * tracks in play order.
 */
package unnamed;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.ListFragment;

public class PlaylistFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SimpleCursorAdapter requires an _id column, and that _id arrives as the id argument of
        // onListItemClick.
        setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1,
                getActivity().getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "name"}, null, null, "name"), new String[]{"name"}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Builds the members URI from the tapped playlist's _id. Playlist 1, for example, yields
        // its member tracks sorted by play_order.
        MusicPlayer.playAll(MusicPlayer.query(getActivity(), MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                null, null, "play_order"), 0);
    }
}
