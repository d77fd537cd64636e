/*
 * Holds one student's archive record: identity fields, an avatar, a practice record count and
 * flag, and four evaluation objects, one each for life, practice, person area and team area
 * lessons. The four evaluation types share evaluation, sign_lessons_count, a_count, b_count,
 * c_count and surmount, but they are separate classes with no common parent, so code that treats
 * them alike has to be written per type or copy values across. Only the life lesson type adds note
 * and finish_lessons_count. Every value is a String and no method computes anything; each getter
 * returns what the matching setter last stored, or null.
 */
package com.zaltetra.kmusicstudies.http.response.archive;

import java.io.Serializable;

/**
 * All five nested types implement Serializable too, so an instance and every evaluation object it
 * refers to can be written out through Java serialization; a new field of a non-Serializable type
 * would break that.
 */
public class LifeArchivesBean implements Serializable {

    /**
     * A String rather than a boolean, so a caller testing it compares text; this class does not
     * define which values mean yes.
     */
    private String can_practice_record;
    private LifeLessonEvaluationBean life_lesson_evaluation;
    private PersonAreaLessonEvaluationBean person_area_lesson_evaluation;
    private PracticeLessonEvaluationBean practice_lesson_evaluation;
    /**
     * Text: Integer.parseInt("7") gives 7, and a null value throws NumberFormatException, so check
     * before parsing.
     */
    private String practice_record_count;
    private StudentAvatarBean student_avatar;
    private String student_class_name;
    private String student_id;
    private String student_name;
    /**
     * Each of the four evaluation objects may be null independently; reading, for example,
     * getTeam_area_lesson_evaluation().getA_count() needs a null check on the object first.
     */
    private TeamAreaLessonEvaluationBean team_area_lesson_evaluation;

    public String getCan_practice_record() {
        return can_practice_record;
    }

    public void setCan_practice_record(String can_practice_record) {
        this.can_practice_record = can_practice_record;
    }

    public LifeLessonEvaluationBean getLife_lesson_evaluation() {
        return life_lesson_evaluation;
    }

    public void setLife_lesson_evaluation(LifeLessonEvaluationBean life_lesson_evaluation) {
        this.life_lesson_evaluation = life_lesson_evaluation;
    }

    public PersonAreaLessonEvaluationBean getPerson_area_lesson_evaluation() {
        return person_area_lesson_evaluation;
    }

    public void setPerson_area_lesson_evaluation(PersonAreaLessonEvaluationBean person_area_lesson_evaluation) {
        this.person_area_lesson_evaluation = person_area_lesson_evaluation;
    }

    public PracticeLessonEvaluationBean getPractice_lesson_evaluation() {
        return practice_lesson_evaluation;
    }

    public void setPractice_lesson_evaluation(PracticeLessonEvaluationBean practice_lesson_evaluation) {
        this.practice_lesson_evaluation = practice_lesson_evaluation;
    }

    public String getPractice_record_count() {
        return practice_record_count;
    }

    public void setPractice_record_count(String practice_record_count) {
        this.practice_record_count = practice_record_count;
    }

    public StudentAvatarBean getStudent_avatar() {
        return student_avatar;
    }

    public void setStudent_avatar(StudentAvatarBean student_avatar) {
        this.student_avatar = student_avatar;
    }

    public String getStudent_class_name() {
        return student_class_name;
    }

    public void setStudent_class_name(String student_class_name) {
        this.student_class_name = student_class_name;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public TeamAreaLessonEvaluationBean getTeam_area_lesson_evaluation() {
        return team_area_lesson_evaluation;
    }

    public void setTeam_area_lesson_evaluation(TeamAreaLessonEvaluationBean team_area_lesson_evaluation) {
        this.team_area_lesson_evaluation = team_area_lesson_evaluation;
    }

    /**
     * Extends the shared six-value shape with note and finish_lessons_count, each with its own
     * getter and setter.
     */
    public static class LifeLessonEvaluationBean implements Serializable {

        /**
         * a_count, b_count and c_count are three separate strings; any total across them is left
         * to the caller, for example "4", "3" and "1" parsed and added give 8.
         */
        private String a_count;
        private String b_count;
        private String c_count;
        private String evaluation;
        private String surmount;
        /**
         * sign_lessons_count and finish_lessons_count are stored separately and not kept
         * consistent here; a ratio such as 6 of 8 gives 0.75 once both are parsed as doubles.
         */
        private String sign_lessons_count;
        private String note;
        private String finish_lessons_count;

        public String getA_count() {
            return a_count;
        }

        public void setA_count(String a_count) {
            this.a_count = a_count;
        }

        public String getB_count() {
            return b_count;
        }

        public void setB_count(String b_count) {
            this.b_count = b_count;
        }

        public String getC_count() {
            return c_count;
        }

        public void setC_count(String c_count) {
            this.c_count = c_count;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getSurmount() {
            return surmount;
        }

        public void setSurmount(String surmount) {
            this.surmount = surmount;
        }

        public String getSign_lessons_count() {
            return sign_lessons_count;
        }

        public void setSign_lessons_count(String sign_lessons_count) {
            this.sign_lessons_count = sign_lessons_count;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getFinish_lessons_count() {
            return finish_lessons_count;
        }

        public void setFinish_lessons_count(String finish_lessons_count) {
            this.finish_lessons_count = finish_lessons_count;
        }
    }

    /**
     * Carries the same six values as the practice and person area types, with no note or finish
     * count; the field set matches theirs one for one, though the declaration order differs.
     */
    public static class TeamAreaLessonEvaluationBean implements Serializable {

        private String a_count;
        private String b_count;
        private String c_count;
        private String evaluation;
        private String sign_lessons_count;
        private String surmount;

        public String getA_count() {
            return a_count;
        }

        public void setA_count(String a_count) {
            this.a_count = a_count;
        }

        public String getB_count() {
            return b_count;
        }

        public void setB_count(String b_count) {
            this.b_count = b_count;
        }

        public String getC_count() {
            return c_count;
        }

        public void setC_count(String c_count) {
            this.c_count = c_count;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getSign_lessons_count() {
            return sign_lessons_count;
        }

        public void setSign_lessons_count(String sign_lessons_count) {
            this.sign_lessons_count = sign_lessons_count;
        }

        public String getSurmount() {
            return surmount;
        }

        public void setSurmount(String surmount) {
            this.surmount = surmount;
        }
    }

    /**
     * Wraps one url; a null avatar object and a null url inside it are two separate cases a caller
     * must check.
     */
    public static class StudentAvatarBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same fields as PersonAreaLessonEvaluationBean but is a distinct class, so an
     * instance of one cannot be assigned to the other; converting means copying each of the six
     * values.
     */
    public static class PracticeLessonEvaluationBean implements Serializable {

        private String evaluation;
        private String sign_lessons_count;
        private String a_count;
        private String b_count;
        private String c_count;
        /**
         * As far as this code goes, surmount is free text, stored and returned without parsing.
         */
        private String surmount;

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getSign_lessons_count() {
            return sign_lessons_count;
        }

        public void setSign_lessons_count(String sign_lessons_count) {
            this.sign_lessons_count = sign_lessons_count;
        }

        public String getA_count() {
            return a_count;
        }

        public void setA_count(String a_count) {
            this.a_count = a_count;
        }

        public String getB_count() {
            return b_count;
        }

        public void setB_count(String b_count) {
            this.b_count = b_count;
        }

        public String getC_count() {
            return c_count;
        }

        public void setC_count(String c_count) {
            this.c_count = c_count;
        }

        public String getSurmount() {
            return surmount;
        }

        public void setSurmount(String surmount) {
            this.surmount = surmount;
        }
    }

    /**
     * The setters accept any strings, so no rule between the three counts and sign_lessons_count
     * is enforced.
     */
    public static class PersonAreaLessonEvaluationBean implements Serializable {

        private String evaluation;
        private String sign_lessons_count;
        private String a_count;
        private String b_count;
        private String c_count;
        private String surmount;

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getSign_lessons_count() {
            return sign_lessons_count;
        }

        public void setSign_lessons_count(String sign_lessons_count) {
            this.sign_lessons_count = sign_lessons_count;
        }

        public String getA_count() {
            return a_count;
        }

        public void setA_count(String a_count) {
            this.a_count = a_count;
        }

        public String getB_count() {
            return b_count;
        }

        public void setB_count(String b_count) {
            this.b_count = b_count;
        }

        public String getC_count() {
            return c_count;
        }

        public void setC_count(String c_count) {
            this.c_count = c_count;
        }

        public String getSurmount() {
            return surmount;
        }

        public void setSurmount(String surmount) {
            this.surmount = surmount;
        }
    }
}
