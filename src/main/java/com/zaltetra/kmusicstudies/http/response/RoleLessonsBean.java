/*
 * Holds role data in two forms: a nested RolesBean with one String per role, and four top-level
 * plural Strings for the same role kinds. Every member is a plain getter or setter, so the two
 * forms are filled and read independently and nothing here keeps them in step.
 */
package com.zaltetra.kmusicstudies.http.response;

public class RoleLessonsBean {

    /**
     * Null until set, so a chain such as getRoles().getTutor() needs a null check first.
     */
    private RolesBean roles;
    /**
     * These four are single Strings, not lists, and are returned exactly as stored.
     */
    private String tutors;
    private String assistants;
    private String teachers;
    private String guests;

    public String getTutors() {
        return tutors;
    }

    public void setTutors(String tutors) {
        this.tutors = tutors;
    }

    public String getAssistants() {
        return assistants;
    }

    public void setAssistants(String assistants) {
        this.assistants = assistants;
    }

    public String getTeachers() {
        return teachers;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    public String getGuests() {
        return guests;
    }

    public void setGuests(String guests) {
        this.guests = guests;
    }

    public RolesBean getRoles() {
        return roles;
    }

    public void setRoles(RolesBean roles) {
        this.roles = roles;
    }

    /**
     * One String per role, with no link to the plural fields of the outer class.
     */
    public static class RolesBean {

        private String tutor;
        private String guest;
        private String assistant;
        private String teacher;

        public String getTutor() {
            return tutor;
        }

        public void setTutor(String tutor) {
            this.tutor = tutor;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getAssistant() {
            return assistant;
        }

        public void setAssistant(String assistant) {
            this.assistant = assistant;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }
    }
}
