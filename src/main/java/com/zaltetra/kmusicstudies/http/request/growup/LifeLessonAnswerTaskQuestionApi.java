/*
 * Builds an answer request for lifeLesson/answerTaskQuestion from three chained string setters:
 * record_id, sort and answer. Each setter returns this.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 回答题目
 */
public class LifeLessonAnswerTaskQuestionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/answerTaskQuestion";
    }
    String record_id;
    public LifeLessonAnswerTaskQuestionApi setRecord_id(String id){
        this.record_id=id;
        return this;
    }
    /**
     * LifeLessonRecordQuestionDetailApi takes the same pair of record_id and sort, both as
     * strings.
     */
    String sort;
    public LifeLessonAnswerTaskQuestionApi setSort(String sort){
        this.sort=sort;
        return this;
    }
    String answer;
    /**
     * (answer="A",answer="B")
     */
    public LifeLessonAnswerTaskQuestionApi setAnswer(String answer){
        this.answer=answer;
        return this;
    }


}
