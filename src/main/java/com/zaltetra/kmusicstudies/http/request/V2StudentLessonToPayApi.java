/*
 * Sends one id to the v2/student/lessonToPay path; setId stores it as a string and returns this.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	lift_students_lessons.id
 */
public class V2StudentLessonToPayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "v2/student/lessonToPay";
    }

    String id;

    public V2StudentLessonToPayApi setId(String id) {
        this.id = id;
        return this;
    }
}
