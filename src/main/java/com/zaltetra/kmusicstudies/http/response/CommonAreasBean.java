package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One node of the area tree (common/areas): provinces hold cities in children, cities hold
 * districts. CustomAddressDialog walks the three levels and hands back the names and the id.
 */
public class CommonAreasBean {

    private String id;
    private String name;
    private List<CommonAreasBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CommonAreasBean> getChildren() {
        return children;
    }
}
