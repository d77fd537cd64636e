/*
 * Request for lifeSpreader/nfcBindStudent carrying a student_id, an id and a uid. Each is set by
 * its own chained setter, so the three can be given in any order, and the nested Bean declares no
 * fields.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class nfcBindStudentApi implements IRequestApi {

    @Override
    public String getApi() {

        return "lifeSpreader/nfcBindStudent";
    }

    String student_id;
    String id;
    String uid;


    /**
     * The setter name is camel case, but the field it fills is named student_id.
     */
    public nfcBindStudentApi setStudentId(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public nfcBindStudentApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public nfcBindStudentApi setId(String id) {
        this.id = id;
        return this;
    }


    /**
     * 服务器返回的数据
     */
    public final static class Bean {


    }
}
