/*
 * Gathers the values for one shared record: clock_total and over_percent as text, copywriting,
 * download_url and dynamic_id, the user and student names, and three nested url holders for the
 * image and the two avatars. Nothing is computed or validated. Each getter returns exactly what
 * its setter last stored, or null if the setter was never called.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;

public class ShareClockBean implements Serializable {

    /**
     * clock_total and over_percent are strings, so this class does no type check on them. A value
     * such as "85" has to be parsed before any arithmetic, and no formatting, such as a percent
     * sign, is added here.
     */
    private String clock_total;
    private String copywriting;
    private String download_url;
    private String dynamic_id;
    private ImageBean image;
    private String over_percent;
    private StudentAvatarBean student_avatar;
    private String student_name;
    private UserAvatarBean user_avatar;
    private String user_name;

    public String getClock_total() {
        return clock_total;
    }

    public void setClock_total(String clock_total) {
        this.clock_total = clock_total;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public String getOver_percent() {
        return over_percent;
    }

    public void setOver_percent(String over_percent) {
        this.over_percent = over_percent;
    }

    public StudentAvatarBean getStudent_avatar() {
        return student_avatar;
    }

    public void setStudent_avatar(StudentAvatarBean student_avatar) {
        this.student_avatar = student_avatar;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public UserAvatarBean getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(UserAvatarBean user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * UserAvatarBean, ImageBean and StudentAvatarBean have the same single url field, but they are
     * separate types. One cannot be assigned where another is expected, so moving a url between
     * them means copying the string.
     */
    public static class UserAvatarBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class StudentAvatarBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
