/*
 * Asks v2/growth/detail for one growth course by its id and maps the reply into Bean. Bean holds
 * the course's texts, counts and flags as strings, its image and the recent learners' avatars as
 * Image, and its videos as GoodsData. One Image type serves the course image, every
 * browse_students entry and each video's cover. Bean and its nested types have getters only, so
 * their fields are filled from the reply's keys by name: renaming a field breaks that mapping.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One growth (乐成长) course with its videos (goods).
 */
public class V2GrowthDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/detail";
    }

    /**
     * The only request parameter, naming the course; setId returns this so it can be chained into
     * the request call.
     */
    private String id;

    public V2GrowthDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        private String name;
        private Image image;
        private String desc; // HTML
        private String subject_name;
        private String grade_name;
        private String type_name;
        private String stage_name;
        /**
         * Counts arrive as text, e.g. "12", so a caller parses them before any arithmetic.
         */
        private String learn_count;
        private String has_student; // "2" = the user has no student yet
        private String service_end_at; // "" = the service is not open
        private String plat_fee_personal_price;
        private List<Image> browse_students; // avatars of recent learners
        private List<GoodsData> goods;

        public String getName() {
            return name;
        }

        public Image getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getStage_name() {
            return stage_name;
        }

        public String getLearn_count() {
            return learn_count;
        }

        public String getHas_student() {
            return has_student;
        }

        public String getService_end_at() {
            return service_end_at;
        }

        /**
         * The price is also a string and has to be parsed before it is compared or added.
         */
        public String getPlat_fee_personal_price() {
            return plat_fee_personal_price;
        }

        public List<Image> getBrowse_students() {
            return browse_students;
        }

        public List<GoodsData> getGoods() {
            return goods;
        }

        /**
         * Shared picture holder with a full and a thumbnail address; browse_students carries one
         * per recent learner.
         */
        public static class Image {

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
         * One video of the course, with its own id, texts, length, watch progress and cover.
         */
        public static class GoodsData {

            private String id;
            private String name;
            private String desc; // HTML
            private String all_time; // length in seconds
            /**
             * Both time and all_time are seconds, so they compare directly: "300" watched of an
             * all_time of "600" is half the video.
             */
            private String time; // seconds watched, "0" = not started
            private Image cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getAll_time() {
                return all_time;
            }

            public String getTime() {
                return time;
            }

            public Image getCover() {
                return cover;
            }
        }
    }
}
