/*
 * Request for lifeSpreader/setSignEndedAt that carries an id and a date. Both are strings set
 * through chained setters, and neither is validated.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 设置插班人数满时日期
 */
public class LifeSpreaderSetSignEndedAtApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/setSignEndedAt";
    }
    String id;

    public LifeSpreaderSetSignEndedAtApi setId(String id) {
        this.id = id;
        return this;
    }
    /**
     * This has the same id-plus-date shape as start and finish.
     */
    String date;

    public LifeSpreaderSetSignEndedAtApi setDate(String date) {
        this.date = date;
        return this;
    }
}
