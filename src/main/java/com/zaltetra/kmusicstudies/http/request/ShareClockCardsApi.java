/*
 * Parameterless request that only names the share/clockCards path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ShareClockCardsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/clockCards";
    }
}
