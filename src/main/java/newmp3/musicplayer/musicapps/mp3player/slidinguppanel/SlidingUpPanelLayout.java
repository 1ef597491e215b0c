/*
 * Adds state helpers to the library's sliding panel. Each query compares getPanelState() with one
 * state, and each action sets one state. showPanel defers its change to the view's message queue.
 */
package newmp3.musicplayer.musicapps.mp3player.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPanelHidden() {
        return getPanelState() == PanelState.HIDDEN;
    }

    /** Posted: the library drops a state set before the first measure. */
    public void showPanel() {
        post(new Runnable() {
            @Override
            public void run() {
                setPanelState(PanelState.COLLAPSED);
            }
        });
    }

    /**
     * Takes effect at once, unlike showPanel. A hide issued right after showPanel is overridden
     * when the posted collapse runs.
     */
    public void hidePanel() {
        setPanelState(PanelState.HIDDEN);
    }

    public boolean isPanelExpanded() {
        return getPanelState() == PanelState.EXPANDED;
    }

    public void collapsePanel() {
        setPanelState(PanelState.COLLAPSED);
    }
}
