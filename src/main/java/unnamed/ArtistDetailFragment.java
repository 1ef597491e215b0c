/*
 * Song list limited to one artist: it stores an artist_id filter that LibraryFragment applies when
 * loading.
 */
package unnamed;

public class ArtistDetailFragment extends LibraryFragment {

    public static ArtistDetailFragment newInstance(long artistId, boolean useTransition, String transitionName) {
        return withSelection(new ArtistDetailFragment(), "artist_id = ?", String.valueOf(artistId));
    }
}
