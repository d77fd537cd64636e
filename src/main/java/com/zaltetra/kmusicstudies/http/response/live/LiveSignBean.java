/*
 * Holds four strings, appid, group_id, sign and user_id, each written by its setter and read back
 * unchanged by its getter. Nothing here builds, checks or combines them, and each is null until
 * set.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;

public class LiveSignBean implements Serializable {

    private String appid;
    private String group_id;
    private String sign;
    private String user_id;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
