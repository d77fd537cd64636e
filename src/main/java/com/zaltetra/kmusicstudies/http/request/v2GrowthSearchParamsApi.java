/*
 * Fetches the four filter lists of the growth course list in one call that sends no parameters.
 * Each list holds id/name pairs: the name is shown, and the id goes into the matching field of
 * v2GrowthCoursesApi (type_id, subject_id, grade_id or stage_id). The four nested classes share
 * the same id/name shape but are separate types, so an element of one list cannot be passed where
 * another list's element is expected.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The filters of the growth course list: types, subjects, grades and stages.
 */
public class v2GrowthSearchParamsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/searchParams";
    }

    public static class Bean {

        /**
         * Each list is filled from the JSON key that matches its field name: types, subjects,
         * grades or stages.
         */
        private List<TypesData> types;
        private List<SubjectsData> subjects;
        private List<GradesData> grades;
        private List<StagesData> stages;

        public List<TypesData> getTypes() {
            return types;
        }

        public List<SubjectsData> getSubjects() {
            return subjects;
        }

        public List<GradesData> getGrades() {
            return grades;
        }

        public List<StagesData> getStages() {
            return stages;
        }

        public static class TypesData {

            /**
             * The id stays a string, so it can be set straight into the matching filter of the
             * course request.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class SubjectsData {

            /**
             * The subject id goes to v2GrowthCoursesApi.setSubject_id.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class GradesData {

            /**
             * The grade id goes to v2GrowthCoursesApi.setGrade_id.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class StagesData {

            /**
             * The stage id goes to v2GrowthCoursesApi.setStage_id.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
