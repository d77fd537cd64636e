/*
 * Holds a page name, a page type and a click label as package-private Strings, set in the
 * constructor and changeable through the setters.
 */
package com.zaltetra.kmusicstudies.http.response;

public class PageTypeClickBean {
    String pageNameType;
    String pageName;

    public String getPageNameClick() {
        return pageNameClick;
    }

    public void setPageNameClick(String pageNameClick) {
        this.pageNameClick = pageNameClick;
    }

    String pageNameClick;


    /**
     * Argument order is pageName, pageNameClick, pageNameType, which differs from the declaration
     * order. Swapping two of these Strings compiles silently and stores them in the wrong fields.
     */
    public PageTypeClickBean(String pageName, String pageNameClick, String pageNameType) {
        this.pageNameType = pageNameType;
        this.pageName = pageName;
        this.pageNameClick = pageNameClick;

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
