/*
 * Asks lifeSpreader/nfcTermStudents for the students of a term, sending the term's id. The reply's
 * data list holds one DataDTO per student with id, name, class and a bind flag telling whether an
 * NFC card is bound.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The students of a term with whether an NFC card is bound to them.
 */
public class nfcTermStudentsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/nfcTermStudents";
    }

    private String id; // the term

    public nfcTermStudentsApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            private String student_id;
            private String student_name;
            private String class_name;
            /**
             * Compared as text, so the check is "1".equals(getBind()) rather than a numeric test.
             */
            private String bind; // "1" bound, "2" not bound

            public String getStudent_id() {
                return student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getBind() {
                return bind;
            }
        }
    }
}
