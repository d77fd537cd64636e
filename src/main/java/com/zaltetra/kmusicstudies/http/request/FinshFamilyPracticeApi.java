/*
 * Requests the student list of one family task from lifeRole/termFamilyTaskStudents. The id,
 * term_id and type are set by chained setters and sent as parameters, and each returned student
 * fills a DataDTO.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The students of a family practice task, by type: "1" finished (with their stars), "2" not.
 */
public class FinshFamilyPracticeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTaskStudents";
    }

    private String id;
    private String term_id;
    /**
     * type selects which students the server returns, so one class can serve both lists; it is
     * stored as given, with no check against the two accepted values.
     */
    private String type;

    public FinshFamilyPracticeApi setId(String id) {
        this.id = id;
        return this;
    }

    public FinshFamilyPracticeApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public FinshFamilyPracticeApi setType(String type) {
        this.type = type;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        /**
         * One student; the avatar is a nested object, so getAvatar().getUrl() gives the image
         * address, and a reply without an avatar leaves getAvatar() null.
         */
        public static class DataDTO {

            private String name;
            private String class_name;
            private String stars; // parsed with Float.parseFloat
            private Avatar avatar;

            public String getName() {
                return name;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getStars() {
                return stars;
            }

            public Avatar getAvatar() {
                return avatar;
            }

            public static class Avatar {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
