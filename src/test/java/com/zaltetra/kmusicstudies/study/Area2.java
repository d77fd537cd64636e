package com.zaltetra.kmusicstudies.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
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
 * Area 2 tests: the server replacement in-process (one per test class), a logged-in user as the
 * login screens leave it (api_token stored and a common parameter), and waiting until the app's
 * requests are answered and delivered on the main thread.
 */
final class Area2 {

    static final String PARENT = "13800000001";
    static final String TUTOR = "13800000002";

    private Area2() {
    }

    /** Starts the server and points the app at it; call from @BeforeClass. */
    static StubServer startServer() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StubServer server = StubServer.start(0);
        System.setProperty(ReleaseServer.URL_PROPERTY, server.getUrl());
        ReleaseServer.setUrl(server.getUrl());
        return server;
    }

    /** Logs PHONE in against SERVER and stores the token where the app reads it. */
    static String login(StubServer server, String phone, String password) throws IOException {
        JsonObject answer = post(server, "login/passLogin", "telephone", phone, "password", password);
        String token = answer.getAsJsonObject("data").get("api_token").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "api_token", token);
        EasyConfig.getInstance().addParam("api_token", token);
        return token;
    }

    static String loginParent(StubServer server) throws IOException {
        return login(server, PARENT, "123456");
    }

    /** A form POST to api/PATH, as another client would send it; the JSON answer. */
    static JsonObject post(StubServer server, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + "api/" + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until no request of the app is open and the looper is idle. */
    static void settle() {
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle() ? quiet + 1 : 0;
            pause();
        }
    }

    /** Runs the main looper until COND holds (or fails after 10 s). */
    static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        settle();
    }

    private static boolean idle() {
        OkHttpClient client = EasyConfig.getInstance().getClient();
        Dispatcher d = client == null ? null : client.dispatcher();
        return (d == null || d.runningCallsCount() + d.queuedCallsCount() == 0) && shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The visible texts of a view tree, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Types TEXT into the input dialog shown last (the comment / reply box) and sends it. */
    static void sendInLatestDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no input dialog showing");
        }
        View root = dialog.getWindow().getDecorView();
        android.widget.EditText input = find(root, android.widget.EditText.class);
        android.widget.Button send = find(root, android.widget.Button.class);
        input.setText(text);
        send.performClick();
    }

    /** Clicks the first clickable view holding the text TEXT (or its clickable parent) under ROOT. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return (V) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app started, or fails. */
    static Intent nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) {
            throw new AssertionError("no activity started");
        }
        return i;
    }
}
