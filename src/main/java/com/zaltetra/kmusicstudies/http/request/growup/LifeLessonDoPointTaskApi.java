/*
 * Targets lifeLesson/doPointTask with an id and qr_content. LifeLessonDoPointSsssTaskApi uses this
 * same path with record_id instead.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 完成百宝箱前本任务
 */
public class LifeLessonDoPointTaskApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/doPointTask";
    }
    String qr_content;
    public LifeLessonDoPointTaskApi setQr_content(String content){
        this.qr_content=content;
        return this;
    }
    String id;
    public LifeLessonDoPointTaskApi setId(String id){
        this.id=id;
        return this;
    }
}
