/*
 * Checks and requests the two external-storage permissions at runtime on API 23 and later. Older
 * versions grant them at install, so both methods return early there.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionHelper {
    public static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static boolean hasPermission(Activity activity, String str) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (str == null) {
            throw new IllegalArgumentException("permission is null");
        }
        // checkPermission returns 0 (PERMISSION_GRANTED) when this process holds the permission.
        if (activity.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
            return false;
        }
        return true;
    }

    public static void requestStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : REQUIRED_PERMISSIONS) {
            if (!hasPermission(activity, str)) {
                arrayList.add(str);
            }
        }
        if (arrayList.size() > 0) {
            String[] strArr = (String[]) arrayList.toArray(new String[0]);
            // Only missing permissions are requested; the answer comes back to the activity's
            // onRequestPermissionsResult with request code 1001.
            ActivityCompat.requestPermissions(activity, strArr, 1001);
        }
    }
}
