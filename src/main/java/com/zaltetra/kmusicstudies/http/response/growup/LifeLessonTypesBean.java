/*
 * Holds a named category with an image link and a list of sub-entries, each an id and name pair.
 * Ids are Strings, so matching a selection against them uses equals rather than ==.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeLessonTypesBean implements Serializable {

    private ImageBean image;
    /**
     * Null if absent. The getter returns the stored reference unchanged.
     */
    private List<ListBean> list;
    private String name;

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ListBean implements Serializable {

        /**
         * Use equals for comparison. == compares String references, and two equal ids read at
         * different times may be distinct objects.
         */
        private String id;
        private String name;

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
}
