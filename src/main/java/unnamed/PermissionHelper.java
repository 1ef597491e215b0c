/*
 * Static permission helper. init stores the application context that hasPermission checks against.
 * askForPermission keeps one pending callback, which onRequestPermissionsResult answers later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private static Context context;
    private static PermissionCallback waitingCallback;

    public static void init(Context context) {
        // The application context is kept so the static field holds no activity. init must run
        // before hasPermission, as BaseActivity.onCreate does.
        PermissionHelper.context = context.getApplicationContext();
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        // Only one callback is held, so a second request before the result replaces the first. The
        // request code is 1.
        waitingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is cancelled, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            waitingCallback.onPermissionGranted();
        } else {
            waitingCallback.onPermissionRefused();
        }
    }
}
