/*
 * Request for lifeSpreader/cancel that carries one id. The chainable setter stores it unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 取消结课
 */
public class LifeSpreaderCancelApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/cancel";
    }

    String id;

    public LifeSpreaderCancelApi setId(String id) {
        this.id = id;
        return this;
    }
}
