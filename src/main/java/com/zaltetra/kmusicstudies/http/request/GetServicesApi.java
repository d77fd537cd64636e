/*
 * Request for common/services with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class GetServicesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/services";
    }
}
