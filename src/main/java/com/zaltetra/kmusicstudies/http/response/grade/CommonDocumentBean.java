/*
 * Holds a name, a value and a task_guide_content string for one document entry; all three are
 * plain strings with no parsing or defaults, so each is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.grade;

import java.io.Serializable;

public class CommonDocumentBean implements Serializable {

    private String name;
    private String task_guide_content;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTask_guide_content() {
        return task_guide_content;
    }

    public void setTask_guide_content(String task_guide_content) {
        this.task_guide_content = task_guide_content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
