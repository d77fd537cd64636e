/*
 * Describes one lesson detail as a single nested object tree mapped by Gson, with data holding one
 * DataBean rather than a list and with no paging block. DataBean branches into task groups that
 * each hold tasks, albums that each pair an image with a video cover, one practice audio record
 * with its own cover, and a list of practice images. Every leaf value is a String, and each level
 * is a plain mutable holder. Reading a deep value means walking the getters down from getData and
 * checking each step for null.
 */
package com.zaltetra.kmusicstudies.http.response.archive;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so the version is computed from the class shape. Writing
 * this bean writes the whole tree, which is why each nested class also implements Serializable.
 */
public class TeamAreaLessonDetailBean implements Serializable {

    /**
     * A single object, not a list. Gson leaves a field null when its key is absent from the JSON,
     * so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * a_comment, b_comment, c_comment and comment are four independent strings. The bean never
         * merges them or chooses among them.
         */
        private String a_comment;
        /**
         * album_id sits beside the albums list, but nothing here links the id to the list's
         * contents.
         */
        private String album_id;
        /**
         * Lists here may be null or empty. An empty list yields no entries, while a null one
         * throws NullPointerException on iteration.
         */
        private List<AlbumsBean> albums;
        private String b_comment;
        private String c_comment;
        private String comment;
        private String created_at;
        private String evaluation;
        private String lesson_class;
        private String name;
        /**
         * One audio record, not a list. It is null when the response carries none, so check it
         * before calling getCover or getUrl.
         */
        private PracticeAudioBean practice_audio;
        private String practice_content;
        private List<PracticeImagesBean> practice_images;
        private String school_auth;
        private String school_name;
        private String student_diploma_id;
        private String student_practice;
        /**
         * Reaching the first task's name takes
         * getData().getTask_groups().get(0).getTasks().get(0).getName(). A null at any getter
         * throws NullPointerException, and an empty list throws IndexOutOfBoundsException at
         * get(0).
         */
        private List<TaskGroupsBean> task_groups;
        private String term_name;

        public String getA_comment() {
            return a_comment;
        }

        public void setA_comment(String a_comment) {
            this.a_comment = a_comment;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public List<AlbumsBean> getAlbums() {
            return albums;
        }

        public void setAlbums(List<AlbumsBean> albums) {
            this.albums = albums;
        }

        public String getB_comment() {
            return b_comment;
        }

        public void setB_comment(String b_comment) {
            this.b_comment = b_comment;
        }

        public String getC_comment() {
            return c_comment;
        }

        public void setC_comment(String c_comment) {
            this.c_comment = c_comment;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getLesson_class() {
            return lesson_class;
        }

        public void setLesson_class(String lesson_class) {
            this.lesson_class = lesson_class;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PracticeAudioBean getPractice_audio() {
            return practice_audio;
        }

        public void setPractice_audio(PracticeAudioBean practice_audio) {
            this.practice_audio = practice_audio;
        }

        public String getPractice_content() {
            return practice_content;
        }

        public void setPractice_content(String practice_content) {
            this.practice_content = practice_content;
        }

        public List<PracticeImagesBean> getPractice_images() {
            return practice_images;
        }

        public void setPractice_images(List<PracticeImagesBean> practice_images) {
            this.practice_images = practice_images;
        }

        public String getSchool_auth() {
            return school_auth;
        }

        public void setSchool_auth(String school_auth) {
            this.school_auth = school_auth;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getStudent_diploma_id() {
            return student_diploma_id;
        }

        public void setStudent_diploma_id(String student_diploma_id) {
            this.student_diploma_id = student_diploma_id;
        }

        public String getStudent_practice() {
            return student_practice;
        }

        public void setStudent_practice(String student_practice) {
            this.student_practice = student_practice;
        }

        public List<TaskGroupsBean> getTask_groups() {
            return task_groups;
        }

        public void setTask_groups(List<TaskGroupsBean> task_groups) {
            this.task_groups = task_groups;
        }

        public String getTerm_name() {
            return term_name;
        }

        public void setTerm_name(String term_name) {
            this.term_name = term_name;
        }

        /**
         * Groups tasks under one name, and the list keeps whatever order it was filled in. Two
         * groups with the same name stay separate entries, because nothing merges them.
         */
        public static class TaskGroupsBean implements Serializable {

            private String name;
            private List<TasksBean> tasks;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<TasksBean> getTasks() {
                return tasks;
            }

            public void setTasks(List<TasksBean> tasks) {
                this.tasks = tasks;
            }

            public static class TasksBean implements Serializable {

                private String id;
                private String name;
                /**
                 * status and status_str are set independently. The bean never derives one from the
                 * other, so updating one leaves the other as it was.
                 */
                private String status;
                private String status_str;
                private String type;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStatus_str() {
                    return status_str;
                }

                public void setStatus_str(String status_str) {
                    this.status_str = status_str;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Each entry pairs an image holder with a video cover holder, and either may be null on
         * its own. ImageBean and VideoCoverBean share one shape but are separate types, so one
         * cannot be passed where the other is expected.
         */
        public static class AlbumsBean implements Serializable {

            private ImageBean image;
            private VideoCoverBean video_cover;

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public VideoCoverBean getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(VideoCoverBean video_cover) {
                this.video_cover = video_cover;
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

            public static class VideoCoverBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        public static class PracticeAudioBean implements Serializable {

            /**
             * Gson reads and writes the JSON key "id" into idX, and the accessors are getIdX and
             * setIdX. The Java name can change freely, but editing the annotation value changes
             * which key fills the field.
             */
            @SerializedName("id")
            private String idX;
            /**
             * Numeric-looking values are Strings. Gson reads a JSON number into a String field as
             * its text, so a width of 1280 arrives as "1280" and needs Integer.parseInt before
             * arithmetic. parseInt throws NumberFormatException on null or non-digit text.
             */
            private String duration;
            private String container;
            private CoverBean cover;
            private String file_id;
            private String height;
            private String width;
            private String url;
            /**
             * Same mapping as idX: the JSON key "name" fills nameX, exposed through getNameX and
             * setNameX.
             */
            @SerializedName("name")
            private String nameX;
            private String size;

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

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            /**
             * The cover is reached through getPractice_audio().getCover(), and either step may
             * return null. Its height and width are text, like the outer record's.
             */
            public static class CoverBean implements Serializable {

                private String height;
                private String width;
                /**
                 * This mapping is separate from the outer idX: the JSON key "id" inside the cover
                 * object fills this field, not the audio's.
                 */
                @SerializedName("id")
                private String idX;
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

                public String getIdX() {
                    return idX;
                }

                public void setIdX(String idX) {
                    this.idX = idX;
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
         * Each image entry carries both url and video_url. The bean does not mark which one is
         * present, so callers check each for null before use.
         */
        public static class PracticeImagesBean implements Serializable {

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
