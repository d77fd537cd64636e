package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	主键 （lift_terms.id）
 */
public class MonitoringTermDetail2Api implements IRequestApi {
    @Override
    public String getApi() {
        // Takes the same id as MonitoringTermDetailApi but calls the lifeTermDetail path.
        return "monitoring/lifeTermDetail";
    }

    String id;

    public MonitoringTermDetail2Api setId(String id) {
        this.id = id;
        return this;
    }
}
