/*
 * Builds the request for "clock/dynamicComment" from an id and the comment text. Each setter
 * stores its value and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicCommentApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicComment";
    }
    String id;

    public ClockdynamicCommentApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockdynamicCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * This field is declared after the setters that use it, which Java allows because field
     * position does not affect use.
     */
    String content;

}
