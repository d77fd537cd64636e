/*
 * Request definition for archive/info that takes no parameters; only the path returned by getApi
 * is supplied.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class archiveInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "archive/info";
    }
}
