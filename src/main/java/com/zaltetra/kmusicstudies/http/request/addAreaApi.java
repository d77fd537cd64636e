/*
 * Parameterless request that only names the lifeSpreader/addArea path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class addAreaApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/addArea";
    }
}
