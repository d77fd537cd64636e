/*
 * Builds the share/live request: getApi returns the path and the chained setter stores the id of
 * the live session being shared.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class ShareLiveApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/live";
    }
    String id;

    public ShareLiveApi setId(String id) {
        this.id = id;
        return this;
    }
}
