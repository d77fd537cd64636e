/*
 * Asks for an area's price using an area id and a school id. The nested Bean holds price and
 * plat_price strings with getters and setters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class areaPriceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaPrice";
    }


    private String id;
    private String school_id;

    public areaPriceApi setId(String id) {
        this.id = id;
        return this;
    }

    public areaPriceApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

    /**
     * Not a field, so it is never sent; its values are strings, so callers must parse them before
     * doing any arithmetic.
     */
    public static final class Bean {
        private String price;
        private String plat_price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPlat_price() {
            return plat_price;
        }

        public void setPlat_price(String plat_price) {
            this.plat_price = plat_price;
        }
    }
}
