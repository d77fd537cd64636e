/*
 * Around-closure whose run passes the context, URL list, boxed index and join point stored by
 * startListLogged to startListImpl. Reordering that array would break the casts here.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCollectionActivity$StartListLogClosure extends AroundClosure {
    public ImageCollectionActivity$StartListLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.startListImpl((Context)state[0], (ArrayList)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
