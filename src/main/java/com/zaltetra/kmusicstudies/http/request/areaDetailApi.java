/*
 * Asks lifeSpreader/areaDetail for one area study plan by id, together with one page of its
 * sign-ups; page and id are the request parameters. The reply's data holds the plan's number,
 * school, class, dates, status and lesson image, plus students, with one StudentsDTO per sign-up
 * on the requested page. Dates are strings in which "" marks a date still open. cancel_at and
 * finish_at become non-empty once the plan is cancelled or finished, so they can be checked
 * alongside status.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One area study plan of the spreader with one page of its sign-ups.
 */
public class areaDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaDetail";
    }

    /**
     * page is a String here, unlike the int page of baseAreaLessonsApi, so the number is passed as
     * text, e.g. "2".
     */
    private String page;
    /**
     * The plan to open; both setters return this, so they chain.
     */
    private String id;

    public areaDetailApi setPage(String page) {
        this.page = page;
        return this;
    }

    public areaDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        /**
         * Everything sits under this one data object rather than at the top of the reply.
         */
        private DataDTO data;

        public DataDTO getData() {
            return data;
        }

        public static class DataDTO {

            private String number;
            private String class_name;
            private String school_name;
            private String started_at; // "" while the date is open
            private String final_paid_at; // sign-up deadline, "" while open
            private String cancel_at; // not "" once cancelled
            private String finish_at; // not "" once finished
            /**
             * The head count is text, e.g. "25", and needs parsing for arithmetic.
             */
            private String term_students_count;
            private String status; // "1", "2" or "3"
            /**
             * Kept beside the status code, which is one of "1", "2" or "3", so the two can be
             * shown or compared separately.
             */
            private String status_str;
            private Image lesson_image;
            private List<StudentsDTO> students;

            public String getNumber() {
                return number;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getStarted_at() {
                return started_at;
            }

            public String getFinal_paid_at() {
                return final_paid_at;
            }

            public String getCancel_at() {
                return cancel_at;
            }

            public String getFinish_at() {
                return finish_at;
            }

            public String getTerm_students_count() {
                return term_students_count;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public Image getLesson_image() {
                return lesson_image;
            }

            public List<StudentsDTO> getStudents() {
                return students;
            }

            public static class Image {

                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * One sign-up on the current page: the student's name, the signing user's name,
             * relation and telephone, the order number and when the sign-up was created.
             */
            public static class StudentsDTO {

                private String student_name;
                private String user_name;
                private String user_relation;
                private String user_telephone;
                private String order_sn;
                private String created_at;

                public String getStudent_name() {
                    return student_name;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_relation() {
                    return user_relation;
                }

                public String getUser_telephone() {
                    return user_telephone;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public String getCreated_at() {
                    return created_at;
                }
            }
        }
    }
}
