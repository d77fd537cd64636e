/*
 * Builds the request for "assistant/lessons"; setPage stores the page as a string and returns this
 * object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.assistant;

import com.hjq.http.config.IRequestApi;

public class LessonsAssistantApi implements IRequestApi {
    @Override
    public String getApi() {
        return "assistant/lessons";
    }
    String page;

    public LessonsAssistantApi setPage(String page) {
        this.page = page;
        return this;
    }
}
