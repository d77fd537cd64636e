/*
 * AspectJ around-closure whose run unpacks the stored state array, with state[0] as the
 * AddFindActivity, state[1] unboxed to an int by Conversions.intValue and state[2] as the join
 * point. It passes them to getPoto_aroundBody4 and returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddFindActivity$AjcClosure5 extends AroundClosure {
    public AddFindActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] os) {
        AddFindActivity.getPoto_aroundBody4((AddFindActivity)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
