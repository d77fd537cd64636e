/*
 * Builds the request for "assistant/tripDetail"; setId stores the only parameter, an id, and
 * returns this object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.assistant;

import com.hjq.http.config.IRequestApi;

public class AssistantTripDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "assistant/tripDetail";
    }
    String id;

    public AssistantTripDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
