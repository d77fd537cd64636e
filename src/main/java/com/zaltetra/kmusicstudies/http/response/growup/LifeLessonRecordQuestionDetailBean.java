/*
 * Holds one question from a record: its text, optional image, analysis and option list. Each
 * option has a name, an optional image and an is_answer marker. The record also carries
 * questions_count, rights and stars. The correct option is known only from the options' own
 * is_answer strings, because the bean stores no answer index. Every scalar is a String.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeLessonRecordQuestionDetailBean implements Serializable {

    private String analysis;
    /**
     * Options keep the list's order. An option's position is its index, and nothing else in the
     * bean numbers them.
     */
    private List<OptionsBean> options;
    private String question;
    private QuestionImageBean question_image;
    private String questions_count;
    /**
     * Together with questions_count, this gives a score. For example, "3" rights of "5" questions
     * is 3 * 100 / 5 = 60 percent. A count of "0" must be caught before dividing.
     */
    private String rights;
    /**
     * Star value held as text, which is not linked to rights by any code here.
     */
    private String stars;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public QuestionImageBean getQuestion_image() {
        return question_image;
    }

    public void setQuestion_image(QuestionImageBean question_image) {
        this.question_image = question_image;
    }

    public String getQuestions_count() {
        return questions_count;
    }

    public void setQuestions_count(String questions_count) {
        this.questions_count = questions_count;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public static class OptionsBean implements Serializable {

        private ImageBean image;
        /**
         * The marker is text. To find the correct option, scan the whole list, since nothing
         * limits how many entries carry the marker.
         */
        private String is_answer;
        private String name;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getIs_answer() {
            return is_answer;
        }

        public void setIs_answer(String is_answer) {
            this.is_answer = is_answer;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * OptionsBean.ImageBean and QuestionImageBean each hold only a url, but they are distinct
         * types and cannot stand in for each other.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class QuestionImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
