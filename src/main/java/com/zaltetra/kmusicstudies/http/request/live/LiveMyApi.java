/*
 * Builds the live/my request, which sends no values beyond its path.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveMyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "live/my";
    }
}
