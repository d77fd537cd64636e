/*
 * Around-closure whose run ignores its argument and passes the fragment, the share bean and the
 * join point held in its state array to the static shareBody.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareClosure extends AroundClosure {

    public ShareClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        OperationNewFragment.shareBody((OperationNewFragment) state[0], (ShareClockBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
