// Stand-in for EasyHttp (com.hjq.http, not served): HTTP method of a download.
package com.hjq.http.model;

public enum HttpMethod {
    GET,
    POST
}
