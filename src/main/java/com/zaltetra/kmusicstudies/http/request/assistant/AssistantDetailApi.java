/*
 * Builds the request for "assistant/taskDetail"; setId stores the single id and returns the same
 * object so calls can chain.
 */
package com.zaltetra.kmusicstudies.http.request.assistant;

import com.hjq.http.config.IRequestApi;

public class AssistantDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "assistant/taskDetail";
    }
    String id;

    public AssistantDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
