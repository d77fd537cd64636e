// Stand-in for EasyHttp (com.hjq.http, not served): sees and may change every request's
// parameters and headers just before the request is built.
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

public interface IRequestInterceptor {

    void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers);
}
