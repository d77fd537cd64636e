/*
 * Builds the paged request for "clock/replies" from an id and a page number. Each setter stores
 * its value and returns this object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockrepliesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/replies";
    }
    String id;//评论ID
    String page;

    public ClockrepliesApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockrepliesApi setPage(String page) {
        this.page = page;
        return this;
    }
}
