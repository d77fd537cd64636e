/*
 * Builds the message/read request; it sends one message id, where MessageReadAllApi sends a type
 * instead.
 */
package com.zaltetra.kmusicstudies.http.request.message;

import com.hjq.http.config.IRequestApi;

public class MessageReadApi implements IRequestApi {

    @Override
    public String getApi() {
        return "message/read";
    }

    String id;

    public MessageReadApi setId(String id) {
        this.id = id;
        return this;
    }
}
