/*
 * Request for lifeSpreader/classes that carries only a page number.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class LifeSpreaderClassesApi implements IRequestApi {

    /**
     * page:1
     */
    int page;
    @Override
    public String getApi() {
        return "lifeSpreader/classes";
    }

    /**
     * page stays 0 if this is never called; returns this.
     */
    public LifeSpreaderClassesApi setPage(int page) {
        this.page = page;
        return this;
    }
}
