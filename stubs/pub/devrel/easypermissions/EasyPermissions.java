// Stand-in for pub.devrel.easypermissions.EasyPermissions (the only served version, 3.0.0, needs
// androidx): checks and requests runtime permissions through Android (ContextCompat /
// ActivityCompat / the support Fragment) and hands the answers to PermissionCallbacks.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /** Receives the permissions granted and denied for a request code. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** Whether every permission is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the permissions; when all are granted already, answers at once as a
     * granted request.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host, perms)) {
            notifyAlreadyGranted(host, requestCode, perms);
            return;
        }
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    /** As {@link #requestPermissions(Activity, String, int, String...)}, from a fragment. */
    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        if (host.getContext() != null && hasPermissions(host.getContext(), perms)) {
            notifyAlreadyGranted(host, requestCode, perms);
            return;
        }
        host.requestPermissions(perms, requestCode);
    }

    /** Answers the host as Android would for a request whose permissions are all granted. */
    private static void notifyAlreadyGranted(Object host, int requestCode, String[] perms) {
        int[] results = new int[perms.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        if (host instanceof Fragment) {
            ((Fragment) host).onRequestPermissionsResult(requestCode, perms, results);
        } else if (host instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            ((ActivityCompat.OnRequestPermissionsResultCallback) host).onRequestPermissionsResult(requestCode, perms, results);
        } else {
            onRequestPermissionsResult(requestCode, perms, results, host);
        }
    }

    /** Splits the answer into granted and denied and tells every receiver that takes callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    callbacks.onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /** Whether the user refused one of the permissions with "don't ask again". */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
