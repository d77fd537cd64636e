/*
 * Models a task-guide response: record-level strings (an id, start and finish times, a limit and a
 * content flag) plus a list of question entries. Each question holds text, timing strings, a type
 * and four media holders: three with a url and an id, and one audio holder with a boolean flag and
 * a url. Every value except that flag is a String that starts null; the flag starts false. Nothing
 * here validates or orders questions, and the list is stored and returned by reference.
 */
package com.zaltetra.kmusicstudies.http.response.guideIntroduction;

import java.io.Serializable;
import java.util.List;

public class PointTaskGuidesBean implements Serializable {

    private String finished_at;
    /**
     * guide_limit is text; a caller needing a number must parse it, and Integer.parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String guide_limit;
    /**
     * A String flag, unlike QuestionAudioBean.audio, which is a real boolean; this one needs a
     * text comparison and can be null.
     */
    private String has_task_guide_content;
    /**
     * Stored by reference and null until set; its element order is the order the setter received.
     */
    private List<QuestionsBean> questions;
    /**
     * record_id is a String id separate from the per-question id fields.
     */
    private String record_id;
    private String started_at;

    public String getFinished_at() {
        return finished_at;
    }

    public void setFinished_at(String finished_at) {
        this.finished_at = finished_at;
    }

    public String getGuide_limit() {
        return guide_limit;
    }

    public void setGuide_limit(String guide_limit) {
        this.guide_limit = guide_limit;
    }

    public String getHas_task_guide_content() {
        return has_task_guide_content;
    }

    public void setHas_task_guide_content(String has_task_guide_content) {
        this.has_task_guide_content = has_task_guide_content;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public static class QuestionsBean implements Serializable {

        private String a;
        private String a_guide;
        /**
         * Despite the Id in its name, this holder stores both a url and an id.
         */
        private AGuideImageIdBean a_guide_image_id;
        /**
         * answer is stored as given; this bean never compares it with any other field.
         */
        private String answer;
        private String b;
        private String b_guide;
        private BGuideImageIdBean b_guide_image_id;
        private String id;
        private String question;
        private QuestionAudioBean question_audio;
        private QuestionImageBean question_image;
        /**
         * time_ahead_finish, time_button and time_limit are three separate text values that
         * nothing here relates, so a button time larger than the limit, for instance, is not
         * rejected.
         */
        private String time_ahead_finish;
        private String time_button;
        private String time_limit;
        /**
         * type is free text here; nothing restricts it to a fixed set.
         */
        private String type;

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getA_guide() {
            return a_guide;
        }

        public void setA_guide(String a_guide) {
            this.a_guide = a_guide;
        }

        public AGuideImageIdBean getA_guide_image_id() {
            return a_guide_image_id;
        }

        public void setA_guide_image_id(AGuideImageIdBean a_guide_image_id) {
            this.a_guide_image_id = a_guide_image_id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getB_guide() {
            return b_guide;
        }

        public void setB_guide(String b_guide) {
            this.b_guide = b_guide;
        }

        public BGuideImageIdBean getB_guide_image_id() {
            return b_guide_image_id;
        }

        public void setB_guide_image_id(BGuideImageIdBean b_guide_image_id) {
            this.b_guide_image_id = b_guide_image_id;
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

        public QuestionAudioBean getQuestion_audio() {
            return question_audio;
        }

        public void setQuestion_audio(QuestionAudioBean question_audio) {
            this.question_audio = question_audio;
        }

        public QuestionImageBean getQuestion_image() {
            return question_image;
        }

        public void setQuestion_image(QuestionImageBean question_image) {
            this.question_image = question_image;
        }

        public String getTime_ahead_finish() {
            return time_ahead_finish;
        }

        public void setTime_ahead_finish(String time_ahead_finish) {
            this.time_ahead_finish = time_ahead_finish;
        }

        public String getTime_button() {
            return time_button;
        }

        public void setTime_button(String time_button) {
            this.time_button = time_button;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * QuestionImageBean, AGuideImageIdBean and BGuideImageIdBean have identical url/id fields
         * but are distinct classes, so one cannot be assigned where another is expected.
         */
        public static class QuestionImageBean implements Serializable {

            private String url;
            private String id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public static class AGuideImageIdBean implements Serializable {

            private String url;
            private String id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public static class BGuideImageIdBean implements Serializable {

            private String url;
            private String id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Only this holder uses a primitive boolean, which cannot be null and reads as false when
         * never set, while url stays null.
         */
        public static class QuestionAudioBean implements Serializable {

            private boolean audio;
            private String url;

            /**
             * Named isAudio per the JavaBeans rule for boolean properties, so the property name is
             * audio.
             */
            public boolean isAudio() {
                return audio;
            }

            public void setAudio(boolean audio) {
                this.audio = audio;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
