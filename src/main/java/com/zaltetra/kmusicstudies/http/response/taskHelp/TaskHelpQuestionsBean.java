/*
 * Serializable list of questions with a meta part: data holds the entries and meta holds only
 * per_page. Each entry stores a question, an answer with its author name, an answers count and a
 * flag, all as strings that are set and read without checks.
 */
package com.zaltetra.kmusicstudies.http.response.taskHelp;

import java.io.Serializable;
import java.util.List;

public class TaskHelpQuestionsBean implements Serializable {

    private List<DataBean> data;
    /**
     * Unlike the MetaBean in TaskHelpAnswersBean, this one carries no total, so per_page alone
     * cannot tell how many entries exist overall.
     */
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public static class DataBean implements Serializable {

        private String answer;
        private String answer_user_name;
        /**
         * Stored as text and independent of the single answer field. answer may hold one text
         * while this count reads "5", and nothing here ties them together.
         */
        private String answers_count;
        private String id;
        private String question;
        /**
         * String flag: callers compare its text, and null passes through.
         */
        private String question_is_mine;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswer_user_name() {
            return answer_user_name;
        }

        public void setAnswer_user_name(String answer_user_name) {
            this.answer_user_name = answer_user_name;
        }

        public String getAnswers_count() {
            return answers_count;
        }

        public void setAnswers_count(String answers_count) {
            this.answers_count = answers_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestion_is_mine() {
            return question_is_mine;
        }

        public void setQuestion_is_mine(String question_is_mine) {
            this.question_is_mine = question_is_mine;
        }
    }

    public static class MetaBean implements Serializable {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
