/*
 * Request for lifeSpreader/start that carries an id and a date. Both are strings set through
 * chained setters, and neither is validated.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 推广设置开课
 */
public class LifeSpreaderStartApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/start";
    }
    String id;

    public LifeSpreaderStartApi setId(String id) {
        this.id = id;
        return this;
    }
    String date;

    public LifeSpreaderStartApi setDate(String date) {
        this.date = date;
        return this;
    }
}
