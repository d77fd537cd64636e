package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

/**
 * Posts a reply through clock/commentReply; set both id and content before sending.
 */
public class ClockCommentReplyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/commentReply";
    }
    String id;
    String content;

    public ClockCommentReplyApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockCommentReplyApi setContent(String content) {
        this.content = content;
        return this;
    }
}
