package com.zaltetra.kmusicstudies.account;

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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Account tests, on the shared start/StartSupport: a fresh in-process server per test, the app
 * pointed at it, no login unless a test logs in; helpers to follow the screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountSupport {

    protected StartSupport support;
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        support = StartSupport.start();
        server = support.server;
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
        support.stop();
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
        com.zaltetra.kmusicstudies.utils.SPUtilss.put(app, "api_token", token);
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
        StartSupport.settle();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return support.launch(cls, intent);
    }

    /** A launched screen shown again (after the screen above it closed). */
    protected void resume(Activity a) {
        android.app.Instrumentation in = new android.app.Instrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        settle();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** Waits for FROM to start an activity of class CLS and launches it with that intent. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = awaitStarted(from, cls);
        return launch(cls, intent);
    }

    /** Waits for FROM (null: the application) to start an activity and checks its class (null: any). */
    protected Intent awaitStarted(Activity from, Class<?> cls) {
        final Intent[] started = new Intent[1];
        await((cls == null ? "a screen" : cls.getSimpleName()) + " to start", () -> {
            started[0] = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        if (cls != null) {
            assertNotNull(started[0].getComponent());
            assertEquals(cls.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        StartSupport.click(v);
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

    /** Taps row POS of a list (laying the list out first when it has not been drawn). */
    protected void clickRow(RecyclerView list, int pos) {
        await("row " + pos, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        if (list.findViewHolderForAdapterPosition(pos) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes a photo as the camera stand-in does: a PNG in the app's Pictures dir, then the picker
     * screen FROM opened for a result (ImageSelectorActivity) runs and its result goes back to FROM.
     */
    protected void takePhoto(Activity from) throws java.io.IOException {
        java.io.File dir = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "photo.png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the photo picker FROM started and hands its result back. */
    protected void returnPhoto(Activity from) {
        Intent started = awaitStarted(from, com.donkingliang.imageselector.ImageSelectorActivity.class);
        Activity picker = launch(com.donkingliang.imageselector.ImageSelectorActivity.class, started);
        returnResult(from, started, picker);
    }

    /** The title bar's right button of a screen. */
    protected void clickRight(MyActivity a) {
        a.getTitleBar().getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Passes what FROM's latest started screen TO set as its result back to FROM. */
    protected void returnResult(Activity from, Intent started, Activity to) {
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void awaitToast(String text) {
        await("toast \"" + text + "\"", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
