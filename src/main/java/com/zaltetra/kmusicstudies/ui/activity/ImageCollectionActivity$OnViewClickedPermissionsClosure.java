/*
 * Around-closure whose run calls onViewClickedImpl with the activity and join point from state[0]
 * and state[1]. It is the last step of the download-click chain and is reached from the permission
 * advice.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageCollectionActivity$OnViewClickedPermissionsClosure extends AroundClosure {
    public ImageCollectionActivity$OnViewClickedPermissionsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.onViewClickedImpl((ImageCollectionActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
