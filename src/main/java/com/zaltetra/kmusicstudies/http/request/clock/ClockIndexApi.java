/*
 * Requests "clock/index" with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/index";
    }
}
