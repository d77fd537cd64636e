// Stand-in for EasyHttp's EasyConfig (com.hjq.http, not served): the one configuration all
// requests use: OkHttp client, server, argument interceptor, common parameters and headers.
//
// Set up once at start:
//     EasyConfig.with(okHttpClient)          // null: a default OkHttpClient
//             .setServer(server)             // IRequestServer: getHost() "http://host:port/", getPath() "api/"
//             .setInterceptor(interceptor)   // optional, e.g. the app's argInterceptor
//             .addHeader("SALT", salt)       // optional common headers / params
//             .addParam("api_token", token)
//             .into();                       // becomes EasyConfig.getInstance()
// getInstance() is null until into() ran.
package com.hjq.http;

import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestInterceptor mInterceptor;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mParams = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client != null ? client : new OkHttpClient();
    }

    /** Starts a configuration; it takes effect with into(). */
    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** The configuration set with into(), or null before that. */
    public static EasyConfig getInstance() {
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    /** A header sent with every request; a null value removes it. */
    public EasyConfig addHeader(String key, String value) {
        synchronized (mHeaders) {
            if (value == null) {
                mHeaders.remove(key);
            } else {
                mHeaders.put(key, value);
            }
        }
        return this;
    }

    /** A parameter sent with every request (the request's own fields win); null removes it. */
    public EasyConfig addParam(String key, String value) {
        synchronized (mParams) {
            if (value == null) {
                mParams.remove(key);
            } else {
                mParams.put(key, value);
            }
        }
        return this;
    }

    /** Makes this the configuration of all requests. */
    public void into() {
        if (mServer == null) {
            throw new IllegalArgumentException("EasyConfig: setServer(...) is required");
        }
        sConfig = this;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /** A copy of the common headers. */
    public Map<String, String> getHeaders() {
        synchronized (mHeaders) {
            return new LinkedHashMap<>(mHeaders);
        }
    }

    /** A copy of the common parameters. */
    public Map<String, Object> getParams() {
        synchronized (mParams) {
            return new LinkedHashMap<>(mParams);
        }
    }
}
