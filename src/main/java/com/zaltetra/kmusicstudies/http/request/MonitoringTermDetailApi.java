package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	主键 （lift_terms.id）
 */
public class MonitoringTermDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        // Calls termDetail; MonitoringTermDetail2Api sends the same id to lifeTermDetail.
        return "monitoring/termDetail";
    }

    String id;

    public MonitoringTermDetailApi setId(String id) {
        this.id = id;
        return this;
    }

}
