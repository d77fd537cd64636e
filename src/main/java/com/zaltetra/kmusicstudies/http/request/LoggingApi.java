package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * id	String	Y	匿名用户唯一标识
 * event_id	String	Y	配置文件
 * params	String	N	json字符串
 * times	int	N	发生次数，默认1
 */
public class LoggingApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/logging";
    }

    String event_id;
    String params;
    /**
     * times is a String here though the table lists int; leaving it unset relies on the default of
     * 1.
     */
    String times;

    public LoggingApi setEvent_id(String event_id) {
        this.event_id = event_id;
        return this;
    }

    public LoggingApi setParams(String params) {
        this.params = params;
        return this;
    }

    public LoggingApi setTimes(String times) {
        this.times = times;
        return this;
    }
}
