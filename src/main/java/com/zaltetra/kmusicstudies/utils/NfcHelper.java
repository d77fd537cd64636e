package com.zaltetra.kmusicstudies.utils;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The NFC card reader of a screen (MyActivity.nfcHelper): whether the device has NFC and it is on,
 * foreground dispatch of scanned cards to the screen (they arrive in its onNewIntent, until the
 * screen pauses), the card id (hex) and the text of its NDEF records, a short vibration.
 */
public final class NfcHelper {

    private final Context mContext;

    public NfcHelper(Context context) {
        mContext = context;
    }

    private NfcAdapter adapter() {
        return NfcAdapter.getDefaultAdapter(mContext);
    }

    public boolean isSupportNFC() {
        return adapter() != null;
    }

    public boolean isEnableNFC() {
        return adapter() != null && adapter().isEnabled();
    }

    /** Sends cards scanned while this screen is in front to its onNewIntent. */
    public void registerNFC(Activity activity) {
        NfcAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent intent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
        adapter.enableForegroundDispatch(activity, intent, null, null);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity paused) {
                if (paused == activity) {
                    adapter.disableForegroundDispatch(activity);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** Opens the system's NFC settings to switch NFC on. */
    public void showFNCSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /** The scanned card's id in upper-case hex, or null when the intent carries no card. */
    public String readNFC_ID(Intent intent) {
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            id = tag != null ? tag.getId() : null;
        }
        if (id == null || id.length == 0) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (byte x : id) {
            b.append(String.format("%02X", x));
        }
        return b.toString();
    }

    /** The text of the card's NDEF records ("" when it has none). */
    public String readNFC_NDEF(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        StringBuilder b = new StringBuilder();
        if (messages != null) {
            for (Parcelable message : messages) {
                for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                    b.append(recordText(record));
                }
            }
        }
        return b.toString();
    }

    private static String recordText(NdefRecord record) {
        byte[] payload = record.getPayload();
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) && payload.length > 0) {
            Charset cs = (payload[0] & 0x80) == 0 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16;
            int start = 1 + (payload[0] & 0x3F);
            if (start <= payload.length) {
                return new String(payload, start, payload.length - start, cs);
            }
        }
        return new String(payload, StandardCharsets.UTF_8);
    }

    /** A short vibration telling the user the card was read. */
    public void vibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
