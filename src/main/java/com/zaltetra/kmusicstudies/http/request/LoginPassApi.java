/*
 * Request for the login/passLogin path that declares no parameter fields of its own.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class LoginPassApi implements IRequestApi {

    @Override
    public String getApi() {
        return "login/passLogin";
    }


}
