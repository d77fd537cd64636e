/*
 * Names the endpoint discover/information; the request declares no fields to send.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class ExpertsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/information";
    }

}
