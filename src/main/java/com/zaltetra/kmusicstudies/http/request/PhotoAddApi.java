/*
 * Parameterless request that only names the monitoring/photoAdd path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class PhotoAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return "monitoring/photoAdd";
    }

}
