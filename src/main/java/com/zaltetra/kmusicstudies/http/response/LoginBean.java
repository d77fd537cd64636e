/*
 * Carries a login result, an API token and a user id, which can only be read because there are no
 * setters.
 */
package com.zaltetra.kmusicstudies.http.response;

public class LoginBean {

    private String api_token;
    private String wx_user_id;

    public String getWx_user_id() {
        return wx_user_id;
    }

    /**
     * Returns the api_token field under the shorter name getToken.
     */
    public String getToken() {
        return api_token;
    }
}
