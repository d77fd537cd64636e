/*
 * Request for share/areaSpreader with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class AreaSpreaderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/areaSpreader";
    }
}
