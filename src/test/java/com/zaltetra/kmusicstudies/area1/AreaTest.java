package com.zaltetra.kmusicstudies.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Area 1 tests: a fresh in-process server per test, the app pointed at it, no login unless a test
 * logs in; helpers to follow the screens the app starts and to wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AreaTest {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ReleaseServer.setUrl(server.getUrl());
        app = RuntimeEnvironment.getApplication();
        setToken("");
        forgetScreens();
    }

    /** AppManager's list of open screens is static: screens of earlier tests must not count. */
    private static void forgetScreens() {
        for (Activity a; (a = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(a);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        forgetScreens();
    }

    /** Logs the seed parent (13800000001) in the way the login screens do: the token stored and sent. */
    protected String login() {
        JsonObject user = server.store().find("users", 1);
        String token = server.auth().issueToken(user);
        setToken(token);
        return token;
    }

    protected void setToken(String token) {
        SpUtils.putString(app, "api_token", token);
        EasyConfig.getInstance().addParam("api_token", token);
    }

    protected String token() {
        return SpUtils.getString(app, "api_token");
    }

    /** Runs the main looper until COND holds (HTTP answers arrive on other threads), or fails. */
    protected void await(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the requests in flight finish. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** A launched screen shown again (after the screen above it closed). */
    protected void resume(Activity a) {
        controllers.get(a).pause().resume();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** Waits for FROM to start an activity of class CLS and launches it with that intent. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = awaitStarted(from, cls);
        return launch(cls, intent);
    }

    /** Waits for FROM (null: the application) to start an activity and checks its class. */
    protected Intent awaitStarted(Activity from, Class<?> cls) {
        final Intent[] started = new Intent[1];
        await(cls.getSimpleName() + " to start", () -> {
            started[0] = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a showing dialog that holds a view with this id (not the wait dialog). */
    protected Dialog awaitDialog(int viewId) {
        final Dialog[] found = new Dialog[1];
        await("a dialog with " + app.getResources().getResourceEntryName(viewId), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected void awaitToast(String text) {
        await("toast \"" + text + "\"", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
