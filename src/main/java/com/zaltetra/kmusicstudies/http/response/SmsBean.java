package com.zaltetra.kmusicstudies.http.response;

/**
 * Reply of the login, SMS and account calls: a message, the api_token after a login and the
 * service phone number.
 */
public class SmsBean {

    private String msg;
    private String api_token;
    private String phone;

    public String getMsg() {
        return msg;
    }

    public String getApi_token() {
        return api_token;
    }

    public String getPhone() {
        return phone;
    }
}
