// Stand-in for XXPermissions (com.hjq.permissions, not served): checks runtime permissions with
// ContextCompat.checkSelfPermission and asks for the missing ones through an invisible fragment of
// the FragmentActivity; MANAGE_EXTERNAL_STORAGE goes through its settings page (Android 11+) or
// stands for the two storage permissions below that. From a context that is no FragmentActivity
// the system request is still made, but the callback hears the state as it is at once.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects permissions without duplicates, then request() answers at once when all are granted and
 * otherwise hands them to PermissionFragment.
 */
public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("XXPermissions: no permission given");
        }
        List<String> permissions = new ArrayList<>(mPermissions);
        if (isGranted(mContext, permissions.toArray(new String[0]))) {
            if (callback != null) {
                callback.onGranted(permissions, true);
            }
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            PermissionFragment.request((FragmentActivity) activity, permissions, callback);
            return;
        }
        // Without a usable FragmentActivity, the callback hears the state before the user has
        // answered the system dialog, and never is always false here, whereas XXPermissions
        // reports only once the user has answered.
        List<String> denied = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(mContext, permission) ? granted : denied).add(permission);
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), 0x5EC);
        }
        if (callback != null) {
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            callback.onDenied(denied, false);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        return false;
                    }
                } else if (!isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the settings page where the user can grant these permissions by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 30 && permissions != null && permissions.size() == 1
                && Permission.MANAGE_EXTERNAL_STORAGE.equals(permissions.get(0))) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = current instanceof ContextWrapper ? ((ContextWrapper) current).getBaseContext() : null;
        }
        return null;
    }
}
