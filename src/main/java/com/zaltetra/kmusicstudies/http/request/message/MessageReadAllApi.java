/*
 * Builds the message/readAll request; unlike MessageReadApi it sends a type rather than an id,
 * covering a whole kind of message.
 */
package com.zaltetra.kmusicstudies.http.request.message;

import com.hjq.http.config.IRequestApi;

public class MessageReadAllApi implements IRequestApi {

    @Override
    public String getApi() {
        return "message/readAll";
    }

    String type;

    public MessageReadAllApi setType(String type) {
        this.type = type;
        return this;
    }
}
