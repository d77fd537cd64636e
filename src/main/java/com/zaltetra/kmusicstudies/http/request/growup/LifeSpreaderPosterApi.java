/*
 * Request for lifeSpreader/poster that carries one id. The chainable setter stores it unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 生成报名海报
 */
public class LifeSpreaderPosterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/poster";
    }
    String id;

    public LifeSpreaderPosterApi setId(String id) {
        this.id = id;
        return this;
    }
}
