/*
 * Holds one student's profile as flat fields: class, grade and school ids with their names, id
 * card, parent name and phone, sex, type, an avatar and a face image. It is a top-level class
 * named DataBean, distinct from the nested DataBean types in the shop beans, so imports must pick
 * this package's one. Every scalar is a String defaulting to null. Both nested types implement
 * Serializable, so the whole profile can go through Java serialization.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;

public class DataBean implements Serializable {

    private AvatarBean avatar;
    /**
     * class_id, class_name and classes are kept side by side, and nothing keeps them consistent,
     * so a setter updating one leaves the others as they were.
     */
    private String class_id;
    private String class_name;
    private String classes;
    private String grade_id;
    private String grade_name;
    /**
     * id_card and parent_telephone hold personal data as plain strings, and because the class is
     * Serializable they are written out with the rest of the object whenever it is serialized.
     */
    private String id_card;
    private String name;
    private String parent_name;
    private String parent_telephone;
    private String school_id;
    private String school_name;
    private String sex;
    private TencentFaceImageBean tencent_face_image;
    private String type;

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_telephone() {
        return parent_telephone;
    }

    public void setParent_telephone(String parent_telephone) {
        this.parent_telephone = parent_telephone;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public TencentFaceImageBean getTencent_face_image() {
        return tencent_face_image;
    }

    public void setTencent_face_image(TencentFaceImageBean tencent_face_image) {
        this.tencent_face_image = tencent_face_image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * AvatarBean carries both url and id, unlike the url-only avatar types in InfoBean and
     * LeadBean, so code copying data between them loses the id.
     */
    public static class AvatarBean implements Serializable {

        private String url;
        private String id;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * TencentFaceImageBean holds a full url and a thumbnail_url, and either may be null on its
     * own, so a caller falling back from one to the other checks each.
     */
    public static class TencentFaceImageBean implements Serializable {

        private String url;
        private String thumbnail_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }
    }
}
