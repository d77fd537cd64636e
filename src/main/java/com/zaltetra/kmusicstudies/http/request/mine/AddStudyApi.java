/*
 * Describes the request that adds a student through the my/studentAdd path. Callers fill the
 * fields through the chained setters, each of which returns the same object. The HTTP library then
 * reads the fields by name as the request parameters.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class AddStudyApi implements IRequestApi {
    /**
     * Field names are the parameter keys the server sees, so renaming any field changes the
     * request; every value is a string, and a field that is never set stays null.
     */
    String avatar_id;
    String name;
    String id_card;
    String sex;
    String parent_name;
    String parent_telephone;
    String type;
    /** The class picked on the form ("0" when none). */
    String class_id;

    @Override
    public String getApi() {
        return "my/studentAdd";
    }

    public AddStudyApi setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
        return this;
    }

    public AddStudyApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public AddStudyApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddStudyApi setId_card(String id_card) {
        this.id_card = id_card;
        return this;
    }

    public AddStudyApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public AddStudyApi setParent_name(String parent_name) {
        this.parent_name = parent_name;
        return this;
    }

    public AddStudyApi setParent_telephone(String parent_telephone) {
        this.parent_telephone = parent_telephone;
        return this;
    }

    public AddStudyApi setType(String type) {
        this.type = type;
        return this;
    }
}
