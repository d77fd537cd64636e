// Stand-in for EasyHttp (com.hjq.http, not served): the server a request goes to.
package com.hjq.http.config;

public interface IRequestServer {

    /** Base URL ending in "/", e.g. "http://127.0.0.1:8080/". Web pages are opened below it too. */
    String getHost();

    /** Prefix between the host and IRequestApi.getApi(): requests go to host + "api/" + api. */
    default String getPath() {
        return "api/";
    }
}
