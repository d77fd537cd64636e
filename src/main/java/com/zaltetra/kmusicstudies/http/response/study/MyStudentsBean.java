/*
 * Carries a list of students together with the id of the one marked current; each student holds
 * display fields and a nested avatar object with a single url. Values are Strings held as given.
 * The class does no lookup between current_student_id and the list, so finding the matching entry
 * is left to callers.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class MyStudentsBean implements Serializable {

    /**
     * A String id; comparing it with a StudentsBean getId() value needs equals, since == tests
     * object identity.
     */
    private String current_student_id;
    private List<StudentsBean> students;

    public String getCurrent_student_id() {
        return current_student_id;
    }

    public void setCurrent_student_id(String current_student_id) {
        this.current_student_id = current_student_id;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    public static class StudentsBean implements Serializable {

        /**
         * Nested object rather than a flat string, so reading the image takes
         * getAvatar().getUrl(), which throws NullPointerException when avatar was never set.
         */
        private AvatarBean avatar;
        private String current_class_full_name;
        private String id;
        private String name;
        private String sex;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getCurrent_class_full_name() {
            return current_class_full_name;
        }

        public void setCurrent_class_full_name(String current_class_full_name) {
            this.current_class_full_name = current_class_full_name;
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
    }
}
