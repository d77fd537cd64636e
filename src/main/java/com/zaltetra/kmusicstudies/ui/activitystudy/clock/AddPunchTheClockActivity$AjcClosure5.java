/*
 * An AspectJ around-closure: run takes the activity from state[0], unboxes an int from state[1]
 * with Conversions.intValue and passes both, with the join point in state[2], to
 * getPoto_aroundBody4.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddPunchTheClockActivity$AjcClosure5 extends AroundClosure {
    public AddPunchTheClockActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The args parameter is ignored, and the values come from the state array bound when the
        // closure was built.
        AddPunchTheClockActivity.getPoto_aroundBody4((AddPunchTheClockActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
