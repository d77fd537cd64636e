/*
 * When run, this AspectJ around-closure calls HomoWorksActivity.getPoto_aroundBody4 with the
 * activity, state[1] unboxed to an int through Conversions, and the join point.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomoWorksActivity$AjcClosure5 extends AroundClosure {
    public HomoWorksActivity$AjcClosure5(Object[] args) { super(args); }
    public Object run(Object[] args) {
        HomoWorksActivity.getPoto_aroundBody4((HomoWorksActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
