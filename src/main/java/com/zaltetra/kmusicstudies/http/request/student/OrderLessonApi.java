/*
 * Request definition for order/lesson, carrying student_id, term_id and pay_type as strings.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class OrderLessonApi implements IRequestApi {
    @Override
    public String getApi() {
        return "order/lesson";
    }

    /**
     * Each setter stores one field and returns this, so the three can be chained in any order
     * before the request is sent.
     */
    String student_id,term_id,pay_type;

    public OrderLessonApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public OrderLessonApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public OrderLessonApi setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }
}
