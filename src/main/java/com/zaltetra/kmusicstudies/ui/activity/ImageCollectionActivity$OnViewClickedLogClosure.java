/*
 * Around-closure whose run ignores its own args and hands the activity and join point stored in
 * state[0] and state[1] to onViewClickedPermissioned, the next step of the download-click chain.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageCollectionActivity$OnViewClickedLogClosure extends AroundClosure {
    public ImageCollectionActivity$OnViewClickedLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.onViewClickedPermissioned((ImageCollectionActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
