/*
 * Names the relative endpoint discover/index; the request declares no fields to send.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class BasesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/index";
    }
}
