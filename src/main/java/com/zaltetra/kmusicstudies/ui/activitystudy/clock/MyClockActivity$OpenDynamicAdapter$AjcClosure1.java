/*
 * AspectJ around-closure for the adapter's poster call. run ignores its argument and reads the
 * stored state array: the adapter, the String argument and the join point, in that order. It then
 * calls getGeneratePoster_aroundBody0 and returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyClockActivity$OpenDynamicAdapter$AjcClosure1 extends AroundClosure {
    public MyClockActivity$OpenDynamicAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyClockActivity.OpenDynamicAdapter.getGeneratePoster_aroundBody0((MyClockActivity.OpenDynamicAdapter)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
