/*
 * Builds the message/check request: getApi returns the relative path and the chained setter stores
 * the id of the message concerned.
 */
package com.zaltetra.kmusicstudies.http.request.message;

import com.hjq.http.config.IRequestApi;

public class MessageCheckApi implements IRequestApi {

    @Override
    public String getApi() {
        return "message/check";
    }

    String id;

    public MessageCheckApi setId(String id) {
        this.id = id;
        return this;
    }
}
