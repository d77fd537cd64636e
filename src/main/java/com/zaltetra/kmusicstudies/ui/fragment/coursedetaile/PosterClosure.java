/*
 * Around-closure whose run ignores its argument and calls generatePosterBody with the adapter,
 * poster id and join point held in its state array.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PosterClosure extends AroundClosure {

    public PosterClosure(Object[] args) {
      super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((OperationNewFragment.OpenDynamicAdapter) state[0]).generatePosterBody((OperationNewFragment.OpenDynamicAdapter) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
