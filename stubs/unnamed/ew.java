package unnamed;

/** Stand-in for the AdMob ad listener: H failed, U opened, E closed, Q loaded. */
public class ew {
    public void H(int errorCode) {
    }

    public void U() {
    }

    public void E() {
    }

    public void Q() {
    }
}
