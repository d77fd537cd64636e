/*
 * Request for lifeLesson/recordQuestionDetail that uses record_id and sort, the same string pair
 * that LifeLessonAnswerTaskQuestionApi takes.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 题目详情
 */
public class LifeLessonRecordQuestionDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/recordQuestionDetail";
    }
    String record_id;
    public LifeLessonRecordQuestionDetailApi setRecord_id(String id){
        this.record_id=id;
        return this;
    }
    String sort;
    public LifeLessonRecordQuestionDetailApi setSort(String sort){
        this.sort=sort;
        return this;
    }

}
