/*
 * Request definition for student/doPractice, carrying student_id, id, content and title as
 * strings. Each has its own setter that returns this, so a request is built in one chained
 * expression.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class DoPracticeApi  implements IRequestApi {
    @Override
    public String getApi() {
        return "student/doPractice";
    }

    /**
     * Any field left unset stays null.
     */
    String student_id, id, content,title;

    public DoPracticeApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public DoPracticeApi setId(String id) {
        this.id = id;
        return this;
    }

    public DoPracticeApi setContent(String content) {
        this.content = content;
        return this;
    }

    public DoPracticeApi setTitle(String title) {
        this.title = title;
        return this;
    }
}
