/*
 * AspectJ around-closure: it keeps the argument array given to its constructor, and run calls
 * setStartAudio_aroundBody0 with state[0] as the activity and state[1] as the join point,
 * returning null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddFindActivity$AjcClosure1 extends AroundClosure {
    public AddFindActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] os) {
        AddFindActivity.setStartAudio_aroundBody0((AddFindActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
