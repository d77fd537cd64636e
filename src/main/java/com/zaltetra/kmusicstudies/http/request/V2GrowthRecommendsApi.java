/*
 * Asks v2/growth/recommends for recommended growth courses; the request declares no fields, so it
 * sends no parameters. The reply is read as Bean.DataDataX, whose data list holds one DataData per
 * course with its id, name, subject, learner count and image. Bean has no fields of its own and
 * only groups these types. Unlike the detail reply, these types also have setters, so a caller can
 * build or change entries by hand.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Recommended growth courses; the reply is a Bean.DataDataX.
 */
public class V2GrowthRecommendsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/recommends";
    }

    public static class Bean {

        /**
         * The reply's top object, holding only the data list of courses.
         */
        public static class DataDataX {

            private List<DataData> data;

            public List<DataData> getData() {
                return data;
            }

            public static class DataData {

                private String id;
                private String name;
                private String subject_name;
                /**
                 * The learner count is text and needs parsing before use as a number.
                 */
                private String learn_count;
                private ImageData image;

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

                public String getSubject_name() {
                    return subject_name;
                }

                public void setSubject_name(String subject_name) {
                    this.subject_name = subject_name;
                }

                public String getLearn_count() {
                    return learn_count;
                }

                public void setLearn_count(String learn_count) {
                    this.learn_count = learn_count;
                }

                public ImageData getImage() {
                    return image;
                }

                public void setImage(ImageData image) {
                    this.image = image;
                }

                /**
                 * Of its six fields, only thumbnail_url has a getter, so it is the one image value
                 * a caller can read back; the other fields can only be set.
                 */
                public static class ImageData {

                    private String id;
                    private String url;
                    private String thumbnail_url;
                    /**
                     * Width and height are strings as well, so a layout has to parse them into
                     * numbers first.
                     */
                    private String thumbnail_width;
                    private String thumbnail_height;
                    private String size;

                    public void setId(String id) {
                        this.id = id;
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

                    public void setThumbnail_width(String thumbnail_width) {
                        this.thumbnail_width = thumbnail_width;
                    }

                    public void setThumbnail_height(String thumbnail_height) {
                        this.thumbnail_height = thumbnail_height;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }
                }
            }
        }
    }
}
