/*
 * Runs the around-advised poster body for OpenDynamicAdapter. It passes the adapter, a String and
 * the join point to getGeneratePoster_aroundBody0.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PunchInTaskDetailsActivity$OpenDynamicAdapter$AjcClosure1 extends AroundClosure {
    public PunchInTaskDetailsActivity$OpenDynamicAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The adapter, the String and the join point come from the closure's state array in that
        // order. The args parameter is not used.
        PunchInTaskDetailsActivity.OpenDynamicAdapter.getGeneratePoster_aroundBody0((PunchInTaskDetailsActivity.OpenDynamicAdapter) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
