/*
 * Pairs a guide introduction text with an audio holder that carries one url. Both start null and
 * are set independently, so text without audio and audio without text are both possible.
 */
package com.zaltetra.kmusicstudies.http.response.guideIntroduction;

import java.io.Serializable;

public class GuideIntroductionBean implements Serializable {

    private String guide_introduction;
    private GuideIntroductionAudioBean guide_introduction_audio;

    public String getGuide_introduction() {
        return guide_introduction;
    }

    public void setGuide_introduction(String guide_introduction) {
        this.guide_introduction = guide_introduction;
    }

    public GuideIntroductionAudioBean getGuide_introduction_audio() {
        return guide_introduction_audio;
    }

    public void setGuide_introduction_audio(GuideIntroductionAudioBean guide_introduction_audio) {
        this.guide_introduction_audio = guide_introduction_audio;
    }

    /**
     * Static nested and Serializable, so the audio holder travels with the outer bean when it is
     * serialized.
     */
    public static class GuideIntroductionAudioBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
