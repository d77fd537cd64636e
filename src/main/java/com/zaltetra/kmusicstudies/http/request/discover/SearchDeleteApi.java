/*
 * Names the endpoint discover/searchDelete; the request declares no fields to send.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class SearchDeleteApi implements IRequestApi {

    @Override
    public String getApi() {
        return "discover/searchDelete";
    }

}
