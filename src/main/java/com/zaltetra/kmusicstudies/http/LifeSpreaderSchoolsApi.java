/*
 * Describes the request to the lifeSpreader/schools endpoint; the four string fields carry its
 * parameters and are filled through chained setters.
 */
package com.zaltetra.kmusicstudies.http;

import com.hjq.http.config.IRequestApi;

/**
 * LifeSpreaderSchoolsApi:三晚传播接口地址
 */
public class LifeSpreaderSchoolsApi implements IRequestApi {
    /**
     * Fields left unset stay null; each setter returns this so calls can be chained.
     */
    String start;
    String end;
    String area_id;
    String name;


    @Override
    public String getApi() {
        return "lifeSpreader/schools";
    }

    public LifeSpreaderSchoolsApi setStart(String start) {
        this.start = start;
        return this;
    }
    public LifeSpreaderSchoolsApi setEnd(String end) {
        this.end = end;
        return this;
    }
    public LifeSpreaderSchoolsApi setArea_id(String area_id) {
        this.area_id = area_id;
        return this;
    }
    public LifeSpreaderSchoolsApi setName(String name) {
        this.name = name;
        return this;
    }
}
