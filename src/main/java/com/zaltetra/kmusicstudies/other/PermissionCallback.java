package com.zaltetra.kmusicstudies.other;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;

import java.util.List;

/**
 * Permission request callback that handles a refusal: a permanent one opens the app's permission
 * settings, any other just says the permission was not granted.
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            ToastUtils.show("授权被永久拒绝，请在设置中手动授予权限");
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                XXPermissions.startPermissionActivity(activity, permissions);
            }
        } else {
            ToastUtils.show("获取权限失败");
        }
    }
}
