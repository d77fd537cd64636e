/*
 * Request for life/typeThree holding both ppid and pid, set through two independent setters that
 * each return this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifeTypeTherelApi implements IRequestApi {
    String ppid;
    String pid;
    @Override
    public String getApi() {
        return "life/typeThree";
    }

    public LifeTypeTherelApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public LifeTypeTherelApi setPpid(String ppid) {
        this.ppid = ppid;
        return this;
    }
}
