/*
 * Builds the request for "common/video" from a file id and a url. Each setter stores its value and
 * returns this object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class QCloudVideIdSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/video";
    }
    String file_id;
    String url;

    public QCloudVideIdSignApi setFile_id(String file_id) {
        this.file_id = file_id;
        return this;
    }

    public QCloudVideIdSignApi setUrl(String url) {
        this.url = url;
        return this;
    }
}
