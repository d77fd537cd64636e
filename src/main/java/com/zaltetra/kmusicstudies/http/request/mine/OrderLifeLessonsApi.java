/*
 * Builds the order/lifeLesson request from id, pay_type and card_id, all strings set by chained
 * setters; OrderLifeLessonsPointApi sends the same pay_type and card_id but lesson_id and point_id
 * instead of id.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class OrderLifeLessonsApi implements IRequestApi {
    String id;
    String pay_type;
    String card_id;

    @Override
    public String getApi() {
        return "order/lifeLesson";
    }

    public OrderLifeLessonsApi setId(String id) {
        this.id = id;
        return this;
    }

    public OrderLifeLessonsApi setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public OrderLifeLessonsApi setCard_id(String card_id) {
        this.card_id = card_id;
        return this;
    }
}
