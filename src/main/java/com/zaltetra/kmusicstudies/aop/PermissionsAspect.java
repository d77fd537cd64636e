package com.zaltetra.kmusicstudies.aop;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.XXPermissions;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.other.PermissionCallback;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

/**
 * Aspect of {@link Permissions}: runs the method right away when the permissions are granted;
 * otherwise requests them and runs it once all are granted (PermissionCallback handles refusals).
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    /** Around advice of methods marked with {@link Permissions}. */
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint, Permissions permissions) throws Throwable {
        Activity activity = activityOf(joinPoint.getThis());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w("PermissionsAspect", "no activity to request permissions from");
            return;
        }
        if (XXPermissions.isGranted(activity, permissions.value())) {
            joinPoint.proceed();
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (!all) {
                            return;
                        }
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            Log.e("PermissionsAspect", "method failed after permission grant", e);
                        }
                    }
                });
    }

    /** The activity of the object whose method is advised, else the top activity. */
    private static Activity activityOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment && ((Fragment) target).getActivity() != null) {
            return ((Fragment) target).getActivity();
        }
        return ActivityStackManager.getInstance().getTopActivity();
    }
}
