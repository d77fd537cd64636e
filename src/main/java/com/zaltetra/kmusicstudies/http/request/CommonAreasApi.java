/*
 * Request for common/areas with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 地区
 */
public class CommonAreasApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/areas";
    }
}
