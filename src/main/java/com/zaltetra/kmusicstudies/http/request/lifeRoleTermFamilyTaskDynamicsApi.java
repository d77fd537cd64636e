/*
 * Asks lifeRole/termFamilyTaskDynamics for the students' submissions to one family task, sending
 * the task id and term_id. Each DataDTO is one submission. Its type decides which of images, video
 * or audio carries the media, next to the text content, the student's name and avatar, a thumbs
 * count and the tutor's comment. tutor_comment is the only field with a setter, so an entry can
 * take a new comment in place, for example after a TermFamilyTaskCommentApi request, without
 * reloading the list.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The students' submissions (dynamics) for one family practice task.
 */
public class lifeRoleTermFamilyTaskDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTaskDynamics";
    }

    /**
     * The task whose submissions are listed, not a submission's own id.
     */
    private String id;
    private String term_id;

    public lifeRoleTermFamilyTaskDynamicsApi setId(String id) {
        this.id = id;
        return this;
    }

    public lifeRoleTermFamilyTaskDynamicsApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            /**
             * The submission's own id, as opposed to the task id sent in the request.
             */
            private String id;
            private String type; // "2" images, "3" video, "4" audio
            private String student_name;
            private Url student_avatar;
            private String created_at;
            /**
             * A count as text, e.g. "3", parsed before any arithmetic.
             */
            private String thumbs_count;
            private String content;
            private String tutor_comment; // "" = not commented yet
            private String tutor_comment_at;
            /**
             * Only one of images, video and audio matches type, so reading the others for that
             * entry can yield nothing.
             */
            private List<ImagesDTO> images;
            private Video video;
            private Audio audio;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getStudent_name() {
                return student_name;
            }

            public Url getStudent_avatar() {
                return student_avatar;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getThumbs_count() {
                return thumbs_count;
            }

            public String getContent() {
                return content;
            }

            public String getTutor_comment() {
                return tutor_comment;
            }

            /**
             * Lets a caller overwrite the comment locally once the server has taken a new one.
             */
            public void setTutor_comment(String tutor_comment) {
                this.tutor_comment = tutor_comment;
            }

            public String getTutor_comment_at() {
                return tutor_comment_at;
            }

            public List<ImagesDTO> getImages() {
                return images;
            }

            public Video getVideo() {
                return video;
            }

            public Audio getAudio() {
                return audio;
            }

            /**
             * Wraps the avatar address, so it is read as getStudent_avatar().getUrl().
             */
            public static class Url {

                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * One picture of a type "2" submission, with a full and a thumbnail address.
             */
            public static class ImagesDTO {

                private String url;
                private String thumbnail_url;

                public String getUrl() {
                    return url;
                }

                public String getThumbnail_url() {
                    return thumbnail_url;
                }
            }

            /**
             * The cover thumbnail sits one more level down, at
             * getVideo().getCover().getThumbnail_url().
             */
            public static class Video {

                private String url;
                private Cover cover;

                public String getUrl() {
                    return url;
                }

                public Cover getCover() {
                    return cover;
                }

                public static class Cover {

                    private String thumbnail_url;

                    public String getThumbnail_url() {
                        return thumbnail_url;
                    }
                }
            }

            public static class Audio {

                private String name;
                private String url;
                /**
                 * For example, "95" parses to 95 seconds, which is shown as 1 minute 35 seconds.
                 */
                private String duration; // seconds, parsed with Long.parseLong

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getDuration() {
                    return duration;
                }
            }
        }
    }
}
