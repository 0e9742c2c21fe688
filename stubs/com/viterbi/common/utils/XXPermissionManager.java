/* Stand-in for the maker's permission helper (com.viterbi.common), not served: asks the platform. */
package com.viterbi.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks each permission in turn and asks for any that are missing, sending all-files access,
 * which a runtime prompt cannot grant, to its settings screen instead.
 */
public class XXPermissionManager {
    public interface PermissionListener {
        void requestResult(boolean result);
    }

    /** All-files access is granted in its settings screen from Android 11 on. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) ? Build.VERSION.SDK_INT >= 30
                    && !Environment.isExternalStorageManager() : ContextCompat.checkSelfPermission(context,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A missing all-files access opens its settings screen and answers false; the flags are unused. */
    public static void requestPersmissionsWithoutRepeat(ComponentActivity activity, boolean showTip, boolean repeat,
                                                        PermissionListener listener, String... permissions) {
        List<String> asked = new ArrayList<>(Arrays.asList(permissions));
        if (asked.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && !isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            listener.requestResult(false);
        } else {
            activity.getActivityResultRegistry().register("XXPermissionManager",
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> listener.requestResult(isGranted(activity, permissions))).launch(asked.toArray(new String[0]));
        }
    }
}
