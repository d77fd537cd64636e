package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import org.json.JSONArray;

/**
 * access_token	String	N	配置文件配置
 * sign_at	String	Y	上课时间段：2021-08-11 13:00-15:10
 * name	String	Y	课程名称
 * content	String	Y	音乐感受
 * image_ids	String	N	图片id(例：[“1”,”3”])
 * honor_image_ids	String	N	荣誉图片(例：[“5”,”8”])
 * type	String	Y	piano  声乐等
 */
public class PracticeRecordAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/practiceRecord/add";
    }

    /**
     * sign_at holds a day plus a start-end time range, as in the table example.
     */
    String sign_at;
    /**
     * type names the course category, such as piano.
     */
    String type;
    String name;
    String content;
    /**
     * Image id lists are JSONArray values, not a joined string; the table marks both optional.
     */
    JSONArray image_ids;
    JSONArray honor_image_ids;


    public PracticeRecordAddApi setSign_at(String sign_at) {
        this.sign_at = sign_at;
        return this;
    }

    public PracticeRecordAddApi setType(String type) {
        this.type = type;
        return this;
    }

    public PracticeRecordAddApi setName(String name) {
        this.name = name;
        return this;
    }

    public PracticeRecordAddApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PracticeRecordAddApi setImage_ids(JSONArray image_ids) {
        this.image_ids = image_ids;
        return this;
    }

    public PracticeRecordAddApi setHonor_image_ids(JSONArray honor_image_ids) {
        this.honor_image_ids = honor_image_ids;
        return this;
    }
}
