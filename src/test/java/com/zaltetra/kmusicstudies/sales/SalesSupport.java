package com.zaltetra.kmusicstudies.sales;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sales tests on top of the shared StartSupport (server in this process, launching, settling,
 * reading screens): signing in as the login screens leave it, posting as another client would,
 * following a started screen of an expected type, finding a row by its text.
 */
final class SalesSupport {

    static final String PARENT = "13800000001";
    static final String TEACHER = "13800000002";

    final StartSupport run;

    private SalesSupport(StartSupport run) {
        this.run = run;
    }

    static SalesSupport start() throws IOException {
        return new SalesSupport(StartSupport.start());
    }

    void stop() {
        run.stop();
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
        Request request = new Request.Builder().url(run.server.getUrl() + "api/" + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    <A extends Activity> A launch(Class<A> type, Intent intent) {
        return run.launch(type, intent);
    }

    <A extends Activity> A launch(Class<A> type) {
        return run.launch(type);
    }

    /** Launches the next activity the app started; fails when it is not of this type. */
    <A extends Activity> A follow(Class<A> type) {
        Activity next = run.follow();
        if (!type.isInstance(next)) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        return type.cast(next);
    }

    /** Fails, listing what the screen shows, unless it shows a text containing TEXT. */
    static void assertShows(Activity screen, String text) {
        if (!StartSupport.shows(screen, text)) {
            throw new AssertionError(screen.getClass().getSimpleName() + " does not show \"" + text + "\": "
                    + StartSupport.screenTexts(screen));
        }
    }

    /** The shown view under ROOT whose text is TEXT (to tap it), or fails. */
    static View withText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\": " + StartSupport.texts(root));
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

    /** The row (ll_item) that shows TEXT. */
    static View row(View root, String text) {
        View v = withText(root, text);
        while (v.getId() != com.zaltetra.kmusicstudies.R.id.ll_item) {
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
