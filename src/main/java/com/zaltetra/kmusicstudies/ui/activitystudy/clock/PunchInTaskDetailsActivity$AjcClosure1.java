/*
 * Runs the around-advised share body for the activity. It passes the activity, the ShareClockBean
 * and the join point to share_aroundBody0.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PunchInTaskDetailsActivity$AjcClosure1 extends AroundClosure {
    public PunchInTaskDetailsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The values come from the closure's state array in the order activity, bean, join point,
        // not from the args parameter.
        PunchInTaskDetailsActivity.share_aroundBody0((PunchInTaskDetailsActivity) state[0], (ShareClockBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
