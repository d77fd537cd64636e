package com.zaltetra.kmusicstudies.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this device (sent as the DEVICE-ID header): the Android
 * id, or a random id made once and kept in SpUtils when there is none.
 */
public final class CarOnlyIdUtils {

    static final String KEY_DEVICE_ID = "device_only_id";

    private CarOnlyIdUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getOnlyID(Context context) {
        String saved = SpUtils.getString(context, KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        SpUtils.putString(context, KEY_DEVICE_ID, id);
        return id;
    }
}
