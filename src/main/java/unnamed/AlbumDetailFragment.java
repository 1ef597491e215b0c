/*
 * Song list limited to one album: it stores an album_id filter that LibraryFragment applies when
 * loading.
 */
package unnamed;

public class AlbumDetailFragment extends LibraryFragment {

    public static AlbumDetailFragment newInstance(long albumId, boolean useTransition, String transitionName) {
        return withSelection(new AlbumDetailFragment(), "album_id = ?", String.valueOf(albumId));
    }
}
