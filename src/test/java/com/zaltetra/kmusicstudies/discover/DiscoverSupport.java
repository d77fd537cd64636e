package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Discover tests on start/StartSupport: the server replacement in-process with the app pointed at
 * it, the seed parent (13800000001) signed in from the home screen. A job starts where its caller
 * starts it, with the extras that caller passes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DiscoverSupport {

    protected StartSupport start;
    protected StubServer server;
    protected Application app;
    /** The home screen the user signed in from. */
    protected HomeActivity home;

    @Before
    public void signIn() throws Exception {
        forgetScreens();
        start = StartSupport.start();
        server = start.server;
        app = RuntimeEnvironment.getApplication();
        home = start.launch(HomeActivity.class);
        StartSupport.login(home, "13800000001", "123456");
        StartSupport.started();
    }

    @After
    public void stop() {
        start.stop();
        forgetScreens();
    }

    /** AppManager's list of open screens is static: screens of earlier tests must not count. */
    private static void forgetScreens() {
        for (Activity a; (a = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(a);
        }
    }

    /** Runs the main looper until COND holds, or fails. */
    protected void await(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            StartSupport.settle();
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return start.launch(cls, intent);
    }

    /** The screen with string extras given as name, value, name, value... */
    protected <T extends Activity> T launch(Class<T> cls, String... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return launch(cls, intent);
    }

    /** Launches the screen of class CLS that the app has just started, with its intent. */
    protected <T extends Activity> T follow(Class<T> cls) {
        return launch(cls, started(cls));
    }

    /** The intent of the screen the app has just started, which must be of class CLS. */
    protected Intent started(Class<?> cls) {
        StartSupport.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the view and lets the app answer. */
    protected void click(View v) {
        assertNotNull(v);
        // ButterKnife's click debouncer re-enables itself by posting to the view, which a view
        // leaving the screen (a dismissed dialog) never runs: the flag would stay off for good.
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        StartSupport.settle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected void awaitText(Activity a, int id, String expected) {
        await("text " + expected, () -> expected.equals(text(a, id)));
    }

    /** Waits until the list holds at least N rows and lays it out tall enough to show them. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    protected RecyclerView awaitRows(Activity a, int listId, int n) {
        RecyclerView list = a.findViewById(listId);
        await(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        return laidOut(list);
    }

    /** The view ID in row POSITION of LIST (laid out). */
    protected View rowView(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView.getId() == id ? h.itemView : h.itemView.findViewById(id);
    }

    /** The shown texts under V, joined by "|". */
    protected static String texts(View v) {
        return String.join("|", StartSupport.texts(v));
    }

    /** The shown dialog holding the view ID. */
    protected android.app.Dialog awaitDialogWith(int id) {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        await("a dialog with " + app.getResources().getResourceEntryName(id), () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected void awaitToast(String text) {
        await("toast \"" + text + "\"", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
