/*
 * Holds one post's values flat at the top level, with no data wrapper, unlike
 * ClockdynamicDetailBean. It carries content, creation time, images, audio and video referenced by
 * id, a video cover, student and user names with avatars, a user_clock_last value and a top-level
 * url. Each nested type holds a single value, either a url or an id. All of them implement
 * Serializable, so the graph stays serializable. Accessors only read or replace their fields.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ClockposterBean implements Serializable {

    /**
     * Audio carries only an id here, with no url or duration, so playback needs a lookup this
     * class does not provide.
     */
    private AudioBean audio;
    private String content;
    private String created_at;
    /**
     * Names the post at the top level, where ClockdynamicDetailBean keeps the same role as id
     * inside data.
     */
    private String dynamic_id;
    private List<ImagesBean> images;
    private StudentAvatarBean student_avatar;
    private String student_name;
    /**
     * A single top-level string, separate from every image, avatar and cover url further down.
     */
    private String url;
    private UserAvatarBean user_avatar;
    private String user_clock_last;
    private String user_name;
    private VideoBean video;
    /**
     * An image object with its own url, kept apart from the images list.
     */
    private VideoCoverBean video_cover;

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UserAvatarBean getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(UserAvatarBean user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_clock_last() {
        return user_clock_last;
    }

    public void setUser_clock_last(String user_clock_last) {
        this.user_clock_last = user_clock_last;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public VideoCoverBean getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(VideoCoverBean video_cover) {
        this.video_cover = video_cover;
    }

    /**
     * Images here hold only a url and no video_url, unlike the image types in the detail and
     * base-info beans.
     */
    public static class ImagesBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Wraps only an id, so check both the object and its id for null.
     */
    public static class VideoBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class VideoCoverBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Like VideoBean, a bare id wrapper; null-check the object before reading the id.
     */
    public static class AudioBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

    public static class UserAvatarBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
