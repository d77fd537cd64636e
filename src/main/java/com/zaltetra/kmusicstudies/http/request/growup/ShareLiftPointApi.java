/*
 * Request for the share/lifePoint path. Its setter stores the id without any check and returns
 * this.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 获取生成点到点位质能链接
 */
public class ShareLiftPointApi implements IRequestApi {

    @Override
    public String getApi() {
        return "share/lifePoint";
    }

    /**
     * Only id is sent.
     */
    String id;

    public ShareLiftPointApi setId(String id) {
        this.id = id;
        return this;
    }
}
