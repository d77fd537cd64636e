/*
 * An AspectJ around-closure whose run ignores its arguments, unpacks the stored state as activity,
 * boxed int and join point, calls PhotoChallengeActivity.getPotoImpl, and returns null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetPotoClosure extends AroundClosure {

    public GetPotoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PhotoChallengeActivity.getPotoImpl((PhotoChallengeActivity)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
