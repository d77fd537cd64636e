/*
 * An AspectJ around-closure: run reads the activity from state[0] and the join point from
 * state[1], calls the static setStartAudio_aroundBody0 with them, and returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddPunchTheClockActivity$AjcClosure1 extends AroundClosure {
    public AddPunchTheClockActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        AddPunchTheClockActivity.setStartAudio_aroundBody0((AddPunchTheClockActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
