/*
 * Holds a paged list response as plain data: a list of DataBean records plus a MetaBean whose
 * per_page is its only paging value. Gson fills the fields by name, and the class key is
 * redirected to classX. The beans run no logic, so every check, parse and conversion falls to
 * callers. All three types are Serializable, so the whole tree can go through Java serialization
 * as long as the List passed to setData is serializable too.
 */
package com.zaltetra.kmusicstudies.http.response.tutor;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LessonsTutorBean implements Serializable {

    /**
     * getData hands back this same list, not a copy, so a caller's edits to it change the bean; it
     * is null when the response had no data key.
     */
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public static class DataBean implements Serializable {

        private String album_id;
        private String area;
        /**
         * class is a reserved word in Java, so no field can carry that name; this annotation lets
         * Gson read and write the class key through classX.
         */
        @SerializedName("class")
        private String classX;
        /**
         * Values named like counts, such as days and refunds_count, arrive as text; a caller doing
         * arithmetic must parse them itself, e.g. Integer.parseInt("3") gives 3, and must handle
         * null or non-numeric text on its own.
         */
        private String days;
        private String ended_at;
        private String id;
        private String name;
        private String refunds_count;
        private String started_at;

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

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

        public String getRefunds_count() {
            return refunds_count;
        }

        public void setRefunds_count(String refunds_count) {
            this.refunds_count = refunds_count;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }
    }

    public static class MetaBean implements Serializable {

        /**
         * per_page is also stored as text, and nothing here turns it into a number or checks its
         * range.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
