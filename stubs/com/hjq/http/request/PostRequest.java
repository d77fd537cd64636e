// Stand-in for EasyHttp's PostRequest (com.hjq.http, not served): one POST to the app's server.
// Parameters: EasyConfig's common params, then the request object's fields (own class and
// superclasses; null, static, transient and synthetic fields left out), then the EasyConfig
// interceptor may change params and headers. The body is a form (multipart when a value is a File
// or a list of Files), JSON when the api implements IRequestType with BodyType.JSON, or the body
// given with json()/body(). The URL is server host + server path ("api/") + getApi(). The answer
// is parsed into the listener's type and delivered on the main thread, unless the LifecycleOwner
// is destroyed by then.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.listener.OnHttpListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PostRequest {

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;
    private Object mTag;
    private RequestBody mBody;

    public PostRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    /** A request without parameters of its own, to this path. */
    public PostRequest api(String api) {
        mApi = new PathApi(api);
        return this;
    }

    /** Tag for EasyHttp.cancel(tag); by default the LifecycleOwner. */
    public PostRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    /** Sends this JSON text as the body instead of the parameters. */
    public PostRequest json(String json) {
        mBody = new JsonBody(json);
        return this;
    }

    /** Sends this body instead of the parameters. */
    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    /** Sends the request; the listener hears onStart now, then onSucceed or onFail, then onEnd. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(final OnHttpListener<?> listener) {
        final EasyConfig config = EasyConfig.getInstance();
        if (config == null) {
            throw new IllegalStateException("EasyConfig is not set up: call EasyConfig.with(..)...into() at start");
        }
        if (mApi == null) {
            throw new IllegalStateException("PostRequest: api(...) was not set");
        }
        final OnHttpListener callback = listener;

        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, String> e : config.getHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Object> e : config.getParams().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Object> e : fieldsOf(mApi).entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            interceptor.interceptArguments(mApi, params, headers);
        }

        BodyType type = mApi instanceof IRequestType ? ((IRequestType) mApi).getType() : BodyType.FORM;
        RequestBody body = mBody != null ? mBody : createBody(params, type);
        String url = buildUrl(config.getServer(), mApi.getApi());

        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                headerBuilder.addUnsafeNonAscii(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build())
                .post(body)
                .tag(mTag != null ? mTag : mOwner)
                .build();
        EasyLog.print("POST " + url + " " + (mBody != null ? String.valueOf(mBody) : params.getParams()));

        final Type resultType = callback == null ? Object.class : HttpSupport.resultType(callback);
        final Call call = config.getClient().newCall(request);
        final LifecycleOwner owner = mOwner;
        if (callback != null) {
            HttpSupport.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (HttpSupport.isAlive(owner)) {
                        callback.onStart(call);
                    }
                }
            });
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message()
                                + " for " + c.request().url());
                    }
                    EasyLog.print(c.request().url() + " -> " + HttpSupport.abbreviate(text));
                    final Object result = HttpSupport.parse(text, resultType);
                    if (callback == null) {
                        return;
                    }
                    HttpSupport.deliver(owner, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSucceed(result);
                            } finally {
                                callback.onEnd(call);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(c, e);
                } finally {
                    response.close();
                }
            }

            private void fail(Call c, final Exception e) {
                EasyLog.print("request failed: " + c.request().url() + " " + e);
                if (callback == null) {
                    return;
                }
                final boolean canceled = c.isCanceled();
                HttpSupport.deliver(owner, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!canceled) {
                                callback.onFail(e);
                            }
                        } finally {
                            callback.onEnd(call);
                        }
                    }
                });
            }
        });
    }

    // ---- building the request ----

    private static String buildUrl(IRequestServer server, String api) {
        String path = api == null ? "" : api;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String host = server.getHost();
        if (!host.endsWith("/")) {
            host += "/";
        }
        String prefix = server.getPath() == null ? "" : server.getPath();
        if (prefix.startsWith("/")) {
            prefix = prefix.substring(1);
        }
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix += "/";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return host + prefix + path;
    }

    /** The request object's fields that have a value; a subclass field hides a superclass one. */
    private static Map<String, Object> fieldsOf(Object api) {
        // Each field is sent under its own name, and no annotation on it is read, unlike EasyHttp,
        // where @HttpRename changes the parameter name, @HttpIgnore leaves the field out and
        // @HttpHeader sends it as a header.
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || fields.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null) {
                        fields.put(field.getName(), value);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    EasyLog.print("cannot read " + c.getName() + "." + field.getName() + ": " + e);
                }
            }
        }
        return fields;
    }

    private static RequestBody createBody(HttpParams params, BodyType type) {
        Map<String, Object> values = params.getParams();
        if (type == BodyType.JSON) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                if (v instanceof JSONObject || v instanceof JSONArray) {
                    json.add(e.getKey(), JsonParser.parseString(v.toString()));
                } else if (v instanceof File) {
                    json.addProperty(e.getKey(), ((File) v).getPath());
                } else {
                    json.add(e.getKey(), HttpSupport.GSON.toJsonTree(v));
                }
            }
            return new JsonBody(json.toString());
        }
        if (hasFile(values)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Collection && containsFile((Collection<?>) v)) {
                    for (Object item : (Collection<?>) v) {
                        addPart(builder, e.getKey(), item);
                    }
                } else {
                    addPart(builder, e.getKey(), v);
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            builder.add(e.getKey(), asText(e.getValue()));
        }
        return builder.build();
    }

    private static void addPart(MultipartBody.Builder builder, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof File) {
            File file = (File) value;
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(mime != null ? mime : "application/octet-stream");
            builder.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
        } else {
            builder.addFormDataPart(key, asText(value));
        }
    }

    private static boolean hasFile(Map<String, Object> values) {
        for (Object v : values.values()) {
            if (v instanceof File || (v instanceof Collection && containsFile((Collection<?>) v))) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsFile(Collection<?> values) {
        for (Object v : values) {
            if (v instanceof File) {
                return true;
            }
        }
        return false;
    }

    /** A form value: plain values as text, JSON types as their text, anything else as Gson JSON. */
    private static String asText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        if (value instanceof File) {
            return ((File) value).getPath();
        }
        return HttpSupport.GSON.toJson(value);
    }

    /** The request of api(String): a path and no fields of its own (transient: not a parameter). */
    private static final class PathApi implements IRequestApi {

        private final transient String mPath;

        PathApi(String path) {
            mPath = path;
        }

        @Override
        public String getApi() {
            return mPath;
        }
    }
}
