/*
 * Request for lifeSpreader/finish that carries an id and a date. Both are plain strings set
 * through chained setters.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 设置结课
 */
public class LifeSpreaderFinishApi implements IRequestApi {

    @Override
    public String getApi() {
        return "lifeSpreader/finish";
    }
    String id;

    public LifeSpreaderFinishApi setId(String id) {
        this.id = id;
        return this;
    }

    String date;

    public LifeSpreaderFinishApi setDate(String date) {
        this.date = date;
        return this;
    }

}
