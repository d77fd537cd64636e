/*
 * Holds a list of point-base entries, each with an id, name, address, a coordinate pair and a
 * count, all stored as strings.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LifePointBasesBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String address;
        private String id;
        /**
         * Latitude and longitude are text; turning "31.2" into 31.2 with Double.parseDouble is
         * needed before any numeric use, and that call throws on null or malformed input.
         */
        private String latitude;
        private String longitude;
        private String name;
        /**
         * The count is kept as a string, so "0" and an absent value (null) are distinct and must
         * be handled separately when shown or compared.
         */
        private String point_bases_count;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoint_bases_count() {
            return point_bases_count;
        }

        public void setPoint_bases_count(String point_bases_count) {
            this.point_bases_count = point_bases_count;
        }
    }
}
