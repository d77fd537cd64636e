/*
 * Carries one string set at construction; getStatus returns it and setStatus replaces it.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class AgainDataStatusEvent {
    private String goodid;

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
