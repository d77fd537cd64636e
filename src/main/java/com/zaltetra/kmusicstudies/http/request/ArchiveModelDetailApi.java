/*
 * Request for archive/modelDetail with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ArchiveModelDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "archive/modelDetail";
    }
}
