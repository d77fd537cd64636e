/*
 * Request for v2/base/detail keyed by base_id, paired with a Bean that models the reply. The Bean
 * exposes only getters, so its private fields are filled from the response by reflection rather
 * than by callers. The nested Image, Qualifications, ImagesDTO and Video types hold the picture,
 * the certificate names, the banner list and the video. Every flag and count is a String, so
 * callers compare text such as "1" rather than numbers.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 接口
 */
public class v2BaseDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/base/detail";
    }



    private String base_id;


    public v2BaseDetailApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }

    /**
     * The base's home page (BaseMainActivity reads it through HttpsData, state "0" = success).
     */
    public static class Bean {

        private String name;
        private String desc; // HTML
        /**
         * Kept as the raw string the server sends, with no parsing here.
         */
        private String open_time;
        private String theme_name;
        private String is_need_ticket; // "1" = a ticket is needed
        /**
         * A list of plain text labels that is null when the reply omits it, so check it before
         * iterating.
         */
        private List<String> groups;
        /**
         * A single picture holding only a thumbnail URL; Video reuses the same type for its cover.
         */
        private Image image;
        /**
         * Counts arrive as strings, so parse them before doing arithmetic; Integer.parseInt throws
         * on empty or non-numeric text.
         */
        private String schools_count;
        private String students_count;
        private String authenticated; // "1" = certified
        /**
         * Ready-to-show text for the authenticated flag, kept apart from the flag value itself.
         */
        private String authenticated_str;
        private String qualifications_perfected; // "1" = complete
        /**
         * Ready-to-show text that goes with qualifications_perfected, separate from the flag
         * value.
         */
        private String qualifications_perfected_str;
        /**
         * Each entry carries only a name.
         */
        private List<Qualifications> qualifications;
        private List<ImagesDTO> images; // banner
        /**
         * Null when the reply has no video object, which is a separate case from the id check
         * inside Video.
         */
        private Video video;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public String getIs_need_ticket() {
            return is_need_ticket;
        }

        public List<String> getGroups() {
            return groups;
        }

        public Image getImage() {
            return image;
        }

        public String getSchools_count() {
            return schools_count;
        }

        public String getStudents_count() {
            return students_count;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public String getAuthenticated_str() {
            return authenticated_str;
        }

        public String getQualifications_perfected() {
            return qualifications_perfected;
        }

        public String getQualifications_perfected_str() {
            return qualifications_perfected_str;
        }

        public List<Qualifications> getQualifications() {
            return qualifications;
        }

        public List<ImagesDTO> getImages() {
            return images;
        }

        public Video getVideo() {
            return video;
        }

        /**
         * Shared by the base picture and the video cover; it exposes only thumbnail_url.
         */
        public static class Image {

            private String thumbnail_url;

            public String getThumbnail_url() {
                return thumbnail_url;
            }
        }

        public static class Qualifications {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * A banner entry holding a full url, unlike Image, which holds only thumbnail_url.
         */
        public static class ImagesDTO {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Holds the playback url and a cover image; url and cover are meaningful only after the id
         * check described on the field below.
         */
        public static class Video {

            private String id; // "0" = the base has no video
            private String url;
            /**
             * The cover uses the Image type, so its picture comes from thumbnail_url.
             */
            private Image cover;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public Image getCover() {
                return cover;
            }
        }
    }
}
