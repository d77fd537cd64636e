/*
 * Request for the share/lifeLesson path that carries one id. The chainable setter stores it
 * unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 	获取生成开课链接
 */
public class ShareLessonApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/lifeLesson";
    }

    String id;

    public ShareLessonApi setId(String id) {
        this.id = id;
        return this;
    }
}
