package com.zaltetra.kmusicstudies.area5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * Area 5 tests: the server replacement in-process, the parent signed in as the login screens
 * leave him (api_token stored and sent as a common parameter), screens launched with the extras
 * their callers pass, and waiting until the app's requests have answered on the main thread.
 */
final class Area5 {

    final StubServer server;
    private String token;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private Area5(StubServer server) {
        this.server = server;
    }

    /** Starts the server, points the app at it and signs the seed parent in. */
    static Area5 start() throws IOException {
        StubServer server = StubServer.start(0);
        ReleaseServer.setUrl(server.getUrl());
        Area5 app = new Area5(server);
        JsonObject answer = app.post("login/passLogin", "telephone", "13800000001", "password", "123456");
        app.token = answer.getAsJsonObject("data").get("api_token").getAsString();
        SpUtils.putString(RuntimeEnvironment.getApplication(), "api_token", app.token);
        EasyConfig.getInstance().addParam("api_token", app.token);
        return app;
    }

    void stop() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the app finished it
            }
        }
        server.stop();
    }

    /** A form POST of the signed-in parent to the server replacement, as JSON. */
    JsonObject post(String api, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) {
            form.add("api_token", token);
        }
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + "api/" + api).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    <A extends Activity> A launch(Class<A> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof String) {
                intent.putExtra((String) extras[i], (String) v);
            } else {
                intent.putExtra((String) extras[i], (Serializable) v);
            }
        }
        return launch(type, intent);
    }

    <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        settle();
        return c.get();
    }

    /** The next activity the app started, launched as the system would (null when none). */
    Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("started an unknown activity: " + next, e);
        }
    }

    /** The class of the next started activity, not launched (null when none). */
    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper until the app's EasyHttp calls have answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            Dispatcher d = EasyConfig.getInstance() == null ? null : EasyConfig.getInstance().getClient().dispatcher();
            boolean busy = d != null && d.runningCallsCount() + d.queuedCallsCount() > 0;
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's requests did not answer");
            }
            sleep(20);
        }
    }

    /** Settles until COND holds (the app's raw OkHttp posts run outside EasyHttp's client). */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            sleep(50);
            settle();
        }
        settle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        view.performClick();
        settle();
    }

    /** The item view at POSITION of the list (laid out first). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the screen out as on a 1080x1920 display (lists fill their rows). */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether a shown text of the screen (or its dialog) contains TEXT. */
    static boolean shows(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        List<String> all = texts(activity.getWindow().getDecorView());
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            all.addAll(texts(d.getWindow().getDecorView()));
        }
        for (String t : all) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown view with exactly TEXT under ROOT (to tap it), or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
