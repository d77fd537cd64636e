package com.zaltetra.kmusicstudies.http.response;

/**
 * The area spreader's promotion totals (AreaSpreaderStatisticApi): orders and amounts of this
 * week, month and year.
 */
public class ProReocrdInfoBean {

    private String week_count;
    private String week_sum;
    private String month_count;
    private String month_sum;
    private String year_count;
    private String year_sum;

    public String getWeek_count() {
        return week_count;
    }

    public String getWeek_sum() {
        return week_sum;
    }

    public String getMonth_count() {
        return month_count;
    }

    public String getMonth_sum() {
        return month_sum;
    }

    public String getYear_count() {
        return year_count;
    }

    public String getYear_sum() {
        return year_sum;
    }
}
