/*
 * Event object carrying two public integer amounts, exp and integral, both set by the constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnAddExpAndIntegralEvent {
    public int exp, integral;

    public OnAddExpAndIntegralEvent(int exp, int integral) {
        this.exp = exp;
        this.integral = integral;
    }
}
