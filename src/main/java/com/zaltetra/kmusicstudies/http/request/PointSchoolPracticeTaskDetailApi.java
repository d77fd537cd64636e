/*
 * Fetches one school practice task's detail; setId stores the task id that is sent as the id
 * parameter and returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	学校课堂实践作业id
 */
public class PointSchoolPracticeTaskDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointSchoolPracticeTaskDetail";
    }

    String id;

    public PointSchoolPracticeTaskDetailApi setId(String id) {
        this.id = id;
        return this;
    }

}
