/*
 * Pairs an id and a name with a boolean sel that is false from construction until setSel changes
 * it, and Java serialization keeps that flag with the object.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;

public class ClockcomplaintTypesBean implements Serializable {

    private String id;
    private String name;
    private boolean sel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named getSel rather than isSel, so callers must use this exact name.
     */
    public boolean getSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
