/*
 * Models a detailed lesson response: one DataBean holding the lesson's name, description, prices,
 * counts, base name and coordinates, images and a description link. It also holds a list of
 * research point groups and a flat only_points list. Each ResearchPointsBean groups PointsBean
 * entries under an age group name, and only_points uses that same PointsBean type, so a point can
 * be handled the same way from either list. Nearly every value is a string, so counts, prices and
 * coordinates must be parsed before arithmetic. Every nested type implements Serializable, so the
 * whole tree can be written by Java serialization.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeLessonDetailNewBean implements Serializable {

    /**
     * Null until set; every accessor path below starts with getData(), so checking it up front
     * avoids a NullPointerException on the first step of each path.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The lesson itself. Its counters (points_count, tasks_count, point_done_count,
     * point_doing_count, stars_count, gain_stars_count) are stored independently, and nothing here
     * keeps them consistent with the contents of research_points.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String desc;
        private String base_count;
        /**
         * price, price_has_ticket and price_pre_point are three separate strings; none is derived
         * from another here, so code reading one should not assume it equals a sum or product of
         * the others.
         */
        private String price;
        /**
         * un_joined_point_count is stored, not computed, so it need not equal points_count minus
         * the joined points found in research_points.
         */
        private String un_joined_point_count;
        /**
         * is_joined is text, so tests compare strings; putting the constant first, as in
         * X.equals(getIs_joined()), gives false on null instead of throwing NullPointerException.
         */
        private String is_joined;
        private String status;
        /**
         * rank appears both here and on each PointsBean; they are separate fields, and the lesson
         * rank is not derived from the point ranks here.
         */
        private String rank;
        private String price_has_ticket;
        private String base_open_time;
        private String points_count;
        private String tasks_count;
        /**
         * point_done_count and point_doing_count must be parsed before use. For example, "4" done
         * out of points_count "10" gives 0.4, but only if one side is cast to double; plain int
         * division 4 / 10 yields 0.
         */
        private String point_done_count;
        private String point_doing_count;
        private String base_name;
        private String stars_count;
        /**
         * gain_stars_count against stars_count works the same way: "6" and "9" parse to 6 and 9,
         * and (double) 6 / 9 is about 0.667.
         */
        private String gain_stars_count;
        /**
         * desc_url is an object with url, id and duration, not a bare link, so its url is read as
         * getDesc_url().getUrl().
         */
        private DescUrlBean desc_url;
        private CoverBean cover;
        private ImageBean image;
        private String price_pre_point;
        /**
         * Grouped view of the points: each element holds an age group name and its PointsBean
         * list.
         */
        private List<ResearchPointsBean> research_points;
        /**
         * Declared with the fully qualified nested name, so its elements share the exact
         * PointsBean type used in research_points, and a point taken from either list can go
         * through the same code.
         */
        private List<LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean> only_points;
        private List<String> dynamics;
        /**
         * Base coordinates as text: Double.parseDouble("22.5") gives 22.5, while null makes it
         * throw NullPointerException and "" makes it throw NumberFormatException.
         */
        private String base_latitude;
        private String base_longitude;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBase_count() {
            return base_count;
        }

        public void setBase_count(String base_count) {
            this.base_count = base_count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUn_joined_point_count() {
            return un_joined_point_count;
        }

        public void setUn_joined_point_count(String un_joined_point_count) {
            this.un_joined_point_count = un_joined_point_count;
        }

        public String getIs_joined() {
            return is_joined;
        }

        public void setIs_joined(String is_joined) {
            this.is_joined = is_joined;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getPrice_has_ticket() {
            return price_has_ticket;
        }

        public void setPrice_has_ticket(String price_has_ticket) {
            this.price_has_ticket = price_has_ticket;
        }

        public String getBase_open_time() {
            return base_open_time;
        }

        public void setBase_open_time(String base_open_time) {
            this.base_open_time = base_open_time;
        }

        public String getPoints_count() {
            return points_count;
        }

        public void setPoints_count(String points_count) {
            this.points_count = points_count;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        public String getPoint_done_count() {
            return point_done_count;
        }

        public void setPoint_done_count(String point_done_count) {
            this.point_done_count = point_done_count;
        }

        public String getPoint_doing_count() {
            return point_doing_count;
        }

        public void setPoint_doing_count(String point_doing_count) {
            this.point_doing_count = point_doing_count;
        }

        public String getBase_name() {
            return base_name;
        }

        public void setBase_name(String base_name) {
            this.base_name = base_name;
        }

        public String getStars_count() {
            return stars_count;
        }

        public void setStars_count(String stars_count) {
            this.stars_count = stars_count;
        }

        public String getGain_stars_count() {
            return gain_stars_count;
        }

        public void setGain_stars_count(String gain_stars_count) {
            this.gain_stars_count = gain_stars_count;
        }

        public DescUrlBean getDesc_url() {
            return desc_url;
        }

        public void setDesc_url(DescUrlBean desc_url) {
            this.desc_url = desc_url;
        }

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getPrice_pre_point() {
            return price_pre_point;
        }

        public void setPrice_pre_point(String price_pre_point) {
            this.price_pre_point = price_pre_point;
        }

        public List<ResearchPointsBean> getResearch_points() {
            return research_points;
        }

        public void setResearch_points(List<ResearchPointsBean> research_points) {
            this.research_points = research_points;
        }

        public List<LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean> getOnly_points() {
            return only_points;
        }

        public void setOnly_points(List<LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean> only_points) {
            this.only_points = only_points;
        }

        public List<String> getDynamics() {
            return dynamics;
        }

        public void setDynamics(List<String> dynamics) {
            this.dynamics = dynamics;
        }

        public String getBase_latitude() {
            return base_latitude;
        }

        public void setBase_latitude(String base_latitude) {
            this.base_latitude = base_latitude;
        }

        public String getBase_longitude() {
            return base_longitude;
        }

        public void setBase_longitude(String base_longitude) {
            this.base_longitude = base_longitude;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Groups points by age group; age_group_info carries only a name, so groups are told apart
         * by that name, and points lists the PointsBean entries in the group.
         */
        public static class ResearchPointsBean implements Serializable {

            private AgeGroupInfoBean age_group_info;
            private List<PointsBean> points;

            public AgeGroupInfoBean getAge_group_info() {
                return age_group_info;
            }

            public void setAge_group_info(AgeGroupInfoBean age_group_info) {
                this.age_group_info = age_group_info;
            }

            public List<PointsBean> getPoints() {
                return points;
            }

            public void setPoints(List<PointsBean> points) {
                this.points = points;
            }

            /**
             * One research point. is_try, status and open_purchase_field are strings whose
             * meanings aren't set in this class, and each point carries its own price beside the
             * lesson prices in DataBean.
             */
            public static class PointsBean implements Serializable {

                private String condition;
                private String desc;
                private String finished_tasks_count;
                private String gain_stars;
                private String id;
                /**
                 * Inside PointsBean the simple name ImageBean resolves to PointsBean.ImageBean,
                 * which shadows DataBean.ImageBean. The two classes have the same shape but are
                 * not interchangeable, so a DataBean image can't be assigned here.
                 */
                private ImageBean image;
                private String is_try;
                private String name;
                private String open_purchase_field;
                private PointIconBean point_icon;
                private String price;
                /**
                 * rank is text; sorting points by it needs parsing, since string order puts "10"
                 * before "9".
                 */
                private String rank;
                private String stars;
                /**
                 * status and status_str are separate strings; nothing here derives one from the
                 * other, so updating status leaves status_str as it was.
                 */
                private String status;
                private String status_str;
                /**
                 * Comparing finished_tasks_count with tasks_count needs both parsed: "2" and "5"
                 * give 2 < 5.
                 */
                private String tasks_count;

                public String getCondition() {
                    return condition;
                }

                public void setCondition(String condition) {
                    this.condition = condition;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getFinished_tasks_count() {
                    return finished_tasks_count;
                }

                public void setFinished_tasks_count(String finished_tasks_count) {
                    this.finished_tasks_count = finished_tasks_count;
                }

                public String getGain_stars() {
                    return gain_stars;
                }

                public void setGain_stars(String gain_stars) {
                    this.gain_stars = gain_stars;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public ImageBean getImage() {
                    return image;
                }

                public void setImage(ImageBean image) {
                    this.image = image;
                }

                public String getIs_try() {
                    return is_try;
                }

                public void setIs_try(String is_try) {
                    this.is_try = is_try;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOpen_purchase_field() {
                    return open_purchase_field;
                }

                public void setOpen_purchase_field(String open_purchase_field) {
                    this.open_purchase_field = open_purchase_field;
                }

                public PointIconBean getPoint_icon() {
                    return point_icon;
                }

                public void setPoint_icon(PointIconBean point_icon) {
                    this.point_icon = point_icon;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getRank() {
                    return rank;
                }

                public void setRank(String rank) {
                    this.rank = rank;
                }

                public String getStars() {
                    return stars;
                }

                public void setStars(String stars) {
                    this.stars = stars;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStatus_str() {
                    return status_str;
                }

                public void setStatus_str(String status_str) {
                    this.status_str = status_str;
                }

                public String getTasks_count() {
                    return tasks_count;
                }

                public void setTasks_count(String tasks_count) {
                    this.tasks_count = tasks_count;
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

                /**
                 * point_icon is its own type with one url, separate from the point's image, so a
                 * point carries two independent image urls.
                 */
                public static class PointIconBean implements Serializable {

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
             * Carries only a name and no id, so two groups with the same name can't be told apart
             * through this object.
             */
            public static class AgeGroupInfoBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Besides its url, the description link carries an id and a duration, both as text; no
         * unit for duration is fixed here, so check its unit against the data before converting.
         */
        public static class DescUrlBean implements Serializable {

            private String url;
            private String id;
            private String duration;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }

        /**
         * cover and image are separate single-url types with the same shape; a lesson can carry
         * both, and neither falls back to the other here.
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

        /**
         * This ImageBean belongs to DataBean; PointsBean declares its own ImageBean, so a
         * reference must name the enclosing class to pick the right one.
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
