/*
 * Models the detail of one task. It holds text fields (challenge statement, description, content,
 * reward rule, tutor comment, guide and type text) and counters for completions, questions,
 * correct answers, thumbs and stars gained. It also holds a completion id and time, plus attached
 * media: one image, an audio clip with its own cover, a video with a cover, and a list of images
 * with thumbnails. The outer bean wraps a single DataBean. Only the audio class uses Gson's
 * SerializedName. Every other field has no annotation, so under Gson's default naming it is filled
 * from the JSON key equal to its own name, and renaming a field changes which key fills it.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LifeLessonPointTaskDetailBean implements Serializable {

    /**
     * This is a single object rather than a list. It is null if the response lacked it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String challenge_statement;
        private String desc;
        /**
         * The finished_count, finished_id and finished_time fields are independent Strings, and
         * nothing here keeps them consistent with one another.
         */
        private String finished_count;
        private String finished_id;
        private String finished_time;
        private String gain_stars;
        /**
         * The declared type is DataBean.ImageBean, which holds only a url. The audio cover uses a
         * different ImageBean with more fields.
         */
        private ImageBean image;
        private String open_guide;
        /**
         * A score ratio needs both counts parsed. For example, right "7" of count "10" gives 7 *
         * 100 / 10 = 70 percent in integer arithmetic. A count of "0" must be caught first,
         * because integer division by zero throws ArithmeticException.
         */
        private String questions_count;
        private String questions_right_count;
        /**
         * This is free text and is not interpreted by the bean.
         */
        private String reward_rule;
        private TaskAudioBean task_audio;
        private String task_content;
        /**
         * The list reference is returned as stored and is null when absent, so iterate only after
         * a null check.
         */
        private List<TaskImagesBean> task_images;
        /**
         * The video's cover uses its own CoverBean type, not either ImageBean.
         */
        private TaskVideoBean task_video;
        private String thumb_count;
        private String tutor_comment;
        private String type_str;

        public String getChallenge_statement() {
            return challenge_statement;
        }

        public void setChallenge_statement(String challenge_statement) {
            this.challenge_statement = challenge_statement;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFinished_count() {
            return finished_count;
        }

        public void setFinished_count(String finished_count) {
            this.finished_count = finished_count;
        }

        public String getFinished_id() {
            return finished_id;
        }

        public void setFinished_id(String finished_id) {
            this.finished_id = finished_id;
        }

        public String getFinished_time() {
            return finished_time;
        }

        public void setFinished_time(String finished_time) {
            this.finished_time = finished_time;
        }

        public String getGain_stars() {
            return gain_stars;
        }

        public void setGain_stars(String gain_stars) {
            this.gain_stars = gain_stars;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getOpen_guide() {
            return open_guide;
        }

        public void setOpen_guide(String open_guide) {
            this.open_guide = open_guide;
        }

        public String getQuestions_count() {
            return questions_count;
        }

        public void setQuestions_count(String questions_count) {
            this.questions_count = questions_count;
        }

        public String getQuestions_right_count() {
            return questions_right_count;
        }

        public void setQuestions_right_count(String questions_right_count) {
            this.questions_right_count = questions_right_count;
        }

        public String getReward_rule() {
            return reward_rule;
        }

        public void setReward_rule(String reward_rule) {
            this.reward_rule = reward_rule;
        }

        public TaskAudioBean getTask_audio() {
            return task_audio;
        }

        public void setTask_audio(TaskAudioBean task_audio) {
            this.task_audio = task_audio;
        }

        public String getTask_content() {
            return task_content;
        }

        public void setTask_content(String task_content) {
            this.task_content = task_content;
        }

        public List<TaskImagesBean> getTask_images() {
            return task_images;
        }

        public void setTask_images(List<TaskImagesBean> task_images) {
            this.task_images = task_images;
        }

        public TaskVideoBean getTask_video() {
            return task_video;
        }

        public void setTask_video(TaskVideoBean task_video) {
            this.task_video = task_video;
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

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        /**
         * Holds the audio file's identity, link, container, dimensions, size, duration and cover.
         * All measurements are text, so duration, size, height and width need parsing before any
         * arithmetic.
         */
        public static class TaskAudioBean implements Serializable {

            private String duration;
            /**
             * Gson reads the JSON key "id" into idX. Renaming the field leaves the mapping intact,
             * but removing the annotation would make Gson look for a key named "idX".
             */
            @SerializedName("id")
            private String idX;
            /**
             * In the same way, the JSON key "name" fills nameX.
             */
            @SerializedName("name")
            private String nameX;
            private String url;
            private String container;
            /**
             * Inside TaskAudioBean, the simple name ImageBean refers to TaskAudioBean.ImageBean.
             * That type shadows DataBean.ImageBean, so this cover carries height, id, url and
             * width.
             */
            private ImageBean cover;
            private String cover_id;
            private String file_id;
            private String height;
            private String size;
            private String width;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContainer() {
                return container;
            }

            public void setContainer(String container) {
                this.container = container;
            }

            public ImageBean getCover() {
                return cover;
            }

            public void setCover(ImageBean cover) {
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

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            /**
             * This is the richer of the two ImageBean types. Code outside must qualify it as
             * DataBean.TaskAudioBean.ImageBean.
             */
            public static class ImageBean implements Serializable {

                private String height;
                /**
                 * This field has no annotation, so it is filled from the key "id" inside the cover
                 * object. The audio's own "id" goes to idX instead.
                 */
                private String id;
                private String url;
                private String width;

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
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

                public String getWidth() {
                    return width;
                }

                public void setWidth(String width) {
                    this.width = width;
                }
            }
        }

        /**
         * This ImageBean holds only a url. It is used by DataBean.image and is unrelated to the
         * audio cover type.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class TaskVideoBean implements Serializable {

            private String url;
            private CoverBean cover;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public CoverBean getCover() {
                return cover;
            }

            public void setCover(CoverBean cover) {
                this.cover = cover;
            }

            /**
             * A separate cover type for the video, holding only a url.
             */
            public static class CoverBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Each entry pairs a full-size url with a thumbnail url. Either can be null independently
         * of the other.
         */
        public static class TaskImagesBean implements Serializable {

            private String url;
            private String thumbnail_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumbnail_url() {
                return thumbnail_url;
            }

            public void setThumbnail_url(String thumbnail_url) {
                this.thumbnail_url = thumbnail_url;
            }
        }
    }
}
