/*
 * Request for discover/imprints with a page number; page is an int, so it stays 0 until setPage is
 * called.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class ImprintsApi implements IRequestApi {

    private int page;

    @Override
    public String getApi() {
        return "discover/imprints";
    }

    public ImprintsApi setPage(int page) {
        this.page = page;
        return this;
    }
}
