/*
 * AspectJ around-closure for MyClockActivity's share call. run ignores its argument and reads the
 * state array held by AroundClosure: the activity, the ShareClockBean and the join point, in that
 * order. It then calls share_aroundBody0 and returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyClockActivity$AjcClosure1 extends AroundClosure {
    public MyClockActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyClockActivity.share_aroundBody0((MyClockActivity)state[0], (ShareClockBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
