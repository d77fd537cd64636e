/*
 * AspectJ around closure. When run, it takes the activity, a String and the JoinPoint from state
 * slots 0, 1 and 2, calls getGeneratePoster_aroundBody0 with them and returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeWorkDetailsActivity$AjcClosure1
extends AroundClosure {
    public HomeWorkDetailsActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        HomeWorkDetailsActivity.getGeneratePoster_aroundBody0((HomeWorkDetailsActivity)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
