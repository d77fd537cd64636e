/*
 * Around-closure whose run unpacks the seven values stored by startVideoLogged and calls
 * startVideoImpl. It unboxes the index at state[2] and the isvideo flag at state[4].
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCollectionActivity$StartVideoLogClosure extends AroundClosure {
    public ImageCollectionActivity$StartVideoLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.startVideoImpl((Context)state[0], (ArrayList)state[1], Conversions.intValue(state[2]), (String)state[3], Conversions.booleanValue(state[4]), (String)state[5], (JoinPoint)state[6]);
        return null;
    }
}
