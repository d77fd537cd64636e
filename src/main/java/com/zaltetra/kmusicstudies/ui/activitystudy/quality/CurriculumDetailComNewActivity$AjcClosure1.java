/*
 * Around-closure holding its captured arguments in the state array: run ignores its parameter,
 * calls getDiaMap_aroundBody0 with the saved activity, popup window and join point, then returns
 * null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import com.zaltetra.base.BasePopupWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CurriculumDetailComNewActivity$AjcClosure1 extends AroundClosure {

    public CurriculumDetailComNewActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CurriculumDetailComNewActivity.getDiaMap_aroundBody0((CurriculumDetailComNewActivity) state[0], (BasePopupWindow) state[1], (JoinPoint) state[2]);
        return null;
    }
}
