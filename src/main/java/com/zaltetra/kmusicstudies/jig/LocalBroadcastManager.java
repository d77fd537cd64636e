/*
 * Sends intents between parts of one app process. Receivers and their filters go into one shared
 * list; sendBroadcast copies the receivers whose filter has the intent's action, then posts a
 * single task to the main looper that calls each of them in registration order. Delivery is
 * therefore always later than the send, even when sending from the main thread. The list is
 * guarded by its own lock, so any thread may register, unregister or send.
 */
package com.zaltetra.kmusicstudies.jig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts inside the app process only (push messages to the home screen): receivers registered
 * here get the intents sent here whose action their filter matches, on the main thread.
 */
public final class LocalBroadcastManager {

    /**
     * Made on the first getInstance call and kept for the life of the process.
     */
    private static LocalBroadcastManager sInstance;

    /**
     * The application context when one is available; every receiver gets it in onReceive.
     */
    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> mRegistrations = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            // The first caller's context decides this for good, because later calls return the
            // existing instance.
            sInstance = new LocalBroadcastManager(app != null ? app : context);
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mRegistrations) {
            // Duplicates are kept, so a receiver registered twice gets each matching intent twice.
            mRegistrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mRegistrations) {
            // Walks backwards so that removing an entry does not skip the one after it; every
            // registration of the receiver goes.
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                if (mRegistrations.get(i).receiver == receiver) {
                    mRegistrations.remove(i);
                }
            }
        }
    }

    /** Delivers the intent to the matching receivers; false when none matches. */
    public boolean sendBroadcast(final Intent intent) {
        // A snapshot taken under the lock: a receiver unregistered after this send but before the
        // posted task runs still gets the intent.
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (mRegistrations) {
            for (Registration registration : mRegistrations) {
                // Only the action is compared, not categories or data.
                if (registration.filter.hasAction(intent.getAction())) {
                    targets.add(registration.receiver);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        mHandler.post(() -> {
            for (BroadcastReceiver receiver : targets) {
                receiver.onReceive(mAppContext, intent);
            }
        });
        return true;
    }

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
