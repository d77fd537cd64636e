/*
 * Targets lifeLesson/doPointTask with an id and a record_id. LifeLessonDoPointTaskApi uses the
 * same path but carries qr_content in place of record_id.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 完成百宝箱前本任务
 */
public class LifeLessonDoPointSsssTaskApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/doPointTask";
    }
    String record_id;
    public LifeLessonDoPointSsssTaskApi setRecord_id(String record_id){
        this.record_id=record_id;
        return this;
    }
    String id;
    public LifeLessonDoPointSsssTaskApi setId(String id){
        this.id=id;
        return this;
    }
}
