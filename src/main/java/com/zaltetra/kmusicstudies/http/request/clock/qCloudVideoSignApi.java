/*
 * Requests "common/qCloudVideoSign" with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class qCloudVideoSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/qCloudVideoSign";
    }
}
