/*
 * Request for areaSpreader/statistic with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class AreaSpreaderStatisticApi implements IRequestApi {
    @Override
    public String getApi() {
        return "areaSpreader/statistic";
    }
}
