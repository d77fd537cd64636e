/*
 * Holds two text values, a questions count and a record id, through plain getters and setters;
 * both start null, and any arithmetic on the count needs parsing by the caller.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;

public class LifeLessonGenerateTaskQuestionBean implements Serializable {

    private String questions_count;
    private String record_id;

    public String getQuestions_count() {
        return questions_count;
    }

    public void setQuestions_count(String questions_count) {
        this.questions_count = questions_count;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
