/*
 * Runtime permission helpers. Each request method checks the current grant state with
 * ContextCompat. When something is missing, it hands a permission array and a request code to the
 * private requestPermissions, which routes them to the given Fragment or else to the context as an
 * Activity. The boolean result only says whether a request was issued. The outcome must be read
 * later in the permission-result callback, where getGrantResult picks out the first entry.
 */
package net.galvalin.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class AndroidMPermissionUtil {

    /**
     * Delegates with no fragment, so the request goes through the context, which must then be an
     * Activity.
     */
    public static boolean requestCameraPermission(Context context) {
        return requestCameraPermission(context, null);
    }

    /**
     * Only CAMERA is checked, but storage and settings permissions are requested with it under
     * request code 1.
     */
    public static boolean requestCameraPermission(Context context, Fragment fragment) {
        // Returns true when CAMERA is not granted and the request was sent; false means CAMERA is
        // already granted, even if the other two permissions are not.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(context, fragment, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            "android.permission.WRITE_SETTINGS"},
                    1);
            return true;
        }
        return false;
    }

    /**
     * Asks for both storage permissions under request code 0 if either one is missing.
     */
    public static boolean requestStoragePermission(Context context, Fragment fragment) {
        if (ContextCompat
                .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat
                .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(context, fragment, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            return true;
        }
        return false;
    }

    /**
     * Returns the first grant result, or -100 for an empty array, a value distinct from
     * PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1).
     */
    public static int getGrantResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults.length > 0) {
            return grantResults[0];
        }
        return -100;
    }

    private static void requestPermissions(Context context,
            Fragment fragment,
            String[] permissions,
            int requestCode) {
        // With a fragment the result is delivered to that fragment's callback; otherwise the
        // context is cast to Activity, so a non-Activity context with no fragment throws
        // ClassCastException.
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) context, permissions,
                    requestCode);
        }
    }
}
