/*
 * Builds the request for "clock/commentReply" from four string parameters. Each setter stores one
 * value and returns this object, so the calls chain in any order before the request is sent.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockCommentReplyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/commentReply";
    }
    String id;
    String content;
    /**
     * Stays null unless setParent_id is called, because Java starts every object field at null.
     */
    String parent_id;
    String type;

    public ClockCommentReplyApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockCommentReplyApi setContent(String content) {
        this.content = content;
        return this;
    }

    /** The comment or reply answered (with type "3"). */
    public ClockCommentReplyApi setParent_id(String parent_id) {
        this.parent_id = parent_id;
        return this;
    }

    /**
     * The code keeps type as a free string and does not check its values.
     */
    public ClockCommentReplyApi setType(String type) {
        this.type = type;
        return this;
    }
}
