/*
 * Describes one practice record through a wrapper whose data field holds the record: its name,
 * content, sign time, type label and two image lists, one of them for honor images. The outer
 * class has no members and only scopes the nested types.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * Holder of the practice record detail; the reply is a DataBean2.
 */
public class Practice_RecrodDetailsBean {

    public static class DataBean2 {

        /**
         * Null if the reply lacks a data object.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String name;
            private String content;
            private String sign_at;
            private String type_str;
            private List<Image> images;
            /**
             * Kept apart from images; both lists reuse the same Image type, which holds only a
             * url.
             */
            private List<Image> honor_images;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getSign_at() {
                return sign_at;
            }

            public String getType_str() {
                return type_str;
            }

            public List<Image> getImages() {
                return images;
            }

            public List<Image> getHonor_images() {
                return honor_images;
            }

            public static class Image {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
