/*
 * Builds the request for "assistant/lessonDetail"; setId stores the id parameter and returns the
 * same object so calls chain.
 */
package com.zaltetra.kmusicstudies.http.request.assistant;

import com.hjq.http.config.IRequestApi;

public class LessonAssistantDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "assistant/lessonDetail";
    }
    String id;

    public LessonAssistantDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
