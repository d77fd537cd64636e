/*
 * Describes one selectable filter: a field and name, a type string, an int selectType and a list
 * of key/value options. selectType is the only numeric field and reads 0 until set. The options
 * list is stored and returned as given, in its original order.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LessonSelectBean implements Serializable {

    private String field;
    private String name;
    private int selectType;
    private String type;
    private List<ValueBean> value;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean implements Serializable {

        /**
         * Each option holds v and k as plain strings with no checks.
         */
        private String v;
        private String k;

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }
    }
}
