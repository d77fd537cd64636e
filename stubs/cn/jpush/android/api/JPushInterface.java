/*
 * Stand-in for JPushInterface of the JPush Android SDK (cn.jpush, not served by any registry
 * here; a push service needs JPush's servers). No push server sends anything; a custom message
 * comes in through receiveCustomMessage, which does what the SDK does on arrival: it broadcasts
 * ACTION_MESSAGE_RECEIVED with the message, title and extras to the app's receivers
 * (jig.PushMessageReceiver in the manifest). The registration id the app
 * sends to its server (as the registration_id param) is a random id made once per install and
 * kept in SharedPreferences, as a device registration would be. Notification state and the
 * settings page are the system's.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

public class JPushInterface {

    /** The broadcast of a custom message, and its extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean sDebug;
    private static boolean sInitialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sInitialized = true;
        String id = getRegistrationID(context);
        if (sDebug) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    /**
     * The id of this install, made on first use and kept from then on.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    /**
     * 1 when the app's notifications are enabled, 0 when they are off.
     */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A custom message for this app has arrived: broadcast to the app's receivers of
     * ACTION_MESSAGE_RECEIVED, as the SDK does. extras is the message's JSON extras ("" for none).
     */
    public static void receiveCustomMessage(Context context, String title, String message, String extras) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extras));
    }

    public static void onResume(Context context) {
        if (sDebug) {
            Log.d(TAG, "onResume " + context.getClass().getSimpleName() + (sInitialized ? "" : " (not initialized)"));
        }
    }

    public static void onPause(Context context) {
        if (sDebug) {
            Log.d(TAG, "onPause " + context.getClass().getSimpleName());
        }
    }
}
