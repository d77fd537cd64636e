/*
 * Request for lifeSpreader/detail that carries an id and a page. The two setters are independent
 * and chainable.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

public class LifeSpreaderIndexDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/detail";
    }

    /**
     * Both page and id are sent.
     */
    String page;
    String id;

    public LifeSpreaderIndexDetailApi setPage(String page) {
        this.page = page;
        return this;
    }

    public LifeSpreaderIndexDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
