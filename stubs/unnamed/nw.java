package unnamed;

import android.content.Context;

/** Stand-in for the AdMob interstitial: no ad server here, so a load ends in H(3), no fill. */
public class nw {
    private ew listener;

    public nw(Context context) {
    }

    public void f(String unitId) {
    }

    public void d(ew listener) {
        this.listener = listener;
    }

    public boolean b() {
        return false;
    }

    public void c(gw request) {
        listener.H(3);
    }

    public void i() {
    }
}
