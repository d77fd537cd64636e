/*
 * Request for the share/pointTask path. Its setter stores the id without any check and returns
 * this.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 获取生成百宝箱链接
 */
public class SharePointTaskApi implements IRequestApi {

    @Override
    public String getApi() {
        return "share/pointTask";
    }

    /**
     * Only id is sent.
     */
    String id;

    public SharePointTaskApi setId(String id) {
        this.id = id;
        return this;
    }
}
