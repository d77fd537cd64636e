// Part of the XXPermissions stand-in (com.hjq.permissions, not served): an invisible fragment
// that asks the system for the permissions and hands the answer to the callback.
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one request per instance: request() fills the list and callback before adding the fragment,
 * and onResume() starts at most once (mRequested), sending the user to the all-files settings page
 * first when that access is missing, with the runtime dialog following on return through
 * onActivityResult. deliver() clears mCallback before reporting, so a request is answered at most
 * once, and then removes the fragment.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5EC;

    private final ArrayList<String> mPermissions = new ArrayList<>();
    private OnPermissionCallback mCallback;
    private boolean mRequested;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions.addAll(permissions);
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // re-created by the system without its request: nothing to do
            detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested || mCallback == null) {
            return;
        }
        mRequested = true;
        if (mPermissions.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 30
                && !XXPermissions.isGranted(requireContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_CODE);
                return;
            } catch (RuntimeException e) {
                // no such settings page: fall through to the answer as it stands
            }
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && !XXPermissions.isGranted(requireContext(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            deliver();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            List<String> runtime = new ArrayList<>();
            for (String permission : mPermissions) {
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !XXPermissions.isGranted(requireContext(), permission)) {
                    runtime.add(permission);
                }
            }
            if (runtime.isEmpty()) {
                deliver();
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            deliver();
        }
    }

    private void deliver() {
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : mPermissions) {
            if (XXPermissions.isGranted(requireContext(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        detach();
        if (callback == null) {
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private void detach() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
