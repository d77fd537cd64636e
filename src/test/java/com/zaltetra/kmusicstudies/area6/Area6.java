package com.zaltetra.kmusicstudies.area6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * Area 6 tests: the server replacement in this process, a user logged in as the login screens
 * leave it (api_token stored and sent as a common parameter), screens launched and followed as
 * the app starts them, the app's requests awaited, and what a screen shows.
 */
final class Area6 {

    static final String PARENT = "13800000001";
    static final String TEACHER = "13800000002";

    final StubServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private Area6(StubServer server) {
        this.server = server;
    }

    static Area6 start() throws IOException {
        StubServer server = StubServer.start(0);
        ReleaseServer.setUrl(server.getUrl());
        return new Area6(server);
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

    /** Logs in as the phone login does: the token where the app reads it. */
    String login(String phone) throws IOException {
        JsonObject a = post("login/passLogin", "telephone", phone, "password", PARENT.equals(phone) ? "123456" : "abc12345");
        String token = a.getAsJsonObject("data").get("api_token").getAsString();
        SpUtils.putString(RuntimeEnvironment.getApplication(), "api_token", token);
        EasyConfig.getInstance().addParam("api_token", token);
        return token;
    }

    /** A form POST to api/PATH as another client would send it; the JSON answer. */
    JsonObject post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + "api/" + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        settle();
        return c.get();
    }

    <A extends Activity> A launch(Class<A> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Launches the next activity the app started; fails when it is not of this type. */
    <A extends Activity> A follow(Class<A> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next + " (last toast: " + toast() + ")");
        }
        return launch(type, next);
    }

    /** The class name of the next started activity, without launching it (null when none). */
    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper until the app's requests have answered and nothing more is posted. */
    static void settle() {
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            EasyConfig config = EasyConfig.getInstance();
            Dispatcher d = config == null ? null : config.getClient().dispatcher();
            boolean busy = d != null && d.runningCallsCount() + d.queuedCallsCount() > 0;
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's requests did not answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static void click(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        view.performClick();
        settle();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown texts under the view, in layout order (RecyclerView rows included). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Whether the screen (or the dialog over it) shows a text containing TEXT. */
    static boolean shows(Activity screen, String text) {
        List<String> all = texts(screen.getWindow().getDecorView());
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

    /** Fails, listing what the screen shows, unless it shows a text containing TEXT. */
    static void assertShows(Activity screen, String text) {
        if (!shows(screen, text)) {
            List<String> all = texts(screen.getWindow().getDecorView());
            Dialog d = dialog();
            if (d != null && d.getWindow() != null) {
                all.addAll(texts(d.getWindow().getDecorView()));
            }
            throw new AssertionError(screen.getClass().getSimpleName() + " does not show \"" + text + "\": " + all);
        }
    }

    /** The shown view under ROOT whose text is TEXT (to tap it), or fails. */
    static View withText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\": " + texts(root));
        }
        return v;
    }

    /** The list item (the RecyclerView's child) that shows TEXT, to tap it. */
    static View item(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
