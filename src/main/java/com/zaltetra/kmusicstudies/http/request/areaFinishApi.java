package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	id
 * date	String	N	结束日期 2019-11-12
 */
public class areaFinishApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaFinish";
    }

    String id;
    /**
     * End date text in year-month-day form, as in the table above.
     */
    String date;

    public areaFinishApi setId(String id) {
        this.id = id;
        return this;
    }

    public areaFinishApi setDate(String date) {
        this.date = date;
        return this;
    }
}
