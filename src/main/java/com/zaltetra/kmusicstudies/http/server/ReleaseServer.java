package com.zaltetra.kmusicstudies.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * The app's server. Its URL is a setting, never a fixed address: the system property
 * "kmusicstudies.server.url" when the class loads, or setUrl(...) from the start code and tests
 * (e.g. "http://127.0.0.1:8080/"). The URL always ends with "/"; requests go to url + "api/...".
 */
public class ReleaseServer implements IRequestServer {

    /** System property holding the server URL. */
    public static final String URL_PROPERTY = "kmusicstudies.server.url";

    /** The server URL ("" until set); raw OkHttp calls post to url + "api/" + path. */
    public static String url = normalize(System.getProperty(URL_PROPERTY, ""));

    /** Points the app (ReleaseServer and TestServer) at this server URL. */
    public static void setUrl(String serverUrl) {
        url = normalize(serverUrl);
    }

    static String normalize(String serverUrl) {
        if (serverUrl == null || serverUrl.trim().isEmpty()) {
            return "";
        }
        serverUrl = serverUrl.trim();
        return serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
    }

    @Override
    public String getHost() {
        return url;
    }
}
