/*
 * Shows the current track's title and artist and a Play or Pause label. It routes the previous,
 * play/pause and next buttons to MusicPlayer. It refreshes in onStart and whenever
 * BaseActivity.onMetaChanged calls update after a player change.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import newmp3.musicplayer.musicapps.mp3player.R;

public class NowPlayingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nowplaying, container, false);
        view.findViewById(R.id.previous).setOnClickListener(this);
        view.findViewById(R.id.play_pause).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();
    }

    /**
     * Reads getView(), so the fragment's view must already exist. With no current track both texts
     * are empty, and the button reads Play because isPlaying is false without a player.
     */
    public void update() {
        View view = getView();
        MusicPlayer.Track track = MusicPlayer.getCurrentTrack();
        ((TextView) view.findViewById(R.id.title)).setText(track == null ? "" : track.title);
        ((TextView) view.findViewById(R.id.artist)).setText(track == null ? "" : track.artist);
        ((TextView) view.findViewById(R.id.play_pause)).setText(MusicPlayer.isPlaying() ? "Pause" : "Play");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.previous) {
            MusicPlayer.previous();
        } else if (id == R.id.play_pause) {
            MusicPlayer.playOrPause();
        } else {
            MusicPlayer.next();
        }
    }
}
