/*
 * Request definition for student/infoEdit, holding a student's profile values (avatar_id,
 * class_id, name, sex, id_card, type, parent name and telephone) alongside the student_id, all as
 * strings. Each setter writes one field and returns this, so a caller chains only the fields it
 * sets and the rest stay null.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class InfoEditApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/infoEdit";
    }

    //    id_card
    //    身份证号码
    //    student_id
    //    学生id

    String avatar_id, class_id, name, sex, id_card, type, student_id,parent_name,parent_telephone;

    /**
     * The setters follow no fixed order relative to the field list, and the order of calls does
     * not matter because each writes only its own field.
     */
    public InfoEditApi setParent_telephone(String parent_telephone) {
        this.parent_telephone = parent_telephone;
        return this;
    }

    public InfoEditApi setParent_name(String parent_name) {
        this.parent_name = parent_name;
        return this;
    }

    /**
     * type is passed through as an opaque string; nothing here checks its value.
     */
    public InfoEditApi setType(String type) {
        this.type = type;
        return this;
    }

    public InfoEditApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public InfoEditApi setName(String name) {
        this.name = name;
        return this;
    }

    public InfoEditApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public InfoEditApi setId_card(String id_card) {
        this.id_card = id_card;
        return this;
    }

    public InfoEditApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public InfoEditApi setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
        return this;
    }
}
