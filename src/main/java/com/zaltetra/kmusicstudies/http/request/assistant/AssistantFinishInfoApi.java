/*
 * Builds the request for "assistant/finishInfo"; setId stores the one id parameter and returns
 * this object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.assistant;

import com.hjq.http.config.IRequestApi;

public class AssistantFinishInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "assistant/finishInfo";
    }
    String id;

    public AssistantFinishInfoApi setId(String id) {
        this.id = id;
        return this;
    }
}
