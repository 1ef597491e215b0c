package unnamed;

/** Stand-in for the AdMob ad request, made by new gw.a().d(). */
public class gw {
    public static class a {
        public gw d() {
            return new gw();
        }
    }
}
