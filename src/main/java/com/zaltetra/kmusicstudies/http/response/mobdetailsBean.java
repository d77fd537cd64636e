package com.zaltetra.kmusicstudies.http.response;

/**
 * The growth model detail page (ArchiveModelDetailApi): HTML text and the score bar.
 */
public class mobdetailsBean {

    private String desc;
    private String max; // parsed with toFloat()
    private String score;
    private String percent; // share of classmates this score beats
    private String updated_at;

    public String getDesc() {
        return desc;
    }

    public String getMax() {
        return max;
    }

    public String getScore() {
        return score;
    }

    public String getPercent() {
        return percent;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
