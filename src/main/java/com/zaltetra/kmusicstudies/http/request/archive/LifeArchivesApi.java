/*
 * Names the archive/index endpoint and sends no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class LifeArchivesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "archive/index";
    }

}
