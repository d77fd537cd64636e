/*
 * Around-closure whose run passes the five values stored by startBeanTypeLogged to
 * startBeanTypeImpl. The index at state[2] is unboxed and the type string is read from state[3].
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;

import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCollectionActivity$StartBeanTypeLogClosure extends AroundClosure {
    public ImageCollectionActivity$StartBeanTypeLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.startBeanTypeImpl((Context)state[0], (AlbumPhotoAllotosBean)state[1], Conversions.intValue(state[2]), (String)state[3],(JoinPoint)state[4]);
        return null;
    }
}
