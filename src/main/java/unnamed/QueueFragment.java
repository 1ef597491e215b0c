/*
 * Lists a copy of the player queue, so later queue changes don't alter the rows shown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class QueueFragment extends LibraryFragment {

    @Override
    public List<MusicPlayer.Track> loadSongs() {
        return new ArrayList<>(MusicPlayer.getQueue());
    }
}
