package com.zaltetra.kmusicstudies.http.request.message;

import com.hjq.http.config.IRequestApi;

/**
 * Builds the message/list request from two values: type selects the kind of message and page
 * selects which page of that list.
 */
public class MessageListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "message/list";
    }

    String type;

    public MessageListApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Kept separate from type, so moving through pages of one message kind means resending the
     * same type with a new page.
     */
    String page;

    public MessageListApi setPage(String page) {
        this.page = page;
        return this;
    }
}
