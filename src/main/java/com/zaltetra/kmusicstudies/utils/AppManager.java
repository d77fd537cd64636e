package com.zaltetra.kmusicstudies.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens (added and removed by MyActivity), the current one, and navigation that
 * works from anywhere: open the login screen, go back to a screen, post a refresh event.
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * Screens named rather than imported: nearly every screen reaches this class, and the login and
     * home screens reach nearly every screen, so an import would tie them all into one compile unit.
     */
    public static final String LOGIN_ACTIVITY = "com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity";
    public static final String HOME_ACTIVITY = "com.zaltetra.kmusicstudies.ui.activity.HomeActivity";

    /** Open screens, oldest first. */
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** The most recently opened screen still open, or null. */
    public Activity currentActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes the current screen. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Whether a screen of this class is open. */
    public boolean isOpenActivity(Class<?> clazz) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the screens above the latest one of this class, so it becomes the current screen;
     * starts it when none is open.
     */
    public void returnToActivity(Class<? extends Activity> clazz) {
        int index = -1;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == clazz && !mActivities.get(i).isFinishing()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            Context context = context();
            if (context != null) {
                context.startActivity(intent(context, clazz));
            }
            return;
        }
        for (Activity activity : new ArrayList<>(mActivities.subList(index + 1, mActivities.size()))) {
            activity.finish();
        }
    }

    /** Opens the login screen (login guard for screens that need a token). */
    public void setInstanceLogin() {
        setInstanceLogin(null);
    }

    /**
     * Opens the login screen. A non-null from (e.g. "bnck") means the caller waits for the login:
     * leaving the login screen returns to it instead of opening home ("loginBlack").
     * Only one login screen is kept: an open one is brought to the front instead.
     */
    public void setInstanceLogin(String from) {
        Context context = context();
        if (context == null) {
            return;
        }
        if (from != null) {
            SpUtils.putBoolean(context, "loginBlack", true);
        }
        Class<? extends Activity> login = activityClass(LOGIN_ACTIVITY);
        Activity current = currentActivity();
        if (login.isInstance(current)) {
            return;
        }
        Intent intent = intent(context, login);
        if (isOpenActivity(login)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        context.startActivity(intent);
    }

    /** Posts a MessageEvent with this message (e.g. "updastudy" reloads the student data). */
    public void setIndextData(String message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }

    private Context context() {
        Activity current = currentActivity();
        return current != null ? current : ActivityStackManager.getInstance().getApplication();
    }

    /** The screen class of this name (one of the constants above). */
    public static Class<? extends Activity> activityClass(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent intent(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
