/*
 * Receives the outcome of a request made through PermissionHelper.askForPermission.
 */
package unnamed;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionRefused();
}
