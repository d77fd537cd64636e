/*
 * Holds four String values with no logic; all_space and used_space stay text, so a caller relating
 * them must parse both, for example "250" and "1000" parsed as doubles give 250 / 1000 = 0.25.
 */
package com.zaltetra.kmusicstudies.http.response.album;

import java.io.Serializable;

public class AlbumDetailNumBean implements Serializable {

    private String all_space;
    private String count;
    private String name;
    private String used_space;

    public String getAll_space() {
        return all_space;
    }

    public void setAll_space(String all_space) {
        this.all_space = all_space;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsed_space() {
        return used_space;
    }

    public void setUsed_space(String used_space) {
        this.used_space = used_space;
    }
}
