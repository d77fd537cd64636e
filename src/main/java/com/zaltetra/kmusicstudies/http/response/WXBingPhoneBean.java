package com.zaltetra.kmusicstudies.http.response;

import java.io.Serializable;

/**
 * Reply of binding a WeChat login to a phone. Travels to BindingWXHintActivity as the
 * "userInfo" extra.
 */
public class WXBingPhoneBean implements Serializable {

    private String api_token;
    private String is_has_user; // "1" = the phone has an account
    private String user_has_wechat; // "1" = that account has a WeChat bound
    private UserInfo user_info;

    public String getApi_token() {
        return api_token;
    }

    public String getIs_has_user() {
        return is_has_user;
    }

    public String getUser_has_wechat() {
        return user_has_wechat;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public static class UserInfo implements Serializable {

        private String name;
        private String telephone;
        private String avatar; // url

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
