package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

public class LifeSpreaderIndexDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/detail";
    }

    /**
     * Both page and id are sent; every setter argument is named onLineValue but lands in its own
     * field.
     */
    String page;
    String id;

    public LifeSpreaderIndexDetailApi setPage(String onLineValue) {
        this.page = onLineValue;
        return this;
    }

    public LifeSpreaderIndexDetailApi setId(String onLineValue) {
        this.id = onLineValue;
        return this;
    }
}
