/*
 * Models the detail of a single practice, wrapped in one practice field. PracticeBean repeats most
 * fields of the list entries in StudentPracticeDetailBean and adds lesson_name, is_my_student and
 * the tutor comment with its time. Its AudioBean is the full media record: ids for the clip, its
 * file and its cover, plus size, dimensions, container, name and URL, with the cover itself nested
 * as CoverBean. All values are Strings or nested beans, and every type implements Serializable
 * with unchecked getters and setters.
 */
package com.zaltetra.kmusicstudies.http.response.practice;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper adds no data of its own; getPractice() returns null until practice is set or parsed,
 * so unwrap it with a check.
 */
public class StudentPracticeDetailSBean implements Serializable {

    private PracticeBean practice;

    public PracticeBean getPractice() {
        return practice;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    /**
     * Not interchangeable with ListBean or MyPracticeBean of StudentPracticeDetailBean; copying
     * between them goes field by field, including each nested bean.
     */
    public static class PracticeBean implements Serializable {

        private AudioBean audio;
        private String comment_count;
        private String content;
        private String id;
        private List<ImagesBean> images;
        /**
         * A String flag like is_thumb; the server decides its values, so tests on it compare text.
         */
        private String is_my_student;
        private String is_thumb;
        private String lesson_name;
        private StudentAvatarBean student_avatar;
        private String student_classes;
        private String student_name;
        private String student_sex;
        private String thumb_count;
        /**
         * tutor_comment and tutor_comment_at are separate fields that nothing ties together, so
         * one can be set while the other is null.
         */
        private String tutor_comment;
        private String tutor_comment_at;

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

        public String getIs_my_student() {
            return is_my_student;
        }

        public void setIs_my_student(String is_my_student) {
            this.is_my_student = is_my_student;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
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

        public String getTutor_comment() {
            return tutor_comment;
        }

        public void setTutor_comment(String tutor_comment) {
            this.tutor_comment = tutor_comment;
        }

        public String getTutor_comment_at() {
            return tutor_comment_at;
        }

        public void setTutor_comment_at(String tutor_comment_at) {
            this.tutor_comment_at = tutor_comment_at;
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
         * Unlike the AudioBean types in StudentPracticeDetailBean, this one keeps id under its own
         * name with no SerializedName, so the JSON key must be id to fill it.
         */
        public static class AudioBean implements Serializable {

            private String id;
            private String duration;
            private String container;
            /**
             * cover holds the whole cover object while cover_id holds only an id; the bean does
             * not check that cover.getId() equals cover_id.
             */
            private CoverBean cover;
            private String cover_id;
            private String file_id;
            /**
             * height, width and size are text; layout code must parse them, and Integer.parseInt
             * throws NumberFormatException on an empty or decimal value.
             */
            private String height;
            private String width;
            private String url;
            private String name;
            private String size;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getContainer() {
                return container;
            }

            public void setContainer(String container) {
                this.container = container;
            }

            public CoverBean getCover() {
                return cover;
            }

            public void setCover(CoverBean cover) {
                this.cover = cover;
            }

            public String getCover_id() {
                return cover_id;
            }

            public void setCover_id(String cover_id) {
                this.cover_id = cover_id;
            }

            public String getFile_id() {
                return file_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            /**
             * Keeps the cover image's own height, width, id and url, separate from the dimensions
             * stored on the enclosing AudioBean.
             */
            public static class CoverBean implements Serializable {

                private String height;
                private String width;
                private String id;
                private String url;

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getWidth() {
                    return width;
                }

                public void setWidth(String width) {
                    this.width = width;
                }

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
            }
        }

        /**
         * Has the same two fields as the image types in StudentPracticeDetailBean, but is a
         * different class.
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
    }
}
