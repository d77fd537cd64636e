/*
 * Models a detailed record with one DataBean holding text fields, media references, two task
 * lists, a list of practice sessions and one clock-task block. The object graph is filled and read
 * through plain setters and getters; nothing here validates, parses or derives values, so counts,
 * prices, flags and timestamps all stay as Strings. Gson's SerializedName annotation maps the JSON
 * key id onto the idX field in two nested classes. Every class implements Serializable so an
 * instance can go through Java serialization as a whole.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Because every nested class is Serializable too, ObjectOutputStream can write the whole graph as
 * long as the lists put into it are serializable, such as ArrayList; adding a field of a
 * non-serializable type would make writing fail with NotSerializableException.
 */
public class LifeLessonPointDetailBean implements Serializable {

    /**
     * The single payload object; it stays null until setData is called, so a chain like
     * getData().getName() throws NullPointerException unless the caller checks it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, a List or a nested bean, never a primitive, so an absent value is
     * null rather than zero or false, and callers must test for null before parsing or comparing.
     */
    public static class DataBean implements Serializable {

        private String album_id;
        /**
         * audio, image and video are nested beans that stay null when unset, so reading
         * getAudio().getUrl() needs a null check on the bean first.
         */
        private AudioBean audio;
        /**
         * authenticated and authenticated_str are stored independently; nothing here keeps a raw
         * value and its text form in step, so setting one leaves the other unchanged.
         */
        private String authenticated;
        private String authenticated_str;
        private String base_count;
        private String base_place_count;
        private String can_spreader;
        private String class_name;
        private ClockTaskBean clock_task;
        private String clock_task_id;
        private String company_id;
        private String desc;
        private String family_auth;
        /**
         * Uses the same TasksBean type as tasks, so both lists hold entries of one shape; they are
         * separate references and can differ in size, content or nullness.
         */
        private List<TasksBean> family_tasks;
        /**
         * finished_count, finished_tasks_count and tasks_count are independent text values; a
         * progress figure comes from parsing in the caller, for example "3" and "5" give 3 of 5,
         * and Integer.parseInt throws NumberFormatException on null or non-digit text.
         */
        private String finished_count;
        private String finished_tasks_count;
        private String gain_stars;
        /**
         * DataBean keeps its own id under the plain field name id, separate from the idX fields of
         * the nested classes.
         */
        private String id;
        private ImageBean image;
        private String is_open_live;
        private String lesson_id;
        private String lesson_name;
        private String life_term_id;
        private String name;
        private String online_auth;
        private String open_purchase_field;
        private String out_school_status_str;
        private String pay_state;
        /**
         * price and rest_price are text, so a value like "9.90" must be parsed, for example with
         * new BigDecimal(getPrice()), before arithmetic; comparing them as strings would order
         * "10" before "9".
         */
        private String price;
        private String rank;
        private String rest_price;
        private String school_practice_status;
        /**
         * Holds SchoolPracticesDTO entries; null when never set, and an empty list and null are
         * distinct states a caller must handle separately.
         */
        private List<SchoolPracticesDTO> school_practices;
        private String stars;
        /**
         * status and status_str are set separately, so nothing here ensures the text form matches
         * the raw value.
         */
        private String status;
        private String status_str;
        private List<TasksBean> tasks;
        private String tasks_count;
        private VideoBean video;
        private String evaluation;
        /**
         * Kept as raw text; nothing in this class parses it, so any format handling is up to the
         * caller.
         */
        private String created_at;

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
        }

        public String getAuthenticated_str() {
            return authenticated_str;
        }

        public void setAuthenticated_str(String authenticated_str) {
            this.authenticated_str = authenticated_str;
        }

        public String getBase_count() {
            return base_count;
        }

        public void setBase_count(String base_count) {
            this.base_count = base_count;
        }

        public String getBase_place_count() {
            return base_place_count;
        }

        public void setBase_place_count(String base_place_count) {
            this.base_place_count = base_place_count;
        }

        public String getCan_spreader() {
            return can_spreader;
        }

        public void setCan_spreader(String can_spreader) {
            this.can_spreader = can_spreader;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public ClockTaskBean getClock_task() {
            return clock_task;
        }

        public void setClock_task(ClockTaskBean clock_task) {
            this.clock_task = clock_task;
        }

        public String getClock_task_id() {
            return clock_task_id;
        }

        public void setClock_task_id(String clock_task_id) {
            this.clock_task_id = clock_task_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFamily_auth() {
            return family_auth;
        }

        public void setFamily_auth(String family_auth) {
            this.family_auth = family_auth;
        }

        /**
         * Like every list getter here, returns the stored list itself, so changes a caller makes
         * to it show up in this bean too.
         */
        public List<TasksBean> getFamily_tasks() {
            return family_tasks;
        }

        public void setFamily_tasks(List<TasksBean> family_tasks) {
            this.family_tasks = family_tasks;
        }

        public String getFinished_count() {
            return finished_count;
        }

        public void setFinished_count(String finished_count) {
            this.finished_count = finished_count;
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

        public String getIs_open_live() {
            return is_open_live;
        }

        public void setIs_open_live(String is_open_live) {
            this.is_open_live = is_open_live;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public String getLife_term_id() {
            return life_term_id;
        }

        public void setLife_term_id(String life_term_id) {
            this.life_term_id = life_term_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOnline_auth() {
            return online_auth;
        }

        public void setOnline_auth(String online_auth) {
            this.online_auth = online_auth;
        }

        public String getOpen_purchase_field() {
            return open_purchase_field;
        }

        public void setOpen_purchase_field(String open_purchase_field) {
            this.open_purchase_field = open_purchase_field;
        }

        public String getOut_school_status_str() {
            return out_school_status_str;
        }

        public void setOut_school_status_str(String out_school_status_str) {
            this.out_school_status_str = out_school_status_str;
        }

        public String getPay_state() {
            return pay_state;
        }

        public void setPay_state(String pay_state) {
            this.pay_state = pay_state;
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

        public String getRest_price() {
            return rest_price;
        }

        public void setRest_price(String rest_price) {
            this.rest_price = rest_price;
        }

        public String getSchool_practice_status() {
            return school_practice_status;
        }

        public void setSchool_practice_status(String school_practice_status) {
            this.school_practice_status = school_practice_status;
        }

        public List<SchoolPracticesDTO> getSchool_practices() {
            return school_practices;
        }

        /**
         * Keeps the caller's list without copying, so later edits the caller makes to that list
         * appear here.
         */
        public void setSchool_practices(List<SchoolPracticesDTO> school_practices) {
            this.school_practices = school_practices;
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

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Static nested type, so instances carry no reference to a DataBean and can be created on
         * their own.
         */
        public static class SchoolPracticesDTO implements Serializable {

            /**
             * Gson reads and writes this field under the JSON key "id" instead of the field name
             * idX; renaming the Java field keeps that key, while changing the annotation value
             * changes it.
             */
            @SerializedName("id")
            private String idX;
            private String started_at;
            private String teacher_name;
            private String theme;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getStarted_at() {
                return started_at;
            }

            public void setStarted_at(String started_at) {
                this.started_at = started_at;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }
        }

        /**
         * Shared by the tasks and family_tasks lists of DataBean; each field, including gain_stars
         * and status, is text with no numeric or enum checks.
         */
        public static class TasksBean implements Serializable {

            private String finish_guide_at;
            private String gain_stars;
            private String id;
            private String name;
            private String open_guide;
            private String status;
            /**
             * Free text; any branching on it happens outside this class by comparing strings.
             */
            private String type;

            public String getFinish_guide_at() {
                return finish_guide_at;
            }

            public void setFinish_guide_at(String finish_guide_at) {
                this.finish_guide_at = finish_guide_at;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOpen_guide() {
                return open_guide;
            }

            public void setOpen_guide(String open_guide) {
                this.open_guide = open_guide;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Held in DataBean.clock_task; DataBean.clock_task_id is a separate String, and nothing
         * here checks that it matches this block's idX.
         */
        public static class ClockTaskBean implements Serializable {

            /**
             * Same mapping as in SchoolPracticesDTO: the JSON key is "id" while the Java accessors
             * are getIdX and setIdX.
             */
            @SerializedName("id")
            private String idX;
            private String title;
            /**
             * A list of plain strings; the getter returns the stored list, so a caller that edits
             * it edits this bean.
             */
            private List<String> dimension_names;
            private String dynamic_user_count;
            /**
             * clocked and dynamic_user_count are text as well, so a count needs parsing and a flag
             * check needs a string comparison.
             */
            private String clocked;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getDimension_names() {
                return dimension_names;
            }

            public void setDimension_names(List<String> dimension_names) {
                this.dimension_names = dimension_names;
            }

            public String getDynamic_user_count() {
                return dynamic_user_count;
            }

            public void setDynamic_user_count(String dynamic_user_count) {
                this.dynamic_user_count = dynamic_user_count;
            }

            public String getClocked() {
                return clocked;
            }

            public void setClocked(String clocked) {
                this.clocked = clocked;
            }
        }

        /**
         * VideoBean and AudioBean have identical id and url fields but are distinct types, so one
         * cannot be passed where the other is expected.
         */
        public static class VideoBean implements Serializable {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Held in DataBean.audio and null when no audio block was set.
         */
        public static class AudioBean implements Serializable {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A distinct class from LifeLessonLessonsBean.DataBean.ImageBean even though both hold
         * only a url, so converting between the two means copying the url by hand.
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
