package com.zaltetra.kmusicstudies.growth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * Area 4 tests: the server replacement in this process, the seed parent (13800000001, current
 * student 王小明) logged in as the login screens leave it, screens launched with the extras their
 * callers pass, and waiting for the app's requests (EasyHttp and the raw OkHttp posts).
 */
final class Growth {

    final StubServer server;
    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Growth(StubServer server) {
        this.server = server;
    }

    /** Starts the server, points the app at it and logs the seed parent in. */
    static Growth start() throws IOException {
        Growth g = new Growth(StubServer.start(0));
        ReleaseServer.setUrl(g.server.getUrl());
        JsonObject answer = g.post("login/passLogin", "telephone", "13800000001", "password", "123456");
        String token = answer.getAsJsonObject("data").get("api_token").getAsString();
        SpUtils.putString(g.app, "api_token", token);
        SpUtils.putString(g.app, "students_count", "2");
        EasyConfig.getInstance().addParam("api_token", token);
        return g;
    }

    void stop() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app
            }
        }
        server.stop();
    }

    /** A form POST to api/PATH as the logged-in parent; the JSON answer. */
    JsonObject post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        String token = SpUtils.getString(app, "api_token");
        if (token != null && !token.isEmpty()) {
            body.add("api_token", token);
        }
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + "api/" + path).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    <A extends Activity> A launch(Class<A> type, String... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return launch(type, intent);
    }

    <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /** The next activity the app started, checked against TYPE and launched with its intent. */
    <A extends Activity> A follow(Class<A> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return launch(type, next);
    }

    /** Runs the main looper until no request of the app is open and nothing is posted. */
    static void settle() {
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        while (quiet < 3) {
            // a frame's worth of time, so that views lay out what their adapters got
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Dispatcher d = EasyConfig.getInstance().getClient().dispatcher();
            boolean busy = d.runningCallsCount() + d.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's requests did not answer in time");
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Moves the app's clock on (postDelayed tasks, countdowns), then settles. */
    static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    static void click(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + ", screen: " + (view == null ? "" : texts(view.getRootView())) + ")");
        }
        view.performClick();
        settle();
    }

    /** Taps the row (the nearest ancestor that listens for clicks) that shows TEXT under ROOT. */
    static void clickRow(View root, String text) {
        View v = withText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        click(v);
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The shown texts under ROOT, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Whether the activity (or the dialog over it) shows a text containing TEXT. */
    static boolean shows(Activity activity, String text) {
        List<String> all = texts(activity.getWindow().getDecorView());
        Dialog d = dialog();
        if (d != null) {
            all.addAll(texts(d.getWindow().getDecorView()));
        }
        for (String t : all) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown view whose text is exactly TEXT under ROOT (for tapping list rows and tabs). */
    static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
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
