package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * date	String	N	日期 2019-10-11
 */
public class MonitoringTermsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "monitoring/terms";
    }

    /**
     * Date text in the year-month-day form shown in the table above.
     */
    String date;

    public MonitoringTermsApi setDate(String date) {
        this.date = date;
        return this;
    }
}
