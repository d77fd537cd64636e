/*
 * Asks lifeRole/termFamilyTaskStudents for the student list of one family task, like
 * FinshFamilyPracticeApi, but its Bean maps no stars field, so any stars in the reply are dropped.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The students of a family practice task, by type: "1" finished, "2" not finished yet. Same
 * path as FinshFamilyPracticeApi.
 */
public class NoFinshFamilyPracticeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTaskStudents";
    }

    private String id;
    private String term_id;
    /**
     * As with the finished list, type chooses the list; sending the finished type through this
     * class still returns students, only without their stars.
     */
    private String type;

    public NoFinshFamilyPracticeApi setId(String id) {
        this.id = id;
        return this;
    }

    public NoFinshFamilyPracticeApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public NoFinshFamilyPracticeApi setType(String type) {
        this.type = type;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        /**
         * One student with name, class and avatar; the avatar's address comes from
         * getAvatar().getUrl().
         */
        public static class DataDTO {

            private String name;
            private String class_name;
            private Avatar avatar;

            public String getName() {
                return name;
            }

            public String getClass_name() {
                return class_name;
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
