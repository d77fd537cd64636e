/*
 * Request for monitoring/lifeTerms, filtered by a date held as a plain string that setDate stores
 * without parsing or checking its format.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class monitoringLifeTermsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "monitoring/lifeTerms";
    }

    String date;

    public monitoringLifeTermsApi setDate(String date) {
        this.date = date;
        return this;
    }


}
