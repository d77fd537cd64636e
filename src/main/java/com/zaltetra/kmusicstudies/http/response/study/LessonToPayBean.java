/*
 * Combines a lesson offered for payment, with its picture, name, price, area and days, and the
 * student it is for. Both parts are plain Serializable holders with null defaults and no checks.
 * Numeric-looking values such as price and days stay as text.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;

public class LessonToPayBean implements Serializable {

    private LessonBean lesson;
    private StudentBean student;

    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    /**
     * Its simple name clashes with LessonPracticesDetaileBean.LessonBean, so qualify it as
     * LessonToPayBean.LessonBean wherever both appear.
     */
    public static class LessonBean implements Serializable {

        private PicBean pic;
        private String name;
        /**
         * The price is stored exactly as set, so new BigDecimal("0.10") keeps it exact, while
         * Double.parseDouble gives a binary approximation that can drift when summed.
         */
        private String price;
        private String area;
        /**
         * days is text, so it needs Integer.parseInt or similar before it can be used for date
         * arithmetic.
         */
        private String days;

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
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

    public static class StudentBean implements Serializable {

        private String name;
        private String current_class_full_name;
        /**
         * The id is a String, so comparing two ids needs equals rather than ==, which compares
         * references.
         */
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
