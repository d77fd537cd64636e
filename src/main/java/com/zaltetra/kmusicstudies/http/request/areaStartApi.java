/*
 * Posts an area id and a start date to areaStart; this class passes the date through as given,
 * with no parsing or check.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * id	String	N	id
 * date	String	N	开始日期 2019-11-12
 */
public class areaStartApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaStart";
    }

    String id;
    String date;

    public areaStartApi setId(String id) {
        this.id = id;
        return this;
    }

    public areaStartApi setDate(String date) {
        this.date = date;
        return this;
    }
}
