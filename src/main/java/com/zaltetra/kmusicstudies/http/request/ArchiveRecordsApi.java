/*
 * Request for archive/records that carries only a page number.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ArchiveRecordsApi implements IRequestApi {
/**
 *  "page": 1
 */

    int page;
    @Override
    public String getApi() {
        return "archive/records";
    }

    /**
     * Without this call page keeps Java's default of 0.
     */
    public ArchiveRecordsApi setPage(int page) {
        this.page = page;
        return this;
    }
}
