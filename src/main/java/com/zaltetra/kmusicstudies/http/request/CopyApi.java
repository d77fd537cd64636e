/*
 * Request whose getApi returns an empty string and which has no fields.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class CopyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "";
    }
}
