/*
 * Holds one flattened row of the same quality data: first-level name, second-level name and value
 * side by side, all Strings with plain accessors.
 */
package com.zaltetra.kmusicstudies.http.response;

public class ArchiveExpRecordsTwoBean {

    /**
     * These fields are package-private, so classes in this package can reach them without the
     * getters.
     */
    String quality_level_1_name;
    String quality_level_2_name;
    String value;

    public String getQuality_level_1_name() {
        return quality_level_1_name;
    }

    public void setQuality_level_1_name(String quality_level_1_name) {
        this.quality_level_1_name = quality_level_1_name;
    }

    public String getQuality_level_2_name() {
        return quality_level_2_name;
    }

    public void setQuality_level_2_name(String quality_level_2_name) {
        this.quality_level_2_name = quality_level_2_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
