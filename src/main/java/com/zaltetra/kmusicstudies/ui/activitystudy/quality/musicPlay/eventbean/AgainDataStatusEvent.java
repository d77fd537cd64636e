/*
 * Holds one string, goodid, for passing as an event; getStatus and setStatus read and write that
 * field.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class AgainDataStatusEvent {
    private String goodid="";

    public AgainDataStatusEvent(String goodid) {
        this.goodid = goodid;
    }

    public String getStatus() {
        return goodid;
    }

    public void setStatus(String status) {
        this.goodid = status;
    }
}
