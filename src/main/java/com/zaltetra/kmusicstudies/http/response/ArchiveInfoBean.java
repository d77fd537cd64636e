package com.zaltetra.kmusicstudies.http.response;

/**
 * The student's growth archive header (archiveInfoApi): name, avatar, plan fee and service end.
 */
public class ArchiveInfoBean {

    private String name;
    private String sex;
    private Image avatar;
    private String plat_fee; // 乐成长年费
    private Image plat_fee_image;
    private Image tencent_face_image; // url is "" while no face photo is stored
    private String service_end_at; // "" when the service was never bought, else "yyyy-MM-dd HH:mm:ss"
    private String type_parent_id; // "0" = none
    private String growth_parent_id; // "0" = none

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public Image getAvatar() {
        return avatar;
    }

    public String getPlat_fee() {
        return plat_fee;
    }

    public Image getPlat_fee_image() {
        return plat_fee_image;
    }

    public Image getTencent_face_image() {
        return tencent_face_image;
    }

    public String getService_end_at() {
        return service_end_at;
    }

    public String getType_parent_id() {
        return type_parent_id;
    }

    public String getGrowth_parent_id() {
        return growth_parent_id;
    }

    public static class Image {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
