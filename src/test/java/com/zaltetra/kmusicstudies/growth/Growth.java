package com.zaltetra.kmusicstudies.growth;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * Growth and member tests, on the shared StartSupport: the server replacement in this process, the
 * seed parent (13800000001, current student 王小明) signed in as the login screens leave him,
 * screens launched with the extras their callers pass, the server asked directly to check what
 * was stored.
 */
public final class Growth {

    public final StubServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final StartSupport run;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Growth(StartSupport run) {
        this.run = run;
        this.server = run.server;
    }

    /** Starts the server, points the app at it and signs the seed parent in. */
    public static Growth start() throws IOException {
        Growth g = new Growth(StartSupport.start());
        JsonObject answer = g.post("login/passLogin", "telephone", "13800000001", "password", "123456");
        String token = answer.getAsJsonObject("data").get("api_token").getAsString();
        SpUtils.putString(g.app, "api_token", token);
        SpUtils.putString(g.app, "students_count", "2");
        EasyConfig.getInstance().addParam("api_token", token);
        return g;
    }

    public void stop() {
        run.stop();
    }

    /** A form POST to api/PATH as the signed-in parent; the JSON answer. */
    public JsonObject post(String path, String... form) throws IOException {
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

    /** The current student's star balance as the star shop's records add it up. */
    public int stars() throws IOException {
        int n = 0;
        for (com.google.gson.JsonElement e : post("starShop/starRecords", "per_page", "100")
                .getAsJsonObject("data").getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            n += ("1".equals(o.get("stars_is_plus").getAsString()) ? 1 : -1) * o.get("stars").getAsInt();
        }
        return n;
    }

    /** Launches TYPE with the extras (name, String or Serializable value, ...). */
    public <A extends Activity> A launch(Class<A> type, Object... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        return launch(type, intent);
    }

    public <A extends Activity> A launch(Class<A> type, Intent intent) {
        return run.launch(type, intent);
    }

    /** The next activity the app started, launched as the system would (null when none). */
    public Activity follow() {
        return run.follow();
    }

    /** The next activity the app started, checked against TYPE and launched with its intent. */
    public <A extends Activity> A follow(Class<A> type) {
        Activity next = follow();
        if (!type.isInstance(next)) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return type.cast(next);
    }

    public static String nextStarted() {
        return StartSupport.nextStarted();
    }

    public static void settle() {
        StartSupport.settle();
    }

    public static void advance(long millis) {
        StartSupport.advance(millis);
    }

    /** Settles until COND holds (the app's raw OkHttp posts run outside EasyHttp's client). */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            advance(50);
        }
    }

    public static Dialog dialog() {
        return StartSupport.dialog();
    }

    /** The showing dialog that holds a view ID (the latest one may be a request's wait dialog), or null. */
    public static Dialog dialog(int id) {
        List<Dialog> all = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                return all.get(i);
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(View view) {
        StartSupport.click(view);
    }

    /** Taps the row (the nearest ancestor that listens for clicks) that shows TEXT under ROOT. */
    public static void clickRow(View root, String text) {
        View v = withText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        click(v);
    }

    /** The item view at POSITION of the list (laid out first). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    /** Whether a shown text of the activity or its dialog (scrolled away or not) contains TEXT. */
    public static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> all = StartSupport.texts(root);
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            all.addAll(StartSupport.texts(d.getWindow().getDecorView()));
        }
        for (String t : all) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown view whose text is exactly TEXT under ROOT (for tapping rows and tabs), or null. */
    public static View withText(View root, String text) {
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
