/*
 * Builds the message/index request, which sends no values beyond its relative path.
 */
package com.zaltetra.kmusicstudies.http.request.message;

import com.hjq.http.config.IRequestApi;

public class MessageIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "message/index";
    }
}
