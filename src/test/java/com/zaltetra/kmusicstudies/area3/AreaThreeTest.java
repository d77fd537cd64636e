package com.zaltetra.kmusicstudies.area3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Area 3 tests: a fresh in-process server per test with the app pointed at it and the seed parent
 * (13800000001) logged in; helpers to follow the screens the app starts and to wait for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AreaThreeTest {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ReleaseServer.setUrl(server.getUrl());
        app = RuntimeEnvironment.getApplication();
        JsonObject user = server.store().find("users", 1);
        setToken(server.auth().issueToken(user));
        forgetScreens();
    }

    @After
    public void stopServer() {
        server.stop();
        forgetScreens();
    }

    private static void forgetScreens() {
        for (Activity a; (a = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(a);
        }
    }

    protected void setToken(String token) {
        SpUtils.putString(app, "api_token", token);
        EasyConfig.getInstance().addParam("api_token", token);
    }

    /** Runs the main looper until COND holds (answers arrive on other threads), or fails. */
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
        fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls, String... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return launch(cls, intent);
    }

    /** Waits for FROM to start an activity of class CLS and launches it with that intent. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        return launch(cls, awaitStarted(from, cls));
    }

    protected Intent awaitStarted(Activity from, Class<?> cls) {
        final Intent[] started = new Intent[1];
        await(cls.getSimpleName() + " to start", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected void click(View v) {
        assertNotNull(v);
        // ButterKnife's click debouncer re-enables itself through a Handler made on the main looper
        // of the first test in this sandbox; later tests' loopers never run it.
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Waits until the list shows at least N rows and lays it out; returns it. */
    protected RecyclerView awaitRows(Activity a, int listId, int n) {
        RecyclerView list = a.findViewById(listId);
        await(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The view ID in row POSITION of LIST (laid out by awaitRows). */
    protected View rowView(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView.getId() == id ? h.itemView : h.itemView.findViewById(id);
    }

    /** All the texts shown under V, joined by "|". */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Waits for a shown dialog holding the view ID (the wait dialog of requests shows too). */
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
