/*
 * Holds a list of stories, each with an id, a title, text content and a url wrapped in its own
 * UrlBean.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class StoriesBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String content;
        private String id;
        private String title;
        /**
         * Typed as UrlBean rather than String, so if Gson reads it, a bare string at this key
         * fails with JsonSyntaxException; an object with a url key is expected instead.
         */
        private UrlBean url;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        /**
         * The inner url field shares its name with the outer field, so the full path reads
         * getUrl().getUrl().
         */
        public static class UrlBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
