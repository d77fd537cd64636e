/*
 * Stand-in for EasyMediaPlayer (cn.kalac.easymediaplayer, not served): with(activity) gives a
 * MediaManager (an android.media.MediaPlayer wrapper) tied to that activity; it is released when
 * the activity is destroyed.
 */
package cn.kalac.easymediaplayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class EasyMediaPlayer {

    private EasyMediaPlayer() {
    }

    public static MediaManager with(final Activity activity) {
        final MediaManager manager = new MediaManager(activity);
        final Application application = activity.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        manager.release();
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
        }
        return manager;
    }
}
