/*
 * Carries a leaderboard: the current student's rank, star count, task count, name and avatar link,
 * followed by a list of ranked entries with the same per-student fields. The student's own values
 * sit in separate outer fields, and the bean never reads them from the list. Counts and rank are
 * Strings. Two different avatar classes exist, one nested in RanksBean and one at the top. They
 * have the same shape but are distinct types, so code outside must qualify which one it means.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeLessonPointRanksBean implements Serializable {

    /**
     * Rank is text. Ordering by it needs parsing, because String comparison puts "10" before "9",
     * while numeric comparison puts 9 first.
     */
    private String my_rank;
    private String my_stars_count;
    private String my_tasks_count;
    /**
     * Entries keep the order of the list as stored. The bean does no sorting of its own.
     */
    private List<RanksBean> ranks;
    private StudentAvatarBean student_avatar;
    private String student_name;

    public String getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(String my_rank) {
        this.my_rank = my_rank;
    }

    public String getMy_stars_count() {
        return my_stars_count;
    }

    public void setMy_stars_count(String my_stars_count) {
        this.my_stars_count = my_stars_count;
    }

    public String getMy_tasks_count() {
        return my_tasks_count;
    }

    public void setMy_tasks_count(String my_tasks_count) {
        this.my_tasks_count = my_tasks_count;
    }

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RanksBean> ranks) {
        this.ranks = ranks;
    }

    public StudentAvatarBean getStudent_avatar() {
        return student_avatar;
    }

    public void setStudent_avatar(StudentAvatarBean student_avatar) {
        this.student_avatar = student_avatar;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public static class RanksBean implements Serializable {

        private String stars_count;
        /**
         * Inside RanksBean, this name resolves to the nearer RanksBean.StudentAvatarBean, not the
         * top-level one declared below.
         */
        private StudentAvatarBean student_avatar;
        private String student_name;
        private String tasks_count;

        public String getStars_count() {
            return stars_count;
        }

        public void setStars_count(String stars_count) {
            this.stars_count = stars_count;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        /**
         * This has the same shape as the outer StudentAvatarBean but is a separate class, so an
         * instance of one cannot be assigned to a field typed as the other.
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
    }

    /**
     * This is the avatar type used by the outer student_avatar field only.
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
}
