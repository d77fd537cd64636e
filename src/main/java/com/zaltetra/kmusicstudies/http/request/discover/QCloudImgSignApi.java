/*
 * Names the endpoint common/qCloudImgSign; the request declares no fields to send.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class QCloudImgSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/qCloudImgSign";
    }
}
