/*
 * Request for the share/lifeTerm path. Its setter stores the id without any check and returns
 * this.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 	获取生成学期链接
 */
public class ShareLifeTermrApi implements IRequestApi {

    @Override
    public String getApi() {
        return "share/lifeTerm";
    }

    /**
     * Only id is sent.
     */
    String id;

    public ShareLifeTermrApi setId(String id) {
        this.id = id;
        return this;
    }
}
