/*
 * Describes one task and splits its students into two lists. Students who checked it carry a
 * finished time; those who have not carry an id and a selection flag. A TaskBean holds the task's
 * name, class name, term id and type. Each student class declares its own AvatarBean and
 * ClassesBean, so the two lists use distinct nested types even though their fields match. The
 * beans hold parsed values only: ordering, filtering and selection are left to callers, and the
 * whole tree is Serializable.
 */
package com.zaltetra.kmusicstudies.http.response.tutor;

import java.io.Serializable;
import java.util.List;

public class TaskDetailBean implements Serializable {

    /**
     * Both lists are stored and returned by reference, so changing a list from a getter, or the
     * list passed to a setter, changes the bean. Either list may be null when its key is absent.
     */
    private List<CheckedStudentsBean> checked_students;
    private List<NoCheckStudentsBean> no_check_students;
    private TaskBean task;

    public List<CheckedStudentsBean> getChecked_students() {
        return checked_students;
    }

    public void setChecked_students(List<CheckedStudentsBean> checked_students) {
        this.checked_students = checked_students;
    }

    public List<NoCheckStudentsBean> getNo_check_students() {
        return no_check_students;
    }

    public void setNo_check_students(List<NoCheckStudentsBean> no_check_students) {
        this.no_check_students = no_check_students;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    /**
     * Unlike NoCheckStudentsBean this record has no id, so callers can tell checked students apart
     * only by name, sex, class and finished time.
     */
    public static class CheckedStudentsBean implements Serializable {

        /**
         * avatar and classes are nested objects that stay null when the student has none, so a
         * call such as getAvatar().getUrl() needs a null check first.
         */
        private AvatarBean avatar;
        private ClassesBean classes;
        private String finished_time;
        private String name;
        private String sex;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public ClassesBean getClasses() {
            return classes;
        }

        public void setClasses(ClassesBean classes) {
            this.classes = classes;
        }

        public String getFinished_time() {
            return finished_time;
        }

        public void setFinished_time(String finished_time) {
            this.finished_time = finished_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * A separate type from NoCheckStudentsBean.AvatarBean. Java won't assign one to the other,
         * so moving a student between the lists needs a field-by-field copy.
         */
        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Five text fields describing the student's class. The bean doesn't join them, so a caller
         * building a label picks its own order and must handle any part that is null.
         */
        public static class ClassesBean implements Serializable {

            private String area;
            private String school_name;
            private String year_name;
            private String grade_name;
            private String name;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getYear_name() {
                return year_name;
            }

            public void setYear_name(String year_name) {
                this.year_name = year_name;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static class NoCheckStudentsBean implements Serializable {

        private AvatarBean avatar;
        private ClassesBean classes;
        private String id;
        /**
         * The only boolean in the tree. When the key is missing it stays false, the Java default,
         * and setIs_select lets callers change it after parsing without touching other fields.
         */
        private boolean is_select;
        private String name;
        private String sex;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public ClassesBean getClasses() {
            return classes;
        }

        public void setClasses(ClassesBean classes) {
            this.classes = classes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean getIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Matches CheckedStudentsBean.ClassesBean field for field but is its own type, so values
         * are carried across only through getters and setters.
         */
        public static class ClassesBean implements Serializable {

            private String area;
            private String school_name;
            private String year_name;
            private String grade_name;
            private String name;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getYear_name() {
                return year_name;
            }

            public void setYear_name(String year_name) {
                this.year_name = year_name;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Header for the task that both lists belong to. type is kept as text and nothing here checks
     * its value, so code that branches on it compares strings.
     */
    public static class TaskBean implements Serializable {

        private String name;
        private String class_name;
        private String term_id;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
