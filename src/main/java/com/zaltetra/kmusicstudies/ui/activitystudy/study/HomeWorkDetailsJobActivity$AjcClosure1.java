/*
 * AspectJ around-closure whose run takes the activity, a String and the join point from the state
 * array, in that order. It passes them to getGeneratePoster_aroundBody0 and then returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeWorkDetailsJobActivity$AjcClosure1 extends AroundClosure {
    public HomeWorkDetailsJobActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        HomeWorkDetailsJobActivity.getGeneratePoster_aroundBody0((HomeWorkDetailsJobActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
