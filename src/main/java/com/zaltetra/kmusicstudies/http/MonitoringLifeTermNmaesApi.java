/*
 * Request for the monitoring/lifeTermNames endpoint, sent with no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http;

import com.hjq.http.config.IRequestApi;

/**
 *   MonitoringLifeTermNmaesApi:获取所有时间段接口地址
 */
public class MonitoringLifeTermNmaesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "monitoring/lifeTermNames";
    }
}
