/*
 * Wraps one clock-in post under data. The post holds author and student names and avatars, text,
 * creation time, task id and title, images that can carry video URLs, an audio clip, thumb state
 * and counts, a comment count, and tutor comments with a star value. Every scalar is a String and
 * every nested type is Serializable, so the whole object graph can pass through Java
 * serialization. The class only stores values: each getter returns its field and each setter
 * replaces it, with no checks.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ClockdynamicDetailBean implements Serializable {

    /**
     * A single object rather than a list, and null when absent, so reach the post's fields only
     * after a null check on getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private AudioBean audio;
        /**
         * A String flag with no conversion to boolean here, so callers compare its text.
         */
        private String can_tutor_comment;
        /**
         * Kept apart from tutor_comments, and nothing here keeps the count in step with that
         * list's size.
         */
        private String comments_count;
        private String content;
        private String created_at;
        private String id;
        private List<ImagesBean> images;
        private String is_mine;
        /**
         * is_thumb and is_thumbed are two distinct keys with their own values; setting one leaves
         * the other unchanged.
         */
        private String is_thumb;
        private String is_thumbed;
        /**
         * Two avatars are kept, student_avatar beside student_name and user_avatar beside
         * user_name, each a different nested type holding only a url.
         */
        private StudentAvatarBean student_avatar;
        private String student_id;
        private String student_name;
        private String task_id;
        private String task_title;
        /**
         * Text count; to change it, parse it, adjust it and set it back, e.g. "4" becomes "5"
         * after adding one.
         */
        private String thumbs_count;
        /**
         * Holds only tutor comments; the comment count beside it is a plain number, and no comment
         * list of other kinds appears in this type.
         */
        private List<TutorCommentsBean> tutor_comments;
        /**
         * Stored once for the post rather than per comment, since TutorCommentsBean has no stars
         * field.
         */
        private String tutor_stars;
        private UserAvatarBean user_avatar;
        private String user_clock_last;
        private String user_name;

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getCan_tutor_comment() {
            return can_tutor_comment;
        }

        public void setCan_tutor_comment(String can_tutor_comment) {
            this.can_tutor_comment = can_tutor_comment;
        }

        public String getComments_count() {
            return comments_count;
        }

        public void setComments_count(String comments_count) {
            this.comments_count = comments_count;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public String getIs_mine() {
            return is_mine;
        }

        public void setIs_mine(String is_mine) {
            this.is_mine = is_mine;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public String getIs_thumbed() {
            return is_thumbed;
        }

        public void setIs_thumbed(String is_thumbed) {
            this.is_thumbed = is_thumbed;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(String thumbs_count) {
            this.thumbs_count = thumbs_count;
        }

        public List<TutorCommentsBean> getTutor_comments() {
            return tutor_comments;
        }

        public void setTutor_comments(List<TutorCommentsBean> tutor_comments) {
            this.tutor_comments = tutor_comments;
        }

        public String getTutor_stars() {
            return tutor_stars;
        }

        public void setTutor_stars(String tutor_stars) {
            this.tutor_stars = tutor_stars;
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

        /**
         * A tutor comment holds the author's name but no avatar, and is_mine as text; it has no
         * reply list.
         */
        public static class TutorCommentsBean implements Serializable {

            private String content;
            private String created_at;
            private String id;
            private String is_mine;
            private String name;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_mine() {
                return is_mine;
            }

            public void setIs_mine(String is_mine) {
                this.is_mine = is_mine;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Audio here carries id, url, duration and name, whereas the audio in ClockposterBean
         * holds only an id, so the two types are not interchangeable.
         */
        public static class AudioBean implements Serializable {

            private String id;
            private String url;
            /**
             * Duration is text with no unit fixed here; parse it where it is shown or compared.
             */
            private String duration;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same shape as UserAvatarBean but a distinct class, so the two avatar values cannot be
         * swapped without copying url.
         */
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

        /**
         * Same fields as the images in ClockdynamicBasInfoBean, yet a separate class, so
         * converting between them means copying url and video_url.
         */
        public static class ImagesBean implements Serializable {

            private String url;
            /**
             * Either URL may be null, since nothing here requires an image to have a picture, a
             * video or both.
             */
            private String video_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
