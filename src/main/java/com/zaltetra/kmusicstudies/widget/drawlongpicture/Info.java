package com.zaltetra.kmusicstudies.widget.drawlongpicture;

import java.io.Serializable;

/** A text block of a share picture. */
public class Info implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
