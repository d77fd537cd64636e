/*
 * Posts an area id and a date string to areaSetSignEndedAt; both setters return this so the calls
 * chain.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class areaSetSignEndedAtApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaSetSignEndedAt";
    }


    String id;
    /**
     * No format is checked here, so the caller must supply the date text in the form the endpoint
     * expects.
     */
    String date;

    public areaSetSignEndedAtApi setId(String id) {
        this.id = id;
        return this;
    }

    public areaSetSignEndedAtApi setDate(String date) {
        this.date = date;
        return this;
    }
}
