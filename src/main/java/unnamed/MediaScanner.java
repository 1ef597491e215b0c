/*
 * Asks the system media scanner to scan the external storage root path, with no MIME types and no
 * completion callback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

public class MediaScanner {
    public void scan(Context context) {
        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
    }
}
