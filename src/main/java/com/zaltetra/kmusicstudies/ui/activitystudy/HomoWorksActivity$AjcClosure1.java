/*
 * When run, this AspectJ around-closure calls HomoWorksActivity.setStartAudio_aroundBody0 with the
 * activity and the join point held in its state array.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomoWorksActivity$AjcClosure1 extends AroundClosure {
    public HomoWorksActivity$AjcClosure1(Object[] args) { super(args); }
    public Object run(Object[] args) {
        HomoWorksActivity.setStartAudio_aroundBody0((HomoWorksActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
