package com.zaltetra.kmusicstudies.http.response;

/**
 * Price summary before paying for a lesson (V2StudentLessonToPayApi).
 */
public class StudentLessonYoPayBean {

    private String lesson_price;
    private String plat_fee_price; // "0" hides the fee row
    private String fee_str;

    public String getLesson_price() {
        return lesson_price;
    }

    public String getPlat_fee_price() {
        return plat_fee_price;
    }

    public String getFee_str() {
        return fee_str;
    }
}
