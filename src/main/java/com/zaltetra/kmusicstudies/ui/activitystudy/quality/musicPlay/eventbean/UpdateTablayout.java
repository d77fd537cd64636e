/*
 * Holds one integer, goTwoTab, with a getter and setter; the field is package-private, so code in
 * the same package can also read and write it directly.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class UpdateTablayout {
    int goTwoTab;

    public UpdateTablayout(int goTwoTab) {
        this.goTwoTab = goTwoTab;
    }

    public int getGoTwoTab() {
        return goTwoTab;
    }

    public void setGoTwoTab(int goTwoTab) {
        this.goTwoTab = goTwoTab;
    }
}
