package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The life practice items a spreader can add to a plan for a school, with their prices.
 */
public class lifeSpreaderPointPriceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/pointPrice";
    }

    private String id;
    private String school_id;

    public lifeSpreaderPointPriceApi setId(String id) {
        this.id = id;
        return this;
    }

    public lifeSpreaderPointPriceApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

    /**
     * A whole reply (not wrapped in HttpData).
     */
    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            private String name;
            /** The form field that carries this item's price in the promotion (lifeSpreader/addCustom). */
            private String field;
            private String price; // parsed with toDouble()
            private String plat_price; // parsed with toDouble()
            private boolean ischeck; // not sent by the server: ticked in ClassMenuAdapter

            public String getName() {
                return name;
            }

            public String getField() {
                return field;
            }

            public String getPrice() {
                return price;
            }

            public String getPlat_price() {
                return plat_price;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            // Kotlin reads it as the property ischeck, which needs a get- getter.
            public boolean getIscheck() {
                return ischeck;
            }
        }
    }
}
