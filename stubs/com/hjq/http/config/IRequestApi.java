// Stand-in for EasyHttp (com.hjq.http, not served): a request description. Its fields are the
// request's parameters; getApi() is the path below the server's host and path prefix.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path of the endpoint, e.g. "sms/forgetPass"; the request goes to host + path prefix + this. */
    String getApi();
}
