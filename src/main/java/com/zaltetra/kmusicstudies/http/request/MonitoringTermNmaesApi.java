/*
 * Parameterless request that only names the monitoring/termNames path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class MonitoringTermNmaesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "monitoring/termNames";
    }

}
