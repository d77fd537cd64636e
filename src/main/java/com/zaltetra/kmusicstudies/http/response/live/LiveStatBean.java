/*
 * Holds time, user_name and users as strings plus an AvatarBean that wraps one url. The accessors
 * store and return values unchanged, and every field starts null.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;

public class LiveStatBean implements Serializable {

    private AvatarBean avatar;
    private String time;
    private String user_name;
    /**
     * A String like the other fields, so any numeric use requires the caller to parse it and
     * handle null.
     */
    private String users;

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    /**
     * Separate from the AvatarBean types nested in the other beans, so instances are not
     * interchangeable.
     */
    public static class AvatarBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
