/*
 * Fetches the courses of one growth type, already grouped by subject. The reply is a list of
 * groups, each holding a subject name and its courses, so a screen can draw each group as a header
 * followed by its courses without grouping them itself. Each course carries a learn count and an
 * image. The image has a full-size address, a thumbnail address and the thumbnail's size.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The courses of one growth type, grouped by subject.
 */
public class v2GrowthTypeCoursesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/typeCourses";
    }

    /**
     * This takes a type id such as one listed in v2GrowthTypesApi's data.
     */
    private String type_id;

    public v2GrowthTypeCoursesApi setType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }

    public static class Bean {

        private List<DataData> data;

        public List<DataData> getData() {
            return data;
        }

        public static class DataData {

            private String subject_name;
            /**
             * Courses keep the order of the reply; nothing here sorts them.
             */
            private List<CoursesData> courses;

            public String getSubject_name() {
                return subject_name;
            }

            public List<CoursesData> getCourses() {
                return courses;
            }

            public static class CoursesData {

                private String id;
                private String name;
                /**
                 * Arrives as a string; parse it before any arithmetic.
                 */
                private String learn_count;
                private ImageData image;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getLearn_count() {
                    return learn_count;
                }

                public ImageData getImage() {
                    return image;
                }

                public static class ImageData {

                    private String id;
                    /**
                     * url is the full-size picture and thumbnail_url the small one; pick by the
                     * size of the view.
                     */
                    private String url;
                    private String thumbnail_url;
                    /**
                     * Width and height arrive as strings. To size a view, parse both and keep the
                     * ratio, e.g. "300" by "200" gives 3:2.
                     */
                    private String thumbnail_width;
                    private String thumbnail_height;
                    private String size;

                    public String getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getThumbnail_url() {
                        return thumbnail_url;
                    }

                    public String getThumbnail_width() {
                        return thumbnail_width;
                    }

                    public String getThumbnail_height() {
                        return thumbnail_height;
                    }

                    public String getSize() {
                        return size;
                    }
                }
            }
        }
    }
}
