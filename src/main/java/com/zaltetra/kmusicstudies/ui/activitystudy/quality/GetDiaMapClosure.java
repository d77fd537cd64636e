/*
 * Lets PermissionsAspect run getDiaMapBody after its permission check: run casts state[0] to the
 * activity and state[1] to the join point, returning null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetDiaMapClosure extends AroundClosure {
    public GetDiaMapClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        CourseDetailsJourneyNewActivity.getDiaMapBody((CourseDetailsJourneyNewActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
