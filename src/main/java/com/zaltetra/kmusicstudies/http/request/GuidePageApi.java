/*
 * Request for common/guidePage with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class GuidePageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/guidePage";
    }
}
