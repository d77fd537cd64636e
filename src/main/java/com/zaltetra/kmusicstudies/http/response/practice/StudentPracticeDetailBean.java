/*
 * Models a practice detail response as two lists, list and my_practice, whose entries share the
 * same fields except that MyPracticeBean adds tutor_comment. Each entry groups a title, text
 * content, like and comment counts as Strings, a student's name, class and sex, an avatar, an
 * audio clip and images that may carry a video URL. The helper types are declared separately
 * inside ListBean and MyPracticeBean, so ListBean.ImagesBean and MyPracticeBean.ImagesBean are
 * distinct classes that cannot be assigned to each other, even though they match field for field.
 * Gson's SerializedName maps the audio's JSON id onto a field named idX.
 */
package com.zaltetra.kmusicstudies.http.response.practice;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Every nested type implements Serializable too, because serializing the root walks all reachable
 * fields and throws NotSerializableException at the first type that does not.
 */
public class StudentPracticeDetailBean implements Serializable {

    /**
     * Each list stays null until it is set or parsed; the two are independent, so one may be
     * filled while the other is null.
     */
    private List<ListBean> list;
    private List<MyPracticeBean> my_practice;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<MyPracticeBean> getMy_practice() {
        return my_practice;
    }

    public void setMy_practice(List<MyPracticeBean> my_practice) {
        this.my_practice = my_practice;
    }

    /**
     * Matches MyPracticeBean field for field except tutor_comment, so a change to a shared field
     * has to be made in both classes.
     */
    public static class ListBean implements Serializable {

        /**
         * Uses ListBean.AudioBean, which keeps only an id and a duration, unlike the fuller audio
         * type in StudentPracticeDetailSBean.
         */
        private AudioBean audio;
        private String comment_count;
        private String content;
        private String id;
        /**
         * Each image may carry a url, a video_url or both; the type allows any combination and
         * does not mark which one applies.
         */
        private List<ImagesBean> images;
        private String is_excellent;
        private String is_thumb;
        private StudentAvatarBean student_avatar;
        private String student_classes;
        private String student_name;
        private String student_sex;
        /**
         * thumb_count and comment_count are Strings; code that adjusts a count must parse the text
         * and store the new value back through the setter.
         */
        private String thumb_count;
        private String title;

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getIs_excellent() {
            return is_excellent;
        }

        public void setIs_excellent(String is_excellent) {
            this.is_excellent = is_excellent;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_classes() {
            return student_classes;
        }

        public void setStudent_classes(String student_classes) {
            this.student_classes = student_classes;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public String getThumb_count() {
            return thumb_count;
        }

        public void setThumb_count(String thumb_count) {
            this.thumb_count = thumb_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class ImagesBean implements Serializable {

            private String url;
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

        public static class StudentAvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Carries only an id and a duration, with no URL field.
         */
        public static class AudioBean implements Serializable {

            /**
             * Maps the JSON key id onto idX, which is why the getter is getIdX; without the
             * annotation Gson would look for a key named idX and leave the field null.
             */
            @SerializedName("id")
            private String idX;
            private String duration;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }

    /**
     * Same shape as ListBean plus tutor_comment; its nested AudioBean, ImagesBean and
     * StudentAvatarBean are its own classes, so moving an entry between the two lists means
     * converting each nested object.
     */
    public static class MyPracticeBean implements Serializable {

        private AudioBean audio;
        private String comment_count;
        private String content;
        private String id;
        private List<ImagesBean> images;
        private String is_excellent;
        private String is_thumb;
        private StudentAvatarBean student_avatar;
        private String student_classes;
        private String student_name;
        private String student_sex;
        private String thumb_count;
        private String title;
        /**
         * Only this entry type carries the comment text, and it has no timestamp, unlike
         * tutor_comment_at in StudentPracticeDetailSBean.
         */
        private String tutor_comment;

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getIs_excellent() {
            return is_excellent;
        }

        public void setIs_excellent(String is_excellent) {
            this.is_excellent = is_excellent;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_classes() {
            return student_classes;
        }

        public void setStudent_classes(String student_classes) {
            this.student_classes = student_classes;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public String getThumb_count() {
            return thumb_count;
        }

        public void setThumb_count(String thumb_count) {
            this.thumb_count = thumb_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTutor_comment() {
            return tutor_comment;
        }

        public void setTutor_comment(String tutor_comment) {
            this.tutor_comment = tutor_comment;
        }

        /**
         * A separate class from ListBean.ImagesBean despite identical fields.
         */
        public static class ImagesBean implements Serializable {

            private String url;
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

        public static class StudentAvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class AudioBean implements Serializable {

            /**
             * Same remapping as in ListBean.AudioBean; if the JSON key changes, change both
             * annotations together.
             */
            @SerializedName("id")
            private String idX;
            private String duration;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }
}
