package com.zaltetra.kmusicstudies.http.model;

import android.content.Context;

import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Watches the answers of the app's requests for an expired login: a request that carried an
 * api_token answered with state 401 ends the session. The stored token is dropped (from both
 * preference stores and EasyHttp's common parameters) and the "onLogin" event goes out, on which
 * HomeActivity asks the user to log in again (type "1") and StudyFistFragment reloads. The request
 * itself fails with the server's message (onFail, onEnd): no onSucceed reads the missing data.
 */
public final class SessionInterceptor implements Interceptor {

    /** The state of an answer to a request without a valid login. */
    static final int STATE_LOGIN = 401;

    private final Context mContext;

    public SessionInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        JSONObject answer = hadToken(request) && response.isSuccessful() ? answerOf(response) : null;
        if (answer != null && answer.optInt("state", -1) == STATE_LOGIN) {
            SpUtils.putString(mContext, "api_token", "");
            SPUtilss.put(mContext, "api_token", "");
            EasyConfig.getInstance().addParam("api_token", "");
            EventBus.getDefault().post(new MessageEvent("onLogin", "1"));
            response.close();
            throw new IOException(answer.optString("msg"));
        }
        return response;
    }

    /** Whether the request sent a login token (query, form field or JSON field). */
    private static boolean hadToken(Request request) throws IOException {
        if (!isEmpty(request.url().queryParameter("api_token"))) {
            return true;
        }
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                if (form.name(i).equals("api_token") && !isEmpty(form.value(i))) {
                    return true;
                }
            }
        } else if (body != null && body.contentType() != null && "json".equals(body.contentType().subtype())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            try {
                return !isEmpty(new JSONObject(buffer.readUtf8()).optString("api_token"));
            } catch (JSONException notAnObject) {
                return false;
            }
        }
        return false;
    }

    /** The answer as a JSON object, or null when it is none. */
    private static JSONObject answerOf(Response response) {
        try {
            String text = response.peekBody(256 * 1024).string();
            if (!text.trim().startsWith("{")) {
                return null;
            }
            return new JSONObject(text);
        } catch (Exception notJson) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
