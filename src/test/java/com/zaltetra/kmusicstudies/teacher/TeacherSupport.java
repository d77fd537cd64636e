package com.zaltetra.kmusicstudies.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * Teacher tests, on the shared StartSupport (server in-process, launching, settling, reading the
 * screen): the seed teacher or parent signed in as the login screens leave him, screens launched
 * with the extras their callers pass, and the server asked directly.
 */
final class TeacherSupport {

    static final String TEACHER = "13800000002";
    static final String TEACHER_PASS = "abc12345";
    static final String PARENT = "13800000001";
    static final String PARENT_PASS = "123456";

    final StartSupport run;
    final StubServer server;

    private TeacherSupport(StartSupport run) {
        this.run = run;
        this.server = run.server;
    }

    static TeacherSupport start() throws IOException {
        return new TeacherSupport(StartSupport.start());
    }

    void stop() {
        run.stop();
    }

    /** Signs PHONE in (login/passLogin) and stores the token where the app reads it. */
    String login(String phone, String password) throws IOException {
        JsonObject answer = post("login/passLogin", "telephone", phone, "password", password);
        String token = answer.getAsJsonObject("data").get("api_token").getAsString();
        SpUtils.putString(RuntimeEnvironment.getApplication(), "api_token", token);
        SPUtilss.put(RuntimeEnvironment.getApplication(), "api_token", token);
        EasyConfig.getInstance().addParam("api_token", token);
        return token;
    }

    /** A form POST to the server replacement, as JSON. */
    JsonObject post(String api, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + "api/" + api).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    <A extends Activity> A launch(Class<A> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return run.launch(type, intent);
    }

    <A extends Activity> A launch(Class<A> type, Intent intent) {
        return run.launch(type, intent);
    }

    Activity follow() {
        return run.follow();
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

    /** Whether the screen holds TEXT, shown or scrolled away (StartSupport.shows: only on screen). */
    static boolean has(Activity activity, String text) {
        for (String t : StartSupport.texts(activity.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The showing dialog that has the view ID (a loading dialog may have come and gone since). */
    static Dialog shown(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Settles until COND holds (raw OkHttp posts of the app run outside EasyHttp's client). */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            StartSupport.advance(50);
        }
        StartSupport.settle();
    }
}
