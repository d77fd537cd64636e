package com.zaltetra.kmusicstudies.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Share content of a page (title, description, cover image url and link), used by the share
 * dialogs; the spreader poster also reads spreader_name, company_name and avatar.
 */
public class ShopDowBean {

    private String title;
    private String desc;
    private String cover;
    private String url;
    private String spreader_name;
    private String company_name;
    private Avatar avatar;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getSpreader_name() {
        return spreader_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public static class Avatar {

        @SerializedName("url")
        private String urlX;

        public String getUrlX() {
            return urlX;
        }
    }
}
