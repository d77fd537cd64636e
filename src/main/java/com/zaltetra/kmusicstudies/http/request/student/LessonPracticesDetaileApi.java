/*
 * Request definition for discover/lessonPracticeDetail; setId stores the id and returns this so
 * calls chain.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class LessonPracticesDetaileApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/lessonPracticeDetail";
    }

    String id;

    public LessonPracticesDetaileApi setId(String id) {
        this.id = id;
        return this;
    }
}
