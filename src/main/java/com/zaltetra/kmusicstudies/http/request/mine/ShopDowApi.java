/*
 * Names the share/download path; the request sends no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class ShopDowApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/download";
    }
}
