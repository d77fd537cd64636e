/*
 * Request for life/typeTwo keyed by pid; setPid returns this so it can be chained.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifeTypeDetailApi implements IRequestApi {
    String pid;
    @Override
    public String getApi() {
        return "life/typeTwo";
    }
    public LifeTypeDetailApi setPid(String pid) {
        this.pid = pid;
        return this;
    }
}
