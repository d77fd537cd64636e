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
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * Study tests, on the shared StartSupport (server in-process, launching, settling, texts): a user
 * logged in as the login screens leave it (api_token stored and a common parameter), screens opened
 * with the extras their callers pass, the server's store, and the comment/reply input dialog.
 */
final class StudySupport {

    static final String PARENT = "13800000001";
    static final String TUTOR = "13800000002";

    final StartSupport run;
    final StubServer server;

    private StudySupport(StartSupport run) {
        this.run = run;
        this.server = run.server;
    }

    /** Starts the server and points the app at it; call from @BeforeClass. */
    static StudySupport start() throws IOException {
        return new StudySupport(StartSupport.start());
    }

    void stop() {
        run.stop();
    }

    /** Logs PHONE in and stores the token where the app reads it. */
    String login(String phone, String password) throws IOException {
        String token = post("login/passLogin", "telephone", phone, "password", password)
                .getAsJsonObject("data").get("api_token").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "api_token", token);
        EasyConfig.getInstance().addParam("api_token", token);
        return token;
    }

    String loginParent() throws IOException {
        return login(PARENT, "123456");
    }

    /** Opens SCREEN with string extras (key, value, ...) as its caller starts it. */
    <A extends Activity> A open(Class<A> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return run.launch(screen, intent);
    }

    /**
     * From the start's home screen (HomeActivity, study tab first), taps the study tab's view ID
     * and opens the screen it starts.
     */
    Activity fromStudyHome(int id) {
        android.view.View tab = StartSupport.fragmentView(run.launch(com.zaltetra.kmusicstudies.ui.activity.HomeActivity.class),
                com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment.class);
        StartSupport.started();
        StartSupport.click(tab.findViewById(id));
        return follow();
    }

    /** The activity the app started last, launched as the system would. */
    Activity follow() {
        Activity next = run.follow();
        if (next == null) {
            throw new AssertionError("no activity started");
        }
        return next;
    }

    /** The server's records of COLLECTION whose FIELD is VALUE. */
    List<JsonObject> where(String collection, String field, String value) {
        synchronized (server.store()) {
            return server.store().where(collection, field, value);
        }
    }

    /** A form POST to api/PATH, as another client would send it; the JSON answer. */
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

    static void settle() {
        StartSupport.settle();
    }

    /** Runs the main looper until COND holds (or fails after 10 s). */
    static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle();
    }

    /** Whether a shown text of the activity's window (scrolled away or not) contains TEXT. */
    static boolean shows(Activity a, String text) {
        for (String t : StartSupport.texts(a.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Types TEXT into the input dialog shown last (the comment / reply box) and sends it. */
    static void sendInLatestDialog(String text) {
        android.app.Dialog dialog = StartSupport.dialog();
        if (dialog == null) {
            throw new AssertionError("no input dialog showing");
        }
        View root = dialog.getWindow().getDecorView();
        find(root, android.widget.EditText.class).setText(text);
        find(root, android.widget.Button.class).performClick();
    }

    /** Clicks the first view holding the text TEXT (or its clickable parent) under ROOT. */
    static void clickText(View root, String text) {
        View v = find(root, TextView.class, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The timetable row (R.id.ll_bg) under V that shows the lesson NAME. */
    static View lessonRow(View v, String name) {
        if (v.getId() == com.zaltetra.kmusicstudies.R.id.ll_bg && StartSupport.texts(v).contains(name)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = lessonRow(((ViewGroup) v).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    static <V extends View> V find(View v, Class<V> type) {
        return find(v, type, null);
    }

    /** The first shown view of TYPE under V (showing TEXT, unless null). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Class<V> type, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return (V) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
