/*
 * Pairs a page name with a page type string, both package-private and mutable.
 */
package com.zaltetra.kmusicstudies.http.response;

public class PageTypeBean {
    String pageNameType;
    String pageName;


    /**
     * Arguments come as name first, then type, the reverse of the field order, so swapping them
     * still compiles but stores the values in the wrong fields.
     */
    public PageTypeBean(String pageName, String pageNameType) {
        this.pageNameType = pageNameType;
        this.pageName = pageName;

    }

    public String getPageNameType() {
        return pageNameType;
    }

    public void setPageNameType(String pageNameType) {
        this.pageNameType = pageNameType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
