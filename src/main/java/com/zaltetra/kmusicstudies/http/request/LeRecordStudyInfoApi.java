/*
 * Request for archive/info with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class LeRecordStudyInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "archive/info";
    }
}
