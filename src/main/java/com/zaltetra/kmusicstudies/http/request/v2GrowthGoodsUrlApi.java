package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * The play url of one video (goods) of a growth course and where the user stopped last time.
 */
public class v2GrowthGoodsUrlApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/goodsUrl";
    }

    private String goods_id;
    private String course_id;

    public v2GrowthGoodsUrlApi setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public v2GrowthGoodsUrlApi setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public static class Bean {

        private String url;
        private String duration; // seconds
        private String last_time; // seconds, "" = never played

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
