/*
 * Holds the arguments of one getPoto call in its state array: activity, max, type, grid and join
 * point, in that order. run unboxes them and calls showPotoMenu, ignoring its own args and
 * returning null.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetPotoClosure extends AroundClosure {
    public GetPotoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AddPracticeRecordActivity.showPotoMenu((AddPracticeRecordActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (NineGridView) state[3], (JoinPoint) state[4]);
        return null;
    }
}
