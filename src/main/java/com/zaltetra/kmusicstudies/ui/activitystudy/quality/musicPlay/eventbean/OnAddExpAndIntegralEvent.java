/*
 * Event object carrying two integer amounts, exp and integral, both set by the constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnAddExpAndIntegralEvent {

    public int exp;
    public int integral;

    public OnAddExpAndIntegralEvent(int exp, int integral) {
        this.exp = exp;
        this.integral = integral;
    }
}
