/*
 * Holds a package-private integer goTwoTab that is set at construction, then read and replaced
 * through its getter and setter.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class UpdateTablayout {
     int goTwoTab;
     public UpdateTablayout(int goTwoTab){
         this.goTwoTab=goTwoTab;
     }

    public int getGoTwoTab() {
        return goTwoTab;
    }

    public void setGoTwoTab(int goTwoTab) {
        this.goTwoTab = goTwoTab;
    }
}
