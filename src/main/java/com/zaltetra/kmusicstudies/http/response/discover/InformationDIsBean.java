/*
 * Holds a lesson-detail payload made of top-level flags and counts plus three nested structures.
 * LessonBean holds the lesson's text fields, a single pic and a list of pics. TaskGroupsBean holds
 * a name, a sort value and a list of tasks that carry only a name. ExcellentPracticesBean holds a
 * student name, sex, content, id and avatar url. Every value is a string or a list with no
 * validation or defaults, so each stays null until its setter runs.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class InformationDIsBean implements Serializable {

    /**
     * authenticated and authenticated_str are stored separately. Nothing here keeps the two in
     * step, so a caller that changes one must set the other itself.
     */
    private String authenticated;
    private String authenticated_str;
    /**
     * A count held as text. Compare it numerically only after parsing, because as strings "10"
     * sorts before "9".
     */
    private String can_buy_terms_count;
    private String can_spreader;
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<ExcellentPracticesBean> excellent_practices;
    private LessonBean lesson;
    private List<TaskGroupsBean> task_groups;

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

    public String getCan_buy_terms_count() {
        return can_buy_terms_count;
    }

    public void setCan_buy_terms_count(String can_buy_terms_count) {
        this.can_buy_terms_count = can_buy_terms_count;
    }

    public String getCan_spreader() {
        return can_spreader;
    }

    public void setCan_spreader(String can_spreader) {
        this.can_spreader = can_spreader;
    }

    public List<ExcellentPracticesBean> getExcellent_practices() {
        return excellent_practices;
    }

    public void setExcellent_practices(List<ExcellentPracticesBean> excellent_practices) {
        this.excellent_practices = excellent_practices;
    }

    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public List<TaskGroupsBean> getTask_groups() {
        return task_groups;
    }

    public void setTask_groups(List<TaskGroupsBean> task_groups) {
        this.task_groups = task_groups;
    }

    /**
     * Ids, price, days, area and studied_count are all strings. label is a list of plain strings,
     * while pic and pics carry image urls.
     */
    public static class LessonBean implements Serializable {

        private String company_id;
        private String base_id;
        private String name;
        private String price;
        /**
         * pic holds one image and pics holds a list of images. The two are independent, so setting
         * one leaves the other unchanged.
         */
        private PicBean pic;
        private List<PicsBean> pics;
        private String days;
        private String area;
        private String studied_count;
        private String id;
        private List<String> label;
        private String introduction;
        private String characteristic;
        private String content;
        private String guarantee;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getBase_id() {
            return base_id;
        }

        public void setBase_id(String base_id) {
            this.base_id = base_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStudied_count() {
            return studied_count;
        }

        public void setStudied_count(String studied_count) {
            this.studied_count = studied_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGuarantee() {
            return guarantee;
        }

        public void setGuarantee(String guarantee) {
            this.guarantee = guarantee;
        }

        /**
         * PicsBean and PicBean have the same shape but are distinct classes, so a PicBean cannot
         * be added to the pics list.
         */
        public static class PicsBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class PicBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class TaskGroupsBean implements Serializable {

        private String name;
        /**
         * The sort value is a string, so ordering groups by it lexically puts "10" before "2".
         * Parse it to an integer to order numerically; nothing here sorts the groups.
         */
        private String sort;
        /**
         * Each task in a group carries only a name.
         */
        private List<TasksBean> tasks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        public static class TasksBean implements Serializable {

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
     * One practice sample. student_sex is raw text whose values are not interpreted here.
     */
    public static class ExcellentPracticesBean implements Serializable {

        private String student_name;
        private String student_sex;
        private String content;
        /**
         * The avatar is wrapped in its own type that holds only a url, and it stays null unless
         * set.
         */
        private StudentAvatarBean student_avatar;
        private String id;

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static class StudentAvatarBean implements Serializable {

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
