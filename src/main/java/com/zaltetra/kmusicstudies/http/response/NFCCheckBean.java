/*
 * Holds two string identifiers, an NFC id and a places id, with plain getters and setters.
 */
package com.zaltetra.kmusicstudies.http.response;

public class NFCCheckBean {

    private String nfcId;
    private String placesId;

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public String getPlacesId() {
        return placesId;
    }

    public void setPlacesId(String placesId) {
        this.placesId = placesId;
    }
}
