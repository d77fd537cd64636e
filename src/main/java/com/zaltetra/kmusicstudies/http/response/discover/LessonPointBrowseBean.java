/*
 * Holds a paged list of lesson points grouped by date. data is a list of groups, each with a date
 * string and a list of entries. Each entry has a point id, name, rank, an image url, and star and
 * task counts. meta reports last_page as a string, the only paging value this bean keeps. Getters
 * hand back the stored lists, so callers can change nested lists in place.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LessonPointBrowseBean implements Serializable {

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

    public static class MetaBean implements Serializable {

        /**
         * last_page is text. To compare it with a page number, a caller must parse it, for example
         * "3" becomes 3, and Integer.parseInt throws on null or empty text.
         */
        private String last_page;

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }
    }

    public static class DataBean implements Serializable {

        /**
         * The date is kept exactly as given. Grouping entries under it is done by whoever fills
         * the list, not by this class.
         */
        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * These star and task values have the same shape as LessonMyPointsBean.DataBean, but
             * the classes are unrelated, so converting between them means copying field by field.
             */
            private String stars;
            private String gain_stars;
            private ImageBean image;
            /**
             * rank is text, so it must be parsed before ordering entries by it, because a string
             * comparison places "10" before "9".
             */
            private String rank;
            private String name;
            private String tasks_count;
            private String finished_tasks_count;
            private String point_id;

            public String getStars() {
                return stars;
            }

            public void setStars(String stars) {
                this.stars = stars;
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

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTasks_count() {
                return tasks_count;
            }

            public void setTasks_count(String tasks_count) {
                this.tasks_count = tasks_count;
            }

            public String getFinished_tasks_count() {
                return finished_tasks_count;
            }

            public void setFinished_tasks_count(String finished_tasks_count) {
                this.finished_tasks_count = finished_tasks_count;
            }

            public String getPoint_id() {
                return point_id;
            }

            public void setPoint_id(String point_id) {
                this.point_id = point_id;
            }

            /**
             * Nested three levels deep, so its full name is
             * LessonPointBrowseBean.DataBean.ListBean.ImageBean. It is distinct from every other
             * ImageBean in the package.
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
        }
    }
}
