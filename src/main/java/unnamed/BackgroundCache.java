/*
 * Static holders for a background bitmap and drawable, shared process-wide and null until
 * assigned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BackgroundCache {
    public static Bitmap bitmap;
    public static BitmapDrawable drawable;
}
