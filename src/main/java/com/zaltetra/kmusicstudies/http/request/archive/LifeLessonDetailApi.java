/*
 * Requests one learning experience's detail from archive/lifeLessonDetail, chosen by the string id
 * set through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

// 学习经历详情(大图)
public class LifeLessonDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "archive/lifeLessonDetail";
    }

    public LifeLessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
